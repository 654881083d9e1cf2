package com.jaldevel.sdk;

/**
 * Ids of the submit views in the question layouts: the button that the text and check-box
 * questions show once answered, and the one that themes 14 and 36 show once a choice is made.
 */
final class ResourceIds2 {
    static final int submitButton = R.id.survey_submit;
    static final int actionButtonId = R.id.survey_action;
}
