package com.jaldevel.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.zenrilia.activities.ActivityMain;
import com.zenrilia.fragments.JaldevelSurveyFragment;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.List;

import in.freeb.app.AppTestBase;
import in.freeb.app.R;

@RunWith(RobolectricTestRunner.class)
public class SurveyTest extends AppTestBase {

    static ActivityMain main;
    static Fragment tab;

    static SharedPreferences surveyPrefs() {
        return context().getSharedPreferences("com.survey.one.library.shared.preference", Context.MODE_PRIVATE);
    }

    /** Signs in with the server's tab order (as the splash stores it) and opens the survey tab. */
    static String openSurveyTab() throws Exception {
        signIn("9876543210");
        serverTabOrder();
        main = Robolectric.buildActivity(ActivityMain.class).setup().get();
        clickTab(main, "JALDEVEL_SURVEY");
        waitUntil(() -> status().contains("ready") || status().contains("No survey"), 8000);
        return status();
    }

    static String status() {
        tab = fragment(main, JaldevelSurveyFragment.class);
        return tab == null ? "" : texts(tab.getView());
    }

    /** Taps the tab's button and follows the started survey screen. */
    static JaldevelActivity takeSurvey() throws Exception {
        tab.getView().findViewById(R.id.survey_action_button).performClick();
        ShadowLooper.idleMainLooper();
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(JaldevelActivity.class.getName(), started.getComponent().getClassName());
        return startActivity(started);
    }

    static View current(JaldevelActivity survey) {
        return ((ViewFlipper) survey.findViewById(R.id.question_flipper)).getCurrentView();
    }

    /** The answer view of the shown question whose tag carries this text (option text, or "Submit"). */
    static View option(JaldevelActivity survey, String text) {
        View v = find(current(survey), text, false);
        assertTrue("no option " + text, v != null);
        return v;
    }

    static View find(View v, String text) {
        return find(v, text, false);
    }

