/*
 * Opens DealDetailsActivityRecharge for the deal whose list position is stored as the clicked
 * view's tag, and passes the deal along as an extra.
 */
package com.zenrilia.deals;

import android.content.Intent;
import android.view.View;

final class DealClickListener implements View.OnClickListener {
    final DealsAdapter adapter;

    DealClickListener(DealsAdapter dealsAdapter) {
        adapter = dealsAdapter;
    }

    @Override
    public final void onClick(View paramView){
        try {
            int positionIndex = Integer.parseInt(paramView.getTag().toString());
            DealDataObjectRecharge dataObject = adapter.deals.get(positionIndex);
            Intent intent = new Intent(adapter.fragment.getActivity(), DealDetailsActivityRecharge.class);
            intent.putExtra("PARCELABLE_OBJECT_TAG", dataObject);
            // Starting from the fragment with request code 0 sends the result back to the
            // fragment's onActivityResult.
            adapter.fragment.startActivityForResult(intent, 0);
        } catch (Exception e){

        }
    }
}
