/*
 * Task posted by ShoppingRefreshListener that resends the shopping fetch through the fragment's
 * ApiClient, using the same URL, device params and request code 10001 that onResult dispatches on.
 */
package com.zenrilia.fragments;

import com.zenrilia.utils.RequestParams;

 final class RefreshRunnable implements Runnable {

	final ShoppingRefreshListener listener;

	  RefreshRunnable(ShoppingRefreshListener shoppingrefreshlistener)
	  {
	      listener = shoppingrefreshlistener;
	  }

	  @Override
	  public void run()
	  {
	      // Reads offersRequest directly with no null check, so it relies on onCreateView having
	      // built the client.
	      listener.fragment.offersRequest.sendRequest("https://www.shop-api.example/app/V3/fetchShopping?", Boolean.valueOf(false), RequestParams.getDeviceParams(listener.fragment.context), "10001");
	  }


}
