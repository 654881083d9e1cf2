/*
 * Fragment whose layout holds a child container filled with RechargeFragment2 on first creation.
 * It also adds a fixed extra entry to its saved state.
 */
package com.zenrilia.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import in.freeb.app.R;

public final class RootFragment extends Fragment {
    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // When the container holds no fragment yet, a new RechargeFragment2 replaces the container
        // content and a back stack entry is added.
        View inflate = layoutInflater.inflate(R.layout.root_fragment, viewGroup, false);
        // The child fragment manager keeps its fragments across view recreation. Without this
        // check, a recreated view would add a second RechargeFragment2 on top of the one already
        // restored.
        if (getChildFragmentManager().findFragmentById(R.id.container_main) == null) {
            FragmentTransaction beginTransaction = getChildFragmentManager().beginTransaction();
            beginTransaction.replace(R.id.container_main, new RechargeFragment2());
            beginTransaction.addToBackStack(null);
            beginTransaction.commit();
        }
        return inflate;
    }

    @Override
    public final void onSaveInstanceState(Bundle bundle) {
        // A constant key/value pair is put into the outgoing bundle before the superclass saves
        // its own state; nothing in this file reads it back.
        bundle.putString("WORKAROUND_FOR_BUG_19917_KEY", "WORKAROUND_FOR_BUG_19917_VALUE");
        super.onSaveInstanceState(bundle);
    }
}
