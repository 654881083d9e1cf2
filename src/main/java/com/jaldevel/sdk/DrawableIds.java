package com.jaldevel.sdk;

/**
 * Drawables of the custom views: check-box states (the plain ones and theme 14's pick-three ones)
 * and the default button background.
 */
final class DrawableIds {
    static final int checkboxChecked = R.drawable.tick_checked;
    static final int checkboxUnchecked = R.drawable.tick_unchecked;
    static final int actionHandler = R.drawable.survey_pick_checked;
    static final int pendingUndo = R.drawable.survey_pick_unchecked;
    static final int buttonBackground = R.drawable.survey_button;
}
