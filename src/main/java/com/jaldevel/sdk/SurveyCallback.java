/*
 * Callbacks the survey activity reports to through its static surveyApi field; several methods
 * take a reward value, a currency and a request token id.
 */
package com.jaldevel.sdk;

public interface SurveyCallback {
    void reset();

    void submitResponse(int rewardValue, String rewardCurrency, int requestTokenId);

    void saveResponse(int rewardValue, String rewardCurrency, String requestTokenId);

    void retry();

    void saveDraft(int rewardValue, String rewardCurrency, String requestTokenId);

    void pause();

    void resume();

    void cancelSurvey();

    void onSurveyStarted();

    void onSurveyClosed();

    void onSurveyCompleted();

    void onSurveyScreenedOut(int rewardValue, String rewardCurrency, String requestTokenId);
}
