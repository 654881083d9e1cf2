package com.zenrilia.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;
import com.jaldevel.sdk.SurveyCallback;
import com.jaldevel.sdk.SurveyManager;
import com.zenrilia.utils.DoneCallback;

import in.freeb.app.R;

/**
 * Survey tab. Asks the survey SDK for a survey for this tab's location when the tab is first
 * shown; once the SDK says one is ready, the button starts it. Failures and finished surveys
 * let the user look for another one.
 */
public final class JaldevelSurveyFragment extends Fragment implements SurveyCallback, DoneCallback, View.OnClickListener {

	/** The SDK's location (placement) name for this tab. */
	static final String SURVEY_LOCATION = "JALDEVEL_SURVEY";

	private SurveyManager surveyManager;
	private TextView statusText;
	private Button actionButton;
	private ProgressBar progressBar;
	private boolean surveyReady = false;
	private boolean fetching = false;
	private boolean screenedOut = false;

	public JaldevelSurveyFragment() {}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_jaldevel_survey, container, false);
		statusText = (TextView) view.findViewById(R.id.survey_status);
		actionButton = (Button) view.findViewById(R.id.survey_action_button);
		progressBar = (ProgressBar) view.findViewById(R.id.survey_progress);
		actionButton.setOnClickListener(this);
		surveyManager = new SurveyManager(getActivity(), this);
		if (getUserVisibleHint()) {
			fetchSurvey();
		}
		return view;
	}

	@Override
	public final void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if (isVisibleToUser && surveyManager != null) {
			try {
				EasyTracker easyTracker = EasyTracker.getInstance(getActivity());
				easyTracker.set("&cd", "Survey Screen");
				easyTracker.send(MapBuilder.createAppView().build());
			} catch (Exception ignored) {
			}
			if (!surveyReady) {
				fetchSurvey();
			}
		}
	}

	/** Asks the SDK for a survey for this location, once at a time. */
	private void fetchSurvey() {
		if (fetching) {
			return;
		}
		fetching = true;
		surveyReady = false;
		showState(getString(R.string.survey_searching), null, true);
		surveyManager.fetchSurvey(SURVEY_LOCATION);
	}

	@Override
	public final void onClick(View view) {
		if (surveyReady) {
			surveyReady = false;
			surveyManager.showSurvey(SURVEY_LOCATION);
		} else {
			fetchSurvey();
		}
	}

	/** DoneCallback: the main screen's refresh looks for a survey again unless one is waiting. */
	@Override
	public final void onComplete() {
		if (surveyManager != null && !surveyReady) {
			fetchSurvey();
		}
	}

	private void showState(String status, String buttonText, boolean busy) {
		if (statusText == null || !isAdded()) {
			return;
		}
		statusText.setText(status);
		progressBar.setVisibility(busy ? View.VISIBLE : View.GONE);
		actionButton.setVisibility(buttonText == null ? View.GONE : View.VISIBLE);
		if (buttonText != null) {
			actionButton.setText(buttonText);
		}
	}

	/** The SDK found no survey for this location, or the fetch failed. */
	@Override
	public final void reset() {
		fetching = false;
		surveyReady = false;
		if (isAdded()) {
			showState(getString(R.string.survey_not_available), getString(R.string.survey_retry), false);
		}
	}

	/** The SDK has a survey ready: its reward and number of questions. */
	@Override
	public final void submitResponse(int rewardValue, String rewardCurrency, int questionCount) {
		fetching = false;
		surveyReady = true;
		if (isAdded()) {
			String reward = rewardValue > 0 ? getString(R.string.survey_reward, rewardValue, rewardCurrency) : "";
			showState(getString(R.string.survey_ready, questionCount) + reward, getString(R.string.survey_start), false);
		}
	}

	/** The answers were uploaded and the reward, if any, credited; a screened-out user gets none. */
	@Override
	public final void saveResponse(int rewardValue, String rewardCurrency, String requestTokenId) {
		if (isAdded() && !screenedOut) {
			String reward = rewardValue > 0 ? getString(R.string.survey_reward, rewardValue, rewardCurrency) : "";
			showState(getString(R.string.survey_thanks) + reward, getString(R.string.survey_another), false);
		}
	}

	@Override
	public final void retry() {
		fetchSurvey();
	}

	@Override
	public final void saveDraft(int rewardValue, String rewardCurrency, String requestTokenId) {
	}

	@Override
	public final void pause() {
	}

	@Override
	public final void resume() {
	}

	/** The upload of the answers failed. */
	@Override
	public final void cancelSurvey() {
		if (isAdded()) {
			showState(getString(R.string.survey_upload_failed), getString(R.string.survey_another), false);
		}
	}

	public final void onSurveyStarted() {
	}

	/** Closed before the end: the survey can be looked for again. */
	public final void onSurveyClosed() {
		reset();
	}

	public final void onSurveyCompleted() {
		screenedOut = false;
		if (isAdded()) {
			showState(getString(R.string.survey_thanks), getString(R.string.survey_another), false);
		}
	}

	public final void onSurveyScreenedOut(int rewardValue, String rewardCurrency, String requestTokenId) {
		screenedOut = true;
		if (isAdded()) {
			showState(getString(R.string.survey_screened_out), getString(R.string.survey_another), false);
		}
	}
}
