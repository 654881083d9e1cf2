/*
 * Toggles the picked state of the deal at the clicked view's tag position and mirrors that state
 * in SelectedDeals.selectedDeals. After the toggle it reports the deal to the fragment through
 * applyDealToTotal and invalidates the adapter so getView restyles the rows. It then asks the
 * fragment to refresh the total price.
 */
package com.zenrilia.deals;

import android.view.View;

import com.crashlytics.android.Crashlytics;

final class SelectClickListener implements View.OnClickListener {
    final DealsAdapter adapter;
    final int position;

    SelectClickListener(DealsAdapter dealsAdapter, int paramInt) {
        this.adapter = dealsAdapter;
        position = paramInt;
    }

    @Override
    public final void onClick(View paramView){
        try {
            int positionIndex = Integer.parseInt(paramView.getTag().toString());
            DealDataObjectRecharge dataObject = adapter.deals.get(positionIndex);
            if (dataObject.getPicked()){
                dataObject.setPicked(false);
                dataObject.markRedeemed();
                SelectedDeals.selectedDeals.remove(dataObject);
                // Unpicking also drops every other selected deal with equal terms. i-- steps back
                // after a removal so the element that moves into index i is also checked. For
                // example, [A:t1, B:t2, C:t1] with terms t1 leaves [B].
                for (int i = 0; i < SelectedDeals.selectedDeals.size(); i++){
                    if (!SelectedDeals.selectedDeals.isEmpty()){
                        DealDataObjectRecharge dataObject1 = SelectedDeals.selectedDeals.get(i);
                        if (dataObject.getTerms().equals(dataObject1.getTerms())){
                            SelectedDeals.selectedDeals.remove(dataObject1);
                            i--;
                        }
                    }
                }
            } else {
                // The colour comes from the position captured at bind time, so position 6 gives
                // colors[1].
                int colorIndex = DealsAdapter.pickColor(position, adapter.colors);
                dataObject.setQuantity(colorIndex);
                dataObject.setPicked(true);
                dataObject.markClaimed();
                if (SelectedDeals.selectedDeals.contains(dataObject)){
                    SelectedDeals.selectedDeals.remove(dataObject);
                    SelectedDeals.selectedDeals.add(dataObject);
                } else {
                    SelectedDeals.selectedDeals.add(dataObject);
                }
            }
            adapter.fragment.applyDealToTotal(dataObject);
            try {
                // If invalidation throws, the list falls back to notifyDataSetChanged and the
                // exception is passed to Crashlytics.logException.
                adapter.notifyDataSetInvalidated();
            } catch (Exception e){
                adapter.notifyDataSetChanged();
                Crashlytics.logException(e);
            }
            adapter.fragment.refreshTotalPrice();
        } catch (Exception e){
            e.printStackTrace();
        }
    }
}