    static View find(View v, String text, boolean box) {
        if (v.getTag() instanceof String[] && text.equals(((String[]) v.getTag())[0]) && box == v instanceof CheckBox) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), text, box);
                if (f != null) return f;
            }
        }
        return null;
    }

    static String question(JaldevelActivity survey) {
        return ((TextView) current(survey).findViewById(R.id.question)).getText().toString();
    }

    static List<JSONObject> uploads() {
        return server.surveyCalls("upload-survey-response");
    }

    /** The newest survey request of this purpose that the stand-in accepted. */
    static JSONObject lastCall(String purpose) {
        List<JSONObject> calls = server.surveyCalls(purpose);
        return calls.get(calls.size() - 1);
    }

    @Test
    public void takeWithBranchingToTheEndAndUpload() throws Exception {
        String shown = openSurveyTab();
        assertTrue(shown, shown.contains("A survey with 4 questions is ready. Reward: 10 coins."));
        assertEquals("JALDEVEL_SURVEY", lastCall("get-survey-details-sdk").getString("app_location"));
        assertEquals("101", surveyPrefs().getString("ignore_survey_ids", ""));
        JaldevelActivity survey = takeSurvey();
        assertTrue(texts(survey).contains("short survey of 5 questions and earn 10 free coins"));
        int impressions = server.surveyCalls("upload-survey-impression").size();
        survey.findViewById(R.id.yes_button).performClick();
        assertTrue(waitUntil(() -> server.surveyCalls("upload-survey-impression").size() > impressions, 3000));

        assertEquals("How often do you recharge your phone?", question(survey));
        option(survey, "Only when it runs out").performClick();
        assertEquals("What should we add to the app next?", question(survey));
        ((EditText) current(survey).findViewById(R.id.edit_string)).setText("Bus tickets");
        option(survey, "Submit").performClick();
        assertEquals("How likely are you to recommend the app to a friend?", question(survey));
        current(survey).findViewWithTag("rate_image_9").performClick();
        option(survey, "9").performClick();
        survey.findViewById(R.id.male_19_30_container).performClick();

        int before = uploads().size();
        assertTrue(waitUntil(() -> uploads().size() > before && surveyPrefs().getString("pending_survey_string", "x").isEmpty(), 15000));
        JSONObject answer = lastCall("upload-survey-response").getJSONArray("pending_survey_string").getJSONObject(0);
        assertEquals("101", answer.getString("surveyID"));
        JSONArray q = answer.getJSONArray("questions");
        assertEquals(3, q.length());
        assertEquals("2", q.getJSONObject(0).getString("response"));
        assertEquals("Bus tickets", q.getJSONObject(1).getString("txtResponse"));
        assertEquals("8", q.getJSONObject(2).getString("response"));
        assertEquals("false", answer.getString("userDisqualified"));
        assertEquals("M", surveyPrefs().getString("gender", ""));
        assertTrue(waitUntil(() -> status().contains("Thank you for taking the survey. Reward: 10 coins."), 2000));
    }

    @Test
    public void screenOutEndsTheSurveyDisqualified() throws Exception {
        openSurveyTab();
        JaldevelActivity survey = takeSurvey();
        survey.findViewById(R.id.yes_button).performClick();
        int before = uploads().size();
        option(survey, "Someone else recharges it").performClick();
        survey.findViewById(R.id.female_31_40_container).performClick();
        assertTrue(waitUntil(() -> uploads().size() > before, 5000));
        JSONObject answer = lastCall("upload-survey-response").getJSONArray("pending_survey_string").getJSONObject(0);
        assertEquals("true", answer.getString("userDisqualified"));
        assertEquals(1, answer.getJSONArray("questions").length());
        assertEquals("35", surveyPrefs().getString("age", ""));
        // once the upload is done, the tab tells of no reward
        assertTrue(waitUntil(() -> surveyPrefs().getString("pending_survey_string", "x").isEmpty(), 5000));
        assertTrue(status(), status().contains("This survey was not a match for you.") && !status().contains("Reward"));
    }

    @Test
    public void defaultBranchGoesOnCloseKeepsNothingThenTheNextSurveyAndNoMore() throws Exception {
        openSurveyTab();
        JaldevelActivity survey = takeSurvey();
        survey.findViewById(R.id.yes_button).performClick();
        option(survey, "Every week").performClick();
        assertEquals("What do you recharge through the app?", question(survey));
        ViewGroup boxes = (ViewGroup) current(survey);
        find(boxes, "Mobile", true).performClick();
        find(boxes, "Datacard", true).performClick();
        option(survey, "Submit").performClick();
        assertEquals("What should we add to the app next?", question(survey));
        int before = uploads().size();
        survey.findViewById(R.id.cross_logo).performClick();
        assertTrue(waitUntil(() -> status().contains("No survey is available right now."), 3000));
        assertEquals("", surveyPrefs().getString("pending_survey_string", ""));
        assertEquals(before, uploads().size());

        // looking again skips the survey shown before: the next one comes with its option images
        tab.getView().findViewById(R.id.survey_action_button).performClick();
        assertTrue(waitUntil(() -> status().contains("ready"), 8000));
        assertTrue(status(), status().contains("A survey with 2 questions is ready."));
        assertEquals("101", lastCall("get-survey-details-sdk").getString("ignore_survey_ids"));
        File dir = context().getDir("location_JALDEVEL_SURVEY", Context.MODE_PRIVATE);
        assertTrue(new File(dir, "survey_tea.png").length() > 0);
        assertTrue(new File(dir, "survey_coffee.png").length() > 0);
        survey = takeSurvey();
        assertEquals("Which do you drink in the morning?", question(survey));
        option(survey, "survey_coffee.png").performClick();
        assertTrue(waitUntil(() -> uploads().size() > before, 5000));
        JSONObject answer = lastCall("upload-survey-response").getJSONArray("pending_survey_string").getJSONObject(0);
        assertEquals(1, answer.getJSONArray("questions").length());
        assertEquals("1", answer.getJSONArray("questions").getJSONObject(0).getString("response"));

        // both shown: none is left
        assertTrue(waitUntil(() -> status().contains("Thank you for taking the survey."), 5000));
        int asked = server.surveyCalls("get-survey-details-sdk").size();
        tab.getView().findViewById(R.id.survey_action_button).performClick();
        assertTrue(waitUntil(() -> server.surveyCalls("get-survey-details-sdk").size() > asked, 5000));
        assertEquals("101,102", lastCall("get-survey-details-sdk").getString("ignore_survey_ids"));
        assertTrue(waitUntil(() -> status().contains("No survey is available right now."), 3000));
    }
}
