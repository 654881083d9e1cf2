/*
 * Handles a tap in a profile pick-list dialog by hiding the dialog and putting the tapped item
 * into the field matching the category.
 */
package com.zenrilia.activities;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;

import java.util.ArrayList;

final class ProfileStateListListener implements AdapterView.OnItemClickListener {
	final ActivityMyProfile profile;
	final Dialog dialog;
	final String category;
	final ArrayList items;

	ProfileStateListListener(ActivityMyProfile activityMyProfile, Dialog dialog, String category,
			ArrayList list) {
		profile = activityMyProfile;
		this.dialog = dialog;
		this.category = category;
		items = list;
	}

	@Override
	public final void onItemClick(AdapterView<?> adapterView,
			View view, int position, long id) {
		dialog.hide();
		// Categories match ignoring case; an unknown category only hides the dialog, and items
		// must be CharSequence in the same order as the list shown, or the cast or index fails.
		if (category.equalsIgnoreCase("STATE")) {
			profile.stateEdit.setText((CharSequence) items.get(position));
		} else if (category.equalsIgnoreCase("OCCUPATION")) {
			profile.occupationEdit.setText((CharSequence) items.get(position));
		} else if (category.equalsIgnoreCase("INCOME")) {
			profile.incomeEdit.setText((CharSequence) items.get(position));
		}
	}
}
