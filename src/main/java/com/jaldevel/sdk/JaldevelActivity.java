/*
 * Runs a survey whose questions arrive as JSON in the static surveyParams map, showing each
 * question as one page of a ViewFlipper and ending by handing a JSON result string to preferences
 * and an uploader. onCreate reads preferences through the static appActivity, works out
 * orientation and calls setupViews, which builds every question page through createQuestionView
 * and may append a demographics page. The survey then starts either at once through
 * uploadImpression or after an incentive prompt through startSurvey. Each question view carries a
 * String[] tag; showNextQuestion reads it, gathers the answer with collectAnswer, asks
 * resolveNextQuestion where to go, and records the answer with recordAnswer. On the last answer,
 * submitSurvey closes the JSON and endSurvey stores it and notifies surveyApi. The static fields
 * must be set by the caller before the activity starts.
 */
package com.jaldevel.sdk;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import java.io.File;
import java.sql.Timestamp;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JaldevelActivity extends Activity {
	
	/**
	 * Source of the SharedPreferences read in onCreate, so it has to be assigned before this
	 * activity is created.
	 */
	public static  Activity appActivity;
	/**
	 * Receives the started, closed, completed and screened-out callbacks; it is called without a
	 * null check.
	 */
	public static  SurveyCallback surveyApi;
	/**
	 * Instance used by uploadImpression to mark the survey status; endSurvey uses the class's
	 * static upload method instead.
	 */
	public   static ResponseUploader responseUploader;
	public static int sessionCounter;
	RelativeLayout rootLayout;
	/**
	 * Raw map of survey settings. Every value read here is cast to String, and several (testToken,
	 * enforceDemographics, testMode, rewardEnable) are dereferenced directly, so those keys must
	 * be present.
	 */
	public  static Map surveyParams = new HashMap();
	private ViewFlipper questionFlipper;
	private LayoutInflater inflater;
	private RelativeLayout touchLayer;
	/**
	 * Letters of the option codes chosen in the last answer, sorted so that the order of selection
	 * does not affect the branching text.
	 */
	private String[] sortedOptions;
	/**
	 * Six percent of the screen width; onCreate sets it before setupViews applies it as padding.
	 */
	private int sidePadding;
	SharedPreferences prefs;
	private JSONArray questions;
	/**
	 * Names the private directory the question images are read from, and is written into both the
	 * result JSON and the impression request.
	 */
	public  static String appLocation; 
	private ContextWrapper contextWrapper;
	/**
	 * Directory that loadImageInto resolves image file names against; assigned in onCreate before
	 * any page is built.
	 */
	private File locationDir;
	/**
	 * Milliseconds used for both the entry and the exit animation of the root layout.
	 */
	private int animationDuration = 1000; 
	private int animationAngle = 90;
	/**
	 * surveyJson is an open JSON object built in stages: setupViews writes the fields up to a
	 * trailing comma, and submitSurvey appends the questions array and closes it. questionsJson
	 * collects one object per answer, each followed by a comma.
	 */
	private String surveyJson ="",
		questionsJson ="";
	/**
	 * portrait selects which layout set createQuestionView inflates. testMode is set in setupViews
	 * from testToken, and when true the result JSON is blanked before storage.
	 */
	private boolean portrait = false,
		testMode = false;
	/**
	 * Hex colour strings for Color.parseColor; setupViews replaces all four with values from
	 * surveyParams.
	 */
	private String	textColor = "#000000",
		optionTextColor = "",
		buttonColor = "",
		backgroundColor = "";
	private int displayRotation;
	/**
	 * Set together from enforceDemographics. When required, the last flipper child is the
	 * demographics page, and recordAnswer moves there instead of submitting.
	 */
	private static boolean demographicsEnforced,
	demographicsRequired;
	/**
	 * Both are set in uploadImpression. recordAnswer measures each answer's time from
	 * lastQuestionTime, and submitSurvey measures the whole survey from startTime.
	 */
	private long startTime,
		lastQuestionTime;
	/**
	 * Number of the favourite headline picked through checkmarkSelected; 0 means none picked, and
	 * theme 13 refuses to continue while it is 0.
	 */
	private int selectedHeadline = 0;

	/**
	 * Non-cancellable progress dialog, shown by endSurvey only when the show_upload_popup
	 * preference is something other than "no".
	 */
	ProgressDialog uploadDialog;
	public  Activity hostActivity;
	/**
	 * Reward settings kept as strings from surveyParams; rewardValue is parsed as an int in
	 * endSurvey when rewards are enabled.
	 */
	String rewardEnabled,rewardValue,rewardCurrency;
	/**
	 * Set by showNextQuestion when branching returns "-2". It is written into the result JSON and
	 * makes endSurvey report a screen-out.
	 */
	boolean userDisqualified = false;
	/**
	 * Becomes true when endSurvey runs; nothing in this class resets it.
	 */
	boolean finished = false;
	/**
	 * Per-session token: the survey id, "_00_" and the current Timestamp text, passed through
	 * SurveyUtils.encrypt with line breaks removed. It is embedded in the JSON and passed to the
	 * screen-out callback and the uploader.
	 */
	String requestTokenId;
	/**
	 * Replaces every existing filter with one length cap; themes 34 and 35 pass the number parsed
	 * from the question's extra2 field.
	 */
	private static void limitInputLength(EditText editText, int length) {
		editText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(length)});
	}
	/**
	 * Needs the survey_view layout to be set already, since every view here is found by id.
	 * startSurvey calls it again after restoring that layout, which builds a fresh set of pages.
	 */
	private void setupViews(){	
		this.questionFlipper = (ViewFlipper) this.findViewById(R.id.question_flipper);
		this.questionFlipper.setInAnimation(this, R.anim.in_animation);
		this.questionFlipper.setOutAnimation(this, R.anim.out_animation);
		this.questionFlipper.setPadding(sidePadding, 0, sidePadding, 0);
		// The listener receives the callbacks of the animation that brings each new page in.
		this.questionFlipper.getInAnimation().setAnimationListener(new AnimationStateListener(this));
		
		hostActivity = this;
		// These override the field defaults, so a missing customBgColor makes parseColor below
		// throw.
		textColor =  (String) surveyParams.get("qTextColor");
		optionTextColor = (String) surveyParams.get("oTextColor");
		buttonColor = (String) surveyParams.get("customBtnColor");	
		backgroundColor =  (String) surveyParams.get("customBgColor");
		rewardEnabled = (String) surveyParams.get("rewardEnable");
		rewardValue = (String) surveyParams.get("rewardValue");
		rewardCurrency = (String) surveyParams.get("rewardCurrency");
		// Any non-empty testToken turns on test mode; the check is case-insensitive against the
		// empty string.
		String testToken =   (String) surveyParams.get("testToken");
		if(testToken.equalsIgnoreCase("")) testMode = false;
		else testMode = true;
		
		String surveyType =  (String) surveyParams.get("surveyType");
		Date d = new Date();
		// Timestamp prints as yyyy-mm-dd hh:mm:ss.f, so the plain text is, for example, the survey
		// id, then "_00_", then that date-time text.
		requestTokenId = (String) surveyParams.get("surveyId") +"_00_"+new Timestamp(d.getTime());
		requestTokenId = SurveyUtils.encrypt(requestTokenId, "TOKEN_KEY_000000");
		// Line breaks are removed from the encrypted text because the token is placed inside a
		// JSON string literal just below.
		requestTokenId = requestTokenId.replaceAll("(\\r|\\n)+", "");
		// These static colours on the button and checkbox classes are written before any question
		// page is inflated below.
		CustomButton.backgroundColor = buttonColor;
		CustomButton.textColor = optionTextColor;
		CustomCheckBox.textColor = "#000000";
		
		// The object is left open, ending with a comma, and submitSurvey closes it. A missing
		// parameter appears as the text null inside quotes.
		surveyJson = "{"+
				"    \"surveyID\"        :   \""+(String) surveyParams.get("surveyId")+"\","+
				 "   \"app_location\"    :   \""+appLocation+"\","+
				 "   \"requestTokenId\"  :   \""+requestTokenId+"\","+
				 "   \"rewardValue\"     :   \""+rewardValue+"\","+
				 "   \"rewardCurrency\"  :   \""+rewardCurrency+"\","+
				 "   \"surveyCadre\"     :   \""+surveyType+"\","; 
		
		
		this.rootLayout = (RelativeLayout)findViewById(R.id.root_layout);		
		rootLayout.setBackgroundColor(Color.parseColor(backgroundColor));
		
		
		ImageView cross = (ImageView)findViewById(R.id.cross_logo); 
		ViewGroup.LayoutParams lp = cross.getLayoutParams();
		// Square cross icon five percent of the screen height: on a 1920-pixel-high screen, 96 by
		// 96 pixels.
		lp.height = 5*DisplayMetricsHolder.screenHeight/100;
		lp.width = lp.height;
		cross.setLayoutParams(lp);		
		
		lp = this.questionFlipper.getLayoutParams();
		// The flipper takes 90 percent of the height; on a 1920-pixel screen that is 1728 pixels.
		lp.height = 90*DisplayMetricsHolder.screenHeight/100; 
		questionFlipper.setLayoutParams(lp);
		
		TextView headLineTv = (TextView)findViewById(R.id.headline);
		headLineTv.setPadding(sidePadding, 0, sidePadding, 0);		
		lp = headLineTv.getLayoutParams();
		lp.height = 5*DisplayMetricsHolder.screenHeight/100; 
		headLineTv.setLayoutParams(lp);
		headLineTv.setTextSize(1*DisplayMetricsHolder.sizeUnit);
		
		
		
		this.inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		// Turned false if any question's JSON cannot be read, which also stops the demographics
		// page from being added.
		Boolean isCompleted = true;
 
		Integer.parseInt((String)surveyParams.get("total_no_questions"));
		
		try {
			// The details value is the question array as JSON text.
			this.questions = new JSONArray((String)surveyParams.get("details"));
		} catch (JSONException e) {
			this.questions = null;
			e.printStackTrace();
		}
		// Pages are added in array order, so flipper child i is question i, and the 1-based
		// question numbers used in navigation map to child number minus one.
		for (int i = 0; i < this.questions.length(); i++) {
			try {
				View view = createQuestionView(this.questions.getJSONObject(i));
				this.questionFlipper.addView(view);
			} catch (JSONException e) {
				e.printStackTrace();
				isCompleted = false;
			}
		}
		 
		// Only the text "yes", in any case, enables demographics.
		demographicsEnforced = ((String)surveyParams.get("enforceDemographics")).equalsIgnoreCase("yes")?true:false;
		if(demographicsEnforced)demographicsRequired = true;
		else{
			demographicsRequired = false;
		}
		// The demographics page is added after all questions so that recordAnswer can reach it as
		// the last child.
		if(isCompleted && demographicsRequired){
			View demographicsView = new View(this);
			ViewFlipper vf = this.questionFlipper;			
			TextView prompt,
						yes,
						no;
			
			 
			demographicsView = this.inflater.inflate(R.layout.demographic_view, null);
			prompt = (TextView) demographicsView.findViewById(R.id.demographics_question);
			prompt.setTextColor(Color.parseColor(textColor));
			prompt.setTextSize(2.4f*DisplayMetricsHolder.sizeUnit);
			yes = (TextView) demographicsView.findViewById(R.id.demographics_yes_button);
			no = (TextView) demographicsView.findViewById(R.id.demographics_no_button);
			yes.setTextSize(1.8f*DisplayMetricsHolder.sizeUnit);
			no.setTextSize(1.8f*DisplayMetricsHolder.sizeUnit);
			((TextView)demographicsView.findViewById(R.id.male_under_18_container).findViewWithTag("ageValue")).setTextSize(1.8f*DisplayMetricsHolder.sizeUnit);
			((TextView)demographicsView.findViewById(R.id.male_under_18_container).findViewWithTag("textBelow")).setTextSize(1.2f*DisplayMetricsHolder.sizeUnit);
			
			((TextView)demographicsView.findViewById(R.id.male_19_30_container).findViewWithTag("ageValue")).setTextSize(1.8f*DisplayMetricsHolder.sizeUnit);
			((TextView)demographicsView.findViewById(R.id.male_19_30_container).findViewWithTag("textBelow")).setTextSize(1.2f*DisplayMetricsHolder.sizeUnit);
			
			
			((TextView)demographicsView.findViewById(R.id.male_31_40_container).findViewWithTag("ageValue")).setTextSize(1.8f*DisplayMetricsHolder.sizeUnit);
			((TextView)demographicsView.findViewById(R.id.male_31_40_container).findViewWithTag("textBelow")).setTextSize(1.2f*DisplayMetricsHolder.sizeUnit);
			
			((TextView)demographicsView.findViewById(R.id.male_41_50_container).findViewWithTag("ageValue")).setTextSize(1.8f*DisplayMetricsHolder.sizeUnit);
			((TextView)demographicsView.findViewById(R.id.male_41_50_container).findViewWithTag("textBelow")).setTextSize(1.2f*DisplayMetricsHolder.sizeUnit);
			
			((TextView)demographicsView.findViewById(R.id.male_51_60_container).findViewWithTag("ageValue")).setTextSize(1.8f*DisplayMetricsHolder.sizeUnit);
			((TextView)demographicsView.findViewById(R.id.male_51_60_container).findViewWithTag("textBelow")).setTextSize(1.2f*DisplayMetricsHolder.sizeUnit);
			
			((TextView)demographicsView.findViewById(R.id.male_over_60_container).findViewWithTag("ageValue")).setTextSize(1.8f*DisplayMetricsHolder.sizeUnit);
			((TextView)demographicsView.findViewById(R.id.male_over_60_container).findViewWithTag("textBelow")).setTextSize(1.2f*DisplayMetricsHolder.sizeUnit);
			
			((TextView)demographicsView.findViewById(R.id.female_under_18_container).findViewWithTag("ageValue")).setTextSize(1.8f*DisplayMetricsHolder.sizeUnit);
			((TextView)demographicsView.findViewById(R.id.female_under_18_container).findViewWithTag("textBelow")).setTextSize(1.2f*DisplayMetricsHolder.sizeUnit);
			
			((TextView)demographicsView.findViewById(R.id.female_19_30_container).findViewWithTag("ageValue")).setTextSize(1.8f*DisplayMetricsHolder.sizeUnit);
			((TextView)demographicsView.findViewById(R.id.female_19_30_container).findViewWithTag("textBelow")).setTextSize(1.2f*DisplayMetricsHolder.sizeUnit);
			
			
			((TextView)demographicsView.findViewById(R.id.female_31_40_container).findViewWithTag("ageValue")).setTextSize(1.8f*DisplayMetricsHolder.sizeUnit);
			((TextView)demographicsView.findViewById(R.id.female_31_40_container).findViewWithTag("textBelow")).setTextSize(1.2f*DisplayMetricsHolder.sizeUnit);
			
			((TextView)demographicsView.findViewById(R.id.female_41_50_container).findViewWithTag("ageValue")).setTextSize(1.8f*DisplayMetricsHolder.sizeUnit);
			((TextView)demographicsView.findViewById(R.id.female_41_50_container).findViewWithTag("textBelow")).setTextSize(1.2f*DisplayMetricsHolder.sizeUnit);
			
			((TextView)demographicsView.findViewById(R.id.female_51_60_container).findViewWithTag("ageValue")).setTextSize(1.8f*DisplayMetricsHolder.sizeUnit);
			((TextView)demographicsView.findViewById(R.id.female_51_60_container).findViewWithTag("textBelow")).setTextSize(1.2f*DisplayMetricsHolder.sizeUnit);
			
			((TextView)demographicsView.findViewById(R.id.female_over_60_container).findViewWithTag("ageValue")).setTextSize(1.8f*DisplayMetricsHolder.sizeUnit);
			((TextView)demographicsView.findViewById(R.id.female_over_60_container).findViewWithTag("textBelow")).setTextSize(1.2f*DisplayMetricsHolder.sizeUnit);
 		
			vf.addView(demographicsView);
			
		}
	}
	
	/**
	 * Handles a click on an answer or submit view. Its tag holds the option code in [1], the
	 * options sequence in [2], the 1-based question number in [3] and the theme number in [4].
	 * Theme 13 collects free-text headlines here; every other theme goes through collectAnswer.
	 * The chosen letters then drive resolveNextQuestion.
	 */
	public void showNextQuestion(View view) {
		String tag[] = (String[]) view.getTag();
		String optionCode = tag[1];
		String opts_sequence = tag[2];
		int _position = Integer.parseInt(tag[3]);
		String themeNo = tag[4];
		String response="",
				txtResponse="";
		// Theme 13 requires at least one typed headline and one chosen favourite before it will
		// move on.
		if(themeNo.equalsIgnoreCase("13")){
			boolean promptAnswersEmpty = true;
			// Scans the clicked view's siblings for an EditText. Spaces are removed before the
			// empty test, so "   " counts as empty.
			for(int i = 0;i<((ViewGroup)view.getParent()).getChildCount();i++){
					View child = ((ViewGroup)view.getParent()).getChildAt(i);
					if((child instanceof EditText) && !(((EditText)child).getText().toString()).replace(" ", "").equalsIgnoreCase("")){
						promptAnswersEmpty = false;
						break;
					}
			}
			if(promptAnswersEmpty){
				Toast.makeText(JaldevelActivity.this, "Please type in atleast one headline in order to continue", Toast.LENGTH_LONG).show();
				return;
			}
			if(selectedHeadline == 0){
				Toast.makeText(JaldevelActivity.this, "You must choose atleast one headline as favorite in order to continue", Toast.LENGTH_LONG).show();
				return;
			}
		 
			View q_v = new View(JaldevelActivity.this);
			String pid = "";
			q_v = (View)view.getParent();
			switch (Integer.parseInt(themeNo)) {
				case 13:
					// Joins the six headline fields, each followed by "#-#", then the favourite
					// number. For example, "a", "b", four empty fields and favourite 3 give
					// "a#-#b#-##-##-##-##-#3". txtResponse stays empty, so no non-empty branching
					// condition can match.
					for(int i= 1;i<7;i++){
						pid = ((EditText)q_v.findViewWithTag("edit_text_option_"+i)).getText().toString();
						response += pid+"#-#";
					}
					response +=  selectedHeadline;
					break;				 
				default: 
					break;
			}
		}
		else{
			// Slot 0 holds the answer text and slot 1 the codes joined by "#:#". "error" returns
			// without moving, leaving the user on the same page.
			final String[] answerAndTxt = collectAnswer(view);
			if(answerAndTxt[0].equalsIgnoreCase("error")) {
				return;
			}
			response = answerAndTxt[0];
			optionCode = answerAndTxt[1];
			String tmp = "";
			String[] tmpArr = optionCode.split("#:#");
			// option codes 0,1,2... become letters A,B,C... for the branching lookup
			for(int i= 0;i<tmpArr.length;i++){
				// Code plus 65 maps 0 to 'A', 1 to 'B' and so on; a non-numeric code throws here.
				tmp += Character.toString ((char) (Integer.parseInt(tmpArr[i])+65))+",";
			}
			// The trailing comma is removed before splitting. For example, codes "2#:#0" become
			// "C,A", which sorts to A and C and gives txtResponse "AC".
			sortedOptions = tmp.substring(0, tmp.length() - 1).split(",");
			Arrays.sort(sortedOptions);
			txtResponse = "";
			for(int i= 0;i<sortedOptions.length;i++){
				tmp = sortedOptions[i];
				txtResponse+= tmp;
			}
		}

		// _position is 1-based, while the questions array is 0-based.
		String clone = resolveNextQuestion(_position-1, txtResponse);
		// Cleared on every answer, so only the branch taken by the final answer decides
		// disqualification.
		userDisqualified = false;
		// An empty result means go to the next page in order: child index _position is the
		// following question. When a demographics page exists, the last question also passes this
		// test, and the flipper moves onto that page.
		if(clone.equalsIgnoreCase("")){
			if(_position < questionFlipper.getChildCount()){
				recordAnswer(_position, themeNo, opts_sequence, optionCode, response, false);
				questionFlipper.setDisplayedChild(_position);
				
			}
			else{
				recordAnswer(_position, themeNo, opts_sequence, optionCode, response, true);			
			}
		}
		else if(clone.equalsIgnoreCase("-1"))  
			recordAnswer(_position, themeNo, opts_sequence, optionCode, response, true);	
		
		else if(clone.equalsIgnoreCase("-2")){
			userDisqualified = true;
			recordAnswer(_position, themeNo, opts_sequence, optionCode, response, true);
		}
		else {
			recordAnswer(_position, themeNo, opts_sequence, optionCode, response, false);
			// Any other value is a 1-based question number; "5" shows child 4.
			_position = Integer.parseInt(clone);
			questionFlipper.setDisplayedChild(_position-1);
		}
	}
	
	/**
	 * Builds one page for a question. It picks the layout from surveyThemeNo and the current
	 * orientation, loads images, and attaches String[] tags to the answer views for
	 * showNextQuestion and collectAnswer. fullLayout chooses the smaller question text size. Theme
	 * numbers not listed fall to default and leave a bare View.
	 */
	private View createQuestionView(JSONObject question) {
		View view = new View(this);
		JSONArray options = null;
		JSONArray optsNQuesArr = null;
		int questionNo = 1;
		int templateNo = 0;
		String question_text = "";
		String subHeading = "";
		String imageHeading = "";
		String opts_sequence = "";
		String imgUrl;
		try {
			// If any field is missing, reading stops there, finish is requested and imgUrl becomes
			// "". The method still goes on to build the view with whatever was read.
			templateNo = question.getInt("surveyThemeNo");
			questionNo = question.getInt("questionNo");
			question_text = question.getString("question");
			options =  question.getJSONArray("options");
			question.getString("extra1");
			// extra2 serves as the input length cap for themes 34 and 35 and as the headline for
			// theme 36; extra3 is theme 36's sub-headline.
			subHeading = question.getString("extra2");
			imageHeading = question.getString("extra3");
			optsNQuesArr = question.getJSONArray("optionNextQues");
			opts_sequence = question.getString("optsSequence");
			imgUrl = question.getString("image1");
		} catch (JSONException e) {
			e.printStackTrace();
			this.finish();
			imgUrl = "";
		}
		boolean fullLayout;
		if(this.portrait){
			switch (templateNo) {
				case 1:
					fullLayout = false;
					view = this.inflater.inflate(R.layout.survey_theme_one_image_two_option, null);
					break;
				case 2: 
					fullLayout = false;
					view = this.inflater.inflate(R.layout.survey_theme_16_with_description_rating, null);
					break;
				case 3: 
					fullLayout = false;
					view = this.inflater.inflate(R.layout.survey_theme_13_with_description_rating, null);
					break;
				case 4: 
					fullLayout = false;
					view = this.inflater.inflate(R.layout.survey_theme_five_options, null);
					this.loadImageInto(view.findViewById(R.id.image), imgUrl);
					break;
				case 5:
					fullLayout = false;
					view = this.inflater.inflate(R.layout.survey_theme_six_options, null);
					this.loadImageInto(view.findViewById(R.id.image), imgUrl);
					break;
				case 6: 						
					fullLayout = false;
					view = this.inflater.inflate(R.layout.survey_theme_29_four_options_landscape, null);
					break;
				case 7: 
					fullLayout = false;
					view = this.inflater.inflate(R.layout.survey_theme_two_options_string_mark_landscape, null);
					break;
				case 8:
					view = this.inflater.inflate(R.layout.survey_theme_two_two_image_landscape, null);
					try {
						// Each options entry i holds key "op" plus i+1; for these image themes the
						// value is a file name inside locationDir.
						this.loadImageInto(view.findViewById(R.id.option_1), options.getJSONObject(0).getString("op1"));
						this.loadImageInto(view.findViewById(R.id.option_2), options.getJSONObject(1).getString("op2"));
						this.loadImageInto(view.findViewById(R.id.option_3), options.getJSONObject(2).getString("op3"));
						this.loadImageInto(view.findViewById(R.id.option_4), options.getJSONObject(3).getString("op4"));
					} catch (JSONException e) {
						e.printStackTrace();
						this.finish();
					}
					fullLayout = false;
					break;
				case 9: 
					view = this.inflater.inflate(R.layout.survey_theme_two_options_lanscape, null);
					try {
					this.loadImageInto(view.findViewById(R.id.option_1), options.getJSONObject(0).getString("op1"));
					this.loadImageInto(view.findViewById(R.id.option_2), options.getJSONObject(1).getString("op2"));
					} catch (JSONException e) {
						e.printStackTrace();
						this.finish();
					}
					fullLayout = true;
					break;					
				case 12:
					view = this.inflater.inflate(R.layout.survey_theme_12_with_description, null);
					fullLayout = false;
					break;
				case 13:
					view = this.inflater.inflate(R.layout.survey_theme_13_with_description, null);
					fullLayout = true;
					break;				
					
				// Multi-select and rating themes give their submit view a buildOptionTag tag,
				// because their answer is read from all the checkboxes rather than from the
				// clicked view.
				case 14: {
					view = this.inflater.inflate(R.layout.survey_theme_vertical_check_box_layout, null);
					String[] checkBoxTag = buildOptionTag(opts_sequence, questionNo, templateNo, optsNQuesArr);
					View v = view.findViewWithTag("option_8");
					v.setTag(checkBoxTag);				
					fullLayout = false;
					break;
				}
				case 15: 
				case 16: 
				case 17: {
					if(templateNo == 15)
						view = this.inflater.inflate(R.layout.survey_theme_15_with_submit, null);
					else if(templateNo == 16)
						view = this.inflater.inflate(R.layout.survey_theme_16_with_submit, null);
					else if(templateNo == 17)
						view = this.inflater.inflate(R.layout.survey_theme_17_with_submit, null);
					fullLayout = false;
					String[] checkBoxTag = buildOptionTag(opts_sequence, questionNo, templateNo, optsNQuesArr);
					View v = view.findViewWithTag("option_6");				
					v.setTag(checkBoxTag);
					break;
				}
				case 19: 
					fullLayout = true;
					view = this.inflater.inflate(R.layout.survey_theme_one_image_one_line_answer, null);
					break;
				case 20: 
					fullLayout = false;
					view = this.inflater.inflate(R.layout.survey_theme_two_line_answer, null);
					break;
				case 22: 
				case 23: 
				case 24:
				case 25:
					if(templateNo == 22)
						view = this.inflater.inflate(R.layout.survey_theme_image_string_with_description_25, null);
					else if(templateNo == 23)
						view = this.inflater.inflate(R.layout.survey_theme_image_string_with_description_24, null);
					else if(templateNo == 24)
						view = this.inflater.inflate(R.layout.survey_theme_image_string_with_description_23, null);
					else if(templateNo == 25)
						view = this.inflater.inflate(R.layout.survey_theme_image_string_with_description_16, null);
					this.loadImageInto(view.findViewById(R.id.image), imgUrl);
					fullLayout = true;
					break;					
				case 26: {
					view = this.inflater.inflate(R.layout.survey_theme_image_with_description, null);
					try {
						this.loadImageInto(view.findViewById(R.id.option_1), options.getJSONObject(0).getString("op1"));
						this.loadImageInto(view.findViewById(R.id.option_2), options.getJSONObject(1).getString("op2"));
						this.loadImageInto(view.findViewById(R.id.option_3), options.getJSONObject(2).getString("op3"));
						this.loadImageInto(view.findViewById(R.id.option_4), options.getJSONObject(3).getString("op4"));
					} catch (JSONException e) {
						e.printStackTrace();
						this.finish();
					}
					String[] checkBoxTag = buildOptionTag(opts_sequence, questionNo, templateNo, optsNQuesArr);
					View v = view.findViewWithTag("option_5");				
					v.setTag(checkBoxTag);
					fullLayout = false;
					break;
				}
				case 27:
					fullLayout = false;
					view = this.inflater.inflate(R.layout.survey_theme_one_line_answer_landscape, null);
					break;
				case 33:
					fullLayout = true;
					view = this.inflater.inflate(R.layout.survey_theme_image_string, null);
					this.loadImageInto(view.findViewById(R.id.image), imgUrl);
					break;
				case 34:
					fullLayout = true;
					view = this.inflater.inflate(R.layout.survey_theme_image_word, null);
					this.loadImageInto(view.findViewById(R.id.image), imgUrl);
					// extra2 must be numeric here, or parseInt throws.
					limitInputLength((EditText)view.findViewById(R.id.edit_string), Integer.parseInt(subHeading));
					break;
				case 35:
					// two line string without image
					view = this.inflater.inflate(R.layout.survey_theme_two_line_string_landscape, null);
					limitInputLength((EditText)view.findViewById(R.id.edit_string), Integer.parseInt(subHeading));
					fullLayout = false;
					break;
				case 36: {
					view = this.inflater.inflate(R.layout.survey_theme_rating, null);
					((TextView)view.findViewById(R.id.textView_headline)).setText(subHeading);
					((TextView)view.findViewById(R.id.textView_sub_headline)).setText(imageHeading);
					((TextView)view.findViewById(R.id.textView_headline)).setTextColor(Color.parseColor(textColor));
					((TextView)view.findViewById(R.id.textView_sub_headline)).setTextColor(Color.parseColor(textColor));
					String[] checkBoxTag = buildOptionTag(opts_sequence, questionNo, templateNo, optsNQuesArr);
					view.findViewWithTag("option_submit").setTag(checkBoxTag);
					fullLayout = true;
					break;
				}
				default:
					fullLayout = false;
					break;
			}
		}
		else{
			
			// Landscape counterpart of the switch above, with the same theme numbers and tagging.
			// fullLayout differs for themes 8 and 26, which use the smaller question text here.
			switch (templateNo) {
				case 1:
					fullLayout = false;
					view = this.inflater.inflate(R.layout.survey_theme_one_image_two_option_landscape, null);
					break;
				case 2: 
					fullLayout = false;
					view = this.inflater.inflate(R.layout.survey_theme_16_with_description_rating_landscape, null);
					break;
				case 3: 
					fullLayout = false;
					view = this.inflater.inflate(R.layout.survey_theme_13_with_description_rating_landscape, null);
					break;
				case 4: 
					fullLayout = false;
					view = this.inflater.inflate(R.layout.survey_theme_five_options_landscape, null);
					this.loadImageInto(view.findViewById(R.id.image), imgUrl);
					break;
				case 5: 
					fullLayout = false;
					view = this.inflater.inflate(R.layout.survey_theme_six_options_landscape, null);
					this.loadImageInto(view.findViewById(R.id.image), imgUrl);
					break;
				case 6: 						
					fullLayout = false;
					view = this.inflater.inflate(R.layout.survey_theme_29_four_options, null);
					break;
				case 7: 
					fullLayout = false;
					view = this.inflater.inflate(R.layout.survey_theme_two_options_string_mark, null);
					break;
				case 8:
					view = this.inflater.inflate(R.layout.survey_theme_two_two_image, null);
					try {
						this.loadImageInto(view.findViewById(R.id.option_1), options.getJSONObject(0).getString("op1"));
						this.loadImageInto(view.findViewById(R.id.option_2), options.getJSONObject(1).getString("op2"));
						this.loadImageInto(view.findViewById(R.id.option_3), options.getJSONObject(2).getString("op3"));
						this.loadImageInto(view.findViewById(R.id.option_4), options.getJSONObject(3).getString("op4"));
					} catch (JSONException e) {
						e.printStackTrace();
						this.finish();
					}
					fullLayout = true;
					break;
				case 9: 
					view = this.inflater.inflate(R.layout.survey_theme_two_options, null);
					try {
					this.loadImageInto(view.findViewById(R.id.option_1), options.getJSONObject(0).getString("op1"));
					this.loadImageInto(view.findViewById(R.id.option_2), options.getJSONObject(1).getString("op2"));
					} catch (JSONException e) {
						e.printStackTrace();
						this.finish();
					}
					fullLayout = true;
					break;
				case 12:
					view = this.inflater.inflate(R.layout.survey_theme_12_with_description_landscape, null);
					fullLayout = false;
					break;
				case 13:
					view = this.inflater.inflate(R.layout.survey_theme_13_with_description_landscape, null);
					fullLayout = true;
					break;
				case 14: {
					view = this.inflater.inflate(R.layout.survey_theme_vertical_check_box, null);
					String[] checkBoxTag = buildOptionTag(opts_sequence, questionNo, templateNo, optsNQuesArr);
					View v = view.findViewWithTag("option_8");
					v.setTag(checkBoxTag);				
					fullLayout = false;
					break;
				}
				case 15: 
				case 16: 
				case 17: {
					if(templateNo == 15)
						view = this.inflater.inflate(R.layout.survey_theme_15_with_submit_landscape, null);
					else if(templateNo == 16)
						view = this.inflater.inflate(R.layout.survey_theme_16_with_submit_landscape, null);
					else if(templateNo == 17)
						view = this.inflater.inflate(R.layout.survey_theme_17_with_submit_landscape, null);
					String[] checkBoxTag = buildOptionTag(opts_sequence, questionNo, templateNo, optsNQuesArr);
					View v = view.findViewWithTag("option_6");				
					v.setTag(checkBoxTag);
					fullLayout = false;
					break;
				}
				case 19: 
					fullLayout = true;
					view = this.inflater.inflate(R.layout.survey_theme_one_image_one_line_answer_landscape, null);
					break;
				case 20: 
					fullLayout = false;
					view = this.inflater.inflate(R.layout.survey_theme_two_line_answer_landscape, null);
					break;
				case 22: 
				case 23: 
				case 24:
				case 25:
					if(templateNo == 22)
						view = this.inflater.inflate(R.layout.survey_theme_image_string_with_description_25_landscape, null);
					else if(templateNo == 23)
						view = this.inflater.inflate(R.layout.survey_theme_image_string_with_description_24_landscape, null);
					else if(templateNo == 24)
						view = this.inflater.inflate(R.layout.survey_theme_image_string_with_description_23_landscape, null);
					else if(templateNo == 25)
						view = this.inflater.inflate(R.layout.survey_theme_image_string_with_description_16_landscape, null);
					this.loadImageInto(view.findViewById(R.id.image), imgUrl);
					fullLayout = true;
					break;					
				case 26: {
					view = this.inflater.inflate(R.layout.survey_theme_image_with_description_landscape, null);
					try {
						this.loadImageInto(view.findViewById(R.id.option_1), options.getJSONObject(0).getString("op1"));
						this.loadImageInto(view.findViewById(R.id.option_2), options.getJSONObject(1).getString("op2"));
						this.loadImageInto(view.findViewById(R.id.option_3), options.getJSONObject(2).getString("op3"));
						this.loadImageInto(view.findViewById(R.id.option_4), options.getJSONObject(3).getString("op4"));
					} catch (JSONException e) {
						e.printStackTrace();
						this.finish();
					}
					String[] checkBoxTag = buildOptionTag(opts_sequence, questionNo, templateNo, optsNQuesArr);
					View v = view.findViewWithTag("option_5");				
					v.setTag(checkBoxTag);
					fullLayout = true;
					break;
				}
				case 27:
					fullLayout = false;
					view = this.inflater.inflate(R.layout.survey_theme_one_line_answer, null);
					break;
				case 33:
					fullLayout = true;
					view = this.inflater.inflate(R.layout.survey_theme_image_string_landscape, null);
					this.loadImageInto(view.findViewById(R.id.image), imgUrl);
					break;
				case 34:
					fullLayout = true;
					view = this.inflater.inflate(R.layout.survey_theme_image_word_landscape, null);
					this.loadImageInto(view.findViewById(R.id.image), imgUrl);
					limitInputLength((EditText)view.findViewById(R.id.edit_string), Integer.parseInt(subHeading));
					break;
				case 35:
					// two line string without image
					view = this.inflater.inflate(R.layout.survey_theme_two_line_string, null);
					limitInputLength((EditText)view.findViewById(R.id.edit_string), Integer.parseInt(subHeading));
					fullLayout = false;
					break;
				case 36: 
					view = this.inflater.inflate(R.layout.survey_theme_rating_landscape, null);
					((TextView)view.findViewById(R.id.textView_headline)).setText(subHeading);
					((TextView)view.findViewById(R.id.textView_sub_headline)).setText(imageHeading);
					((TextView)view.findViewById(R.id.textView_headline)).setTextColor(Color.parseColor(textColor));
					((TextView)view.findViewById(R.id.textView_sub_headline)).setTextColor(Color.parseColor(textColor));
					view.findViewWithTag("option_submit").setTag(buildOptionTag(opts_sequence, questionNo, templateNo, optsNQuesArr));
					fullLayout = true;
					break;
				default:
					fullLayout = false;
					break;
			}
		}
		
		// Listeners are attached before the option tags below; they hold the page view itself
		// rather than the tags.
		this.bindInputListeners(templateNo,view);
		
		((TextView)view.findViewById(R.id.question)).setText(question_text);
		((TextView)view.findViewById(R.id.question)).setTextColor(Color.parseColor(textColor));
		// With sizeUnit 10, full layouts get size 15 and the others 21.
		if (fullLayout)  ((TextView)view.findViewById(R.id.question)).setTextSize(1.5f * DisplayMetricsHolder.sizeUnit);
		else  ((TextView)view.findViewById(R.id.question)).setTextSize(2.1f * DisplayMetricsHolder.sizeUnit);
		
		// One tag per comma-separated code in optsSequence: [0] option text, [1] code, [2] the
		// full sequence, [3] question number, [4] theme, [5] that option's next question, [6]
		// "option_n". "0,1,2" yields three tags using op1 to op3. options and optionNextQues need
		// at least as many entries, or the JSONException calls finish.
		try {
			for(int i=0; i< opts_sequence.split(",").length;i++){
				int op_idx = i+1;
				String[] checkBoxTag = new String[10];
				checkBoxTag[0] = options.getJSONObject(i).getString("op"+op_idx);
				checkBoxTag[1] = opts_sequence.split(",")[i];
				checkBoxTag[2] = opts_sequence;
				checkBoxTag[3] = String.valueOf(questionNo);
				checkBoxTag[4] = String.valueOf(templateNo);
				checkBoxTag[5] = optsNQuesArr.getJSONObject(i).getString("op"+op_idx+"NextQ");
				checkBoxTag[6] = "option_"+op_idx;
				
				try {
					// The option view and its check_option view share the same array, so a click
					// on either gives the same answer. If option_n is missing, the
					// NullPointerException is caught and check_option_n is left untagged.
					view.findViewWithTag("option_"+op_idx).setTag(checkBoxTag);
					view.findViewWithTag("check_option_"+op_idx).setTag(checkBoxTag);
				}
				catch (Exception e){  
					// templates without these option views are skipped
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
			this.finish();
		}
		// Applied last so that every text view in the finished page gets the shared typeface.
		applyTypeface(this, view);
		return view;
	}


	/**
	 * Returns the branch for the question at a 0-based index. The default is default_branching. If
	 * branching_logic lists comma-separated letter strings, the first one found anywhere in the
	 * answer is looked up in next_question_map. Because the test is a substring test, condition
	 * "A" matches answer "AC". Any JSON error, including a missing key, returns "-1" and ends the
	 * survey.
	 */
	private String resolveNextQuestion(int index, String answer) {
		String nextQuestion = "-1";
		JSONObject question;
		try {
			question = this.questions.getJSONObject(index);
			String conditions = question.getString("branching_logic");
			nextQuestion = question.getString("default_branching");
			if(!conditions.equalsIgnoreCase("")){
				JSONObject next_question_map = question.getJSONObject("next_question_map");
				String[] conditions_ = conditions.split(",");
				for(int i =0; i< conditions_.length; i++){
					String tmp = conditions_[i];
					if(answer.contains(tmp)) {
						nextQuestion =  next_question_map.getString(tmp);
						break;
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
			nextQuestion = "-1";
		}	 
		return nextQuestion;
		
	}


	/**
	 * Attaches theme-specific listeners, relying on the child order of each layout: the question
	 * first, the submit view last, and checkboxes in between. The listeners of one page share a
	 * one-element array as a mutable counter.
	 */
	private void bindInputListeners(int templateNo, View v) {
		switch(templateNo){
			case 14: {
				final int[] cnt = {0};
				ViewGroup vg = (ViewGroup) v;
				int childCount = vg.getChildCount();
				// Children 1 to count-2 are cast to CheckBox, so any other view type in that range
				// throws.
				for(int i = 1;i<childCount-1;i++){
					((CheckBox)vg.getChildAt(i)).setOnCheckedChangeListener(new SelectionLimitListener(this, cnt, v));
				}
				// Child 8 starts hidden.
				vg.getChildAt(8).setVisibility(View.INVISIBLE);
				break;
			}
			case 15:
			case 16:
			case 17: {
				final int[] cnt = {0};
				ViewGroup vg1 = (ViewGroup) v;
				int childCount = vg1.getChildCount();
				// The last child starts hidden.
				vg1.getChildAt(childCount-1).setVisibility(View.INVISIBLE);
				for(int i = 1;i<childCount-1;i++){
					((CheckBox)vg1.getChildAt(i)).setOnCheckedChangeListener(new CheckCountListener(cnt, v));
				}
				break;
			}
			case 26: {
				final int[] cnt = {0};
				final ViewGroup vg3 = (ViewGroup) v;
				vg3.getChildAt(vg3.getChildCount()-1).setVisibility(View.INVISIBLE);
				// Theme 26 finds its four checkboxes by tag instead of by position.
				for(int i = 1;i<5;i++){
					((CheckBox)v.findViewWithTag("check_option_"+i)).setOnCheckedChangeListener(new DebugCheckCountListener(cnt, v));
				}
				break;
			}
			case 27:
			case 33:
			case 34:
			case 35:
				// Text-entry themes set the window to pan so the focused field stays visible above
				// the keyboard; the setting applies to the whole window.
				getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
				EditText et = (EditText)v.findViewById(R.id.edit_string);
				et.addTextChangedListener(new ButtonVisibilityWatcher(v));
				break;
			case 36:
				TextView iv;
				for(int i = 1;i<11;i++){
					iv = (TextView)	v.findViewWithTag("rate_image_"+i);
					// The current background of each of the ten rating views must be a
					// GradientDrawable, or the cast throws; it is tinted one fixed colour.
					GradientDrawable tmp = (GradientDrawable)iv.getBackground().getCurrent();
					tmp.setColor(Color.parseColor("#D63903"));
					iv.setOnClickListener(new RateClickListener(v));
				}
				break;
			default:
				break;
		}
	}



	/**
	 * Appends one JSON object for the answer to questionsJson, followed by a comma. Option codes
	 * are stored under "response" and the answer text under "txtResponse". qTime is the time since
	 * the previous answer, or since uploadImpression for the first answer.
	 */
	private void recordAnswer(int position, String themeNo, String opts_sequence, String optionCode, String response,
			boolean isLast) {
		long qTime = System.currentTimeMillis() - lastQuestionTime;
		lastQuestionTime = System.currentTimeMillis();
		
		Map qMap = new HashMap();
		qMap.put("qNo", String.valueOf(position));
		qMap.put("qTime", String.valueOf(qTime));
		qMap.put("themeNo", themeNo);
		qMap.put("optsSequence", opts_sequence);
		qMap.put("response", optionCode);
		qMap.put("txtResponse", response);
		qMap.put("imgResponse", "-");
		
		String qStr = SurveyUtils.toJson(qMap);
		
		questionsJson += qStr+",";
		// For the last answer, either show the demographics page (the last child), whose handler
		// submits later, or submit at once.
		if(isLast){
			if(demographicsRequired){
				this.questionFlipper.setDisplayedChild(this.questionFlipper.getChildCount()-1);
			}
			else{
				this.submitSurvey();
			}
		}
	}


 
	/**
	 * Walks the view tree depth first and sets the typeface on every TextView, which includes
	 * buttons, edit fields and checkboxes. Each call catches its own exceptions, so a failure in
	 * one child does not stop its siblings.
	 */
	private void applyTypeface(Context uc, View v) {
	    try {
	        if (v instanceof ViewGroup) {
	            ViewGroup vg = (ViewGroup) v;
	            for (int i = 0; i < vg.getChildCount(); i++) {
	                View child = vg.getChildAt(i);
	                applyTypeface(uc, child);
	            }

	        } else if (v instanceof TextView) {
	            ((TextView) v).setTypeface(DisplayMetricsHolder.typeface);
	        }
	    } catch (Exception e) {
	        // if error occured, do nothing
	    }
	}
	private void loadImageInto(View found_image, String imgUrl) {
		// Image names are relative to locationDir. decodeFile returns null for a missing or
		// unreadable file, which leaves the ImageView without an image.
		String imgPath = this.locationDir.getPath()+File.separator+imgUrl;
		new File(imgPath);
		Bitmap b = BitmapFactory.decodeFile(imgPath);

		((ImageView) found_image).setImageBitmap(b); 
	}
	/**
	 * Starts the survey on screen: resets both timers, reports the start, posts an encrypted
	 * impression, marks the status and plays the entry animation. onCreate passes false and
	 * startSurvey passes true.
	 */
	private  void uploadImpression(boolean force_upload) {
		// Timing starts here, so time spent on the incentive screen is not counted.
		startTime = System.currentTimeMillis();
		lastQuestionTime = System.currentTimeMillis();
		if(this.rootLayout != null || force_upload){
			surveyApi.onSurveyStarted();
			String app_location = appLocation;
			Map urlParams = new HashMap();
			urlParams.put("purpose", "upload-survey-impression");
			urlParams.put("app_location", app_location);
			urlParams.put("survey_id", ""+(String) surveyParams.get("surveyId"));
			urlParams.put("publisher_key", prefs.getString("publisher_key", ""));
			urlParams.put("app_id", prefs.getString("app_id", ""));
			urlParams.put("country_code", prefs.getString("country_code", "NOT_SET"));
			String q = SurveyUtils.toJson(urlParams);
			// The whole parameter map is serialised and then encrypted with SurveyUtils.encrypt.
			String query = SurveyUtils.encrypt(q, "QUERY_KEY_000000");
					
			HttpPostTask downloader = new EmptyResponseHandler();
			// only the encrypted payload is sent
			urlParams.clear();
			urlParams.put("q", query);		
			downloader.params = urlParams;
			downloader.execute(new String[]{"https://www.survey-sdk.example/api_sdk/api.php"});
			responseUploader.updateSurveyStatus(appLocation, "false");
			AnimationSet as = new AnimationSet(false);
			// Slides in from 110 percent of the width to the left, -1188 pixels on a 1080-pixel
			// screen, combined with a FlipAnimation from animationAngle to 0 using a point at 90
			// percent width and 50 percent height.
			TranslateAnimation ta = new TranslateAnimation(-(110*DisplayMetricsHolder.screenWidth)/100, 0, 0,0);
			ta.setDuration(animationDuration);
			FlipAnimation ra1 = new FlipAnimation(animationAngle, 0, (90*DisplayMetricsHolder.screenWidth)/100, (50*DisplayMetricsHolder.screenHeight)/100);
			ra1.setDuration(animationDuration);
			as.addAnimation(ra1);
			as.addAnimation(ta);
			this.rootLayout.startAnimation(as);
			
		}
		
	}


	/**
	 * Returns {answer text, option codes}, with "error" in slot 0 when nothing usable was entered.
	 * It dispatches on the theme number in tag slot 4 and reads sibling views through the clicked
	 * view's parent.
	 */
	private static String[] collectAnswer(View view){
		String[] cb_tag = (String[]) view.getTag();
		String[] option_txt = {"",""};
		
		 ViewGroup  vg = (ViewGroup)view.getParent();
		 int cnt = vg.getChildCount();
		switch (Integer.parseInt(cb_tag[4])) {
			case 27:
			case 33:
			case 34:
			case 35:
				try {
					// Text themes reject answers that are blank after trimming; free text always
					// gets code "0".
					if( ((EditText)vg.findViewById(R.id.edit_string)).getText().toString().trim().equals("")){
						option_txt[0] = "error";
					    option_txt[1] = "0";
					    break;
					}
					option_txt[0] = ((EditText)vg.findViewById(R.id.edit_string)).getText().toString().trim();
					option_txt[1] = "0";
					
				} catch (Exception e) {
					e.printStackTrace();
					option_txt[0] = "error";
				    option_txt[1] = "0";		 	    
				}
				break;
			case 14:
			case 15:
			case 16:
			case 17:
				try {
					CheckBox cb = null;
					// Checked boxes are prepended, so the result runs in reverse layout order.
					// Codes 0 and 2 checked give "2#:#0#:#", and cutting the last three characters
					// leaves "2#:#0". With nothing checked, the substring call throws and the
					// answer becomes "error".
					for(int i=1;i<cnt-1;i++){
						cb = (CheckBox) (vg.getChildAt(i));
						if(cb.isChecked()) {
							cb_tag = (String[]) cb.getTag();
							option_txt[0] = cb_tag[0].trim()+"#:#"+option_txt[0];
							option_txt[1] = cb_tag[1].trim()+"#:#"+option_txt[1];
						}
					}
					option_txt[0] = option_txt[0].substring(0, option_txt[0].length()-3);
					option_txt[1] = option_txt[1].substring(0, option_txt[1].length()-3);
				} catch (Exception e) {
					e.printStackTrace();
					option_txt[0] = "error";
				    option_txt[1] = "0";
				}
				
				break;
			case 26: 
				try {
					for(int i=0;i<cnt;i++){
						CheckBox cb;
						 String[] temp;
						// Theme 26 mixes checkboxes with image views, so views that are not
						// checkboxes are skipped.
						if(!(vg.getChildAt(i) instanceof CheckBox)) continue;
						cb = (CheckBox)(vg.getChildAt(i));
						
						if(cb.isChecked()){
							temp=(String[]) cb.getTag();
							option_txt[0] = temp[0]+"#:#"+option_txt[0];
							option_txt[1] = temp[1]+"#:#"+option_txt[1];
						}
					}
					option_txt[0] = option_txt[0].substring(0, option_txt[0].length()-3);
					option_txt[1] = option_txt[1].substring(0, option_txt[1].length()-3);
					
				} catch (Exception e) {
					e.printStackTrace();
					option_txt[0] = "error";
				    option_txt[1] = "0";		 	    
				}
				break;
			case 1:
			case 2:
			case 3:
			case 4:
			case 5:
			case 6:
			case 7:
			case 8:
			case 9:
			case 12:
			case 19:
			case 20:
			case 22:
			case 23:
			case 24:
			case 25:
			case 36:
				try {
					// Single-choice themes answer with the clicked view's own tag: option text and
					// code.
					cb_tag = (String[]) view.getTag();
					option_txt[0] = cb_tag[0];
					option_txt[1] = cb_tag[1];
				} catch (Exception e) {
					e.printStackTrace();
					option_txt[0] = "error";
				    option_txt[1] = "0";
				}
				
				break;
				
			// Unlisted themes, including 13 (handled in showNextQuestion), return "error".
			default:
				option_txt[0] = "error";
			    option_txt[1] = "0";
		}
		
		return option_txt;
	}
	 

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/* Tag layout: 0 option text, 1 option code, 2 options sequence,
	   3 question number, 4 theme number, 5 next question, 6 option tag */
	private static String[] buildOptionTag(String opts_sequence,int question_number, int theme_number, JSONArray optionQuestion){
		// Tag for a submit view: text "Submit", code "0", and the next question taken from the
		// first option's op1NextQ, or "-1" if it cannot be read. Slots 6 to 9 stay null.
		String[] checkBoxTag = new String[10];
		checkBoxTag[0] = "Submit";
		checkBoxTag[1] = "0";
		checkBoxTag[2] = opts_sequence;
		checkBoxTag[3] = String.valueOf(question_number);
		checkBoxTag[4] = String.valueOf(theme_number);
		checkBoxTag[5] = "-1";
		try {
			checkBoxTag[5] = optionQuestion.getJSONObject(0).getString("op1NextQ");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return checkBoxTag;
	}	
	
	/**
	 * Maps the tapped age and gender container to a gender letter and a representative age: under
	 * 18 gives "18", the decade bands give their midpoints "25" to "55", and over 60 gives "65".
	 * An unknown id keeps NOT_SET. The values are committed to preferences before the survey is
	 * submitted.
	 */
	public void finishSurveyAfterDemographicsScreen(View view) {
		 String age = "NOT_SET",
		 		gender = "NOT_SET";
		 if(view.getId()== R.id.male_under_18_container){
			 gender = "M";
			 age =  "18";
		 }
		 else if(view.getId()== R.id.male_19_30_container){
			 gender = "M";
			 age =  "25";
		 }
		 else if(view.getId()== R.id.male_31_40_container){
			 gender = "M";
			 age =  "35";
		 }
		 else if(view.getId()== R.id.male_41_50_container){
			 gender = "M";
			 age =  "45";
		 }
		 else if(view.getId()== R.id.male_51_60_container){
			 gender = "M";
			 age =  "55";
		 }
		 else if(view.getId()== R.id.male_over_60_container){
			 gender = "M";
			 age =  "65";
		 }
		 else if(view.getId()== R.id.female_under_18_container){
			 gender = "F";
			 age =  "18";
		 }
		 else if(view.getId()== R.id.female_19_30_container){
			 gender = "F";
			 age =  "25";
		 }
		 else if(view.getId()== R.id.female_31_40_container){
			 gender = "F";
			 age =  "35";
		 }
		 else if(view.getId()== R.id.female_41_50_container){
			 gender = "F";
			 age =  "45";
		 }
		 else if(view.getId()== R.id.female_51_60_container){
			 gender = "F";
			 age =  "55";
		 }
		 else if(view.getId()== R.id.female_over_60_container){
			 gender = "F";
			 age =  "65";
		 }
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString("gender", gender);
		editor.putString("age", age);
		editor.commit();
		this.submitSurvey();
	}


	@Override
	public void onBackPressed() {
		// setupViews, which onCreate always runs, assigns rootLayout, so after creation back is
		// handled as closing the survey without storing a result, even on the incentive screen.
		if(rootLayout != null){
			surveyApi.onSurveyClosed();
			endSurvey(true);
		}
		else{
			super.onBackPressed();
		}
	}


	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		// Only the flag changes; pages already built keep their layouts, and the flag affects
		// pages built later, such as by startSurvey.
		super.onConfigurationChanged(newConfig);
		if(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE){
			this.portrait = false;
			
	    }
	    else if(newConfig.orientation == Configuration.ORIENTATION_PORTRAIT){
	    	this.portrait = true;
	    	 
	    }
		
	}


	 @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The steps are ordered: display metrics before the size calculations, sidePadding and
        // locationDir before setupViews builds pages and loads images, and orientation before
        // inflation.
        super.onCreate(savedInstanceState);
        prefs = appActivity.getSharedPreferences("com.survey.one.library.shared.preference", Context.MODE_PRIVATE);        
         touchLayer = new RelativeLayout(this);
         touchLayer.setLayoutParams(DisplayMetricsHolder.createLayoutParams(DisplayMetricsHolder.screenWidth, DisplayMetricsHolder.screenHeight));
        uploadDialog = new ProgressDialog(this);
        uploadDialog.setCancelable(false);
		uploadDialog.setCanceledOnTouchOutside(false);
		// The dialog is created hidden and shown only by endSurvey's popup path.
		uploadDialog.hide();
        DisplayMetricsHolder.loadDisplayMetrics(this);
        setContentView(R.layout.survey_view);
        // Keeps the keyboard closed when the survey first appears.
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        
        sidePadding = (6*DisplayMetricsHolder.screenWidth/100);
        contextWrapper = new ContextWrapper(getApplicationContext());
		// getDir creates the directory if it is missing, so loadImageInto can always resolve a
		// path even before any images are stored there.
		locationDir = contextWrapper.getDir("location_" + appLocation, Context.MODE_PRIVATE);
		displayRotation = getWindowManager().getDefaultDisplay().getRotation();
		// Rotations 0 and 180 count as portrait; 90 and 270 leave the flag false, which means
		// landscape layouts.
		if (displayRotation == Surface.ROTATION_0 || displayRotation == Surface.ROTATION_180) {
			portrait = true;
		}
		
		this.setupViews();
		// The incentive prompt appears when rewards are "yes" and the incentiveConfirmationDisplay
		// preference is absent or "true". The count in its text is the flipper's child count,
		// which includes the demographics page when one was added: five questions plus that page
		// show as six.
		boolean showInstentiveConfermaton = prefs.getString("incentiveConfirmationDisplay", "true").equalsIgnoreCase("true")?true:false;
		if(this.rewardEnabled.equalsIgnoreCase("yes") && showInstentiveConfermaton){
			
			View incentiveView = new View(JaldevelActivity.this);
			if(this.portrait)
				incentiveView = this.inflater.inflate(R.layout.survey_incentive_view, null);
			else 
				incentiveView = this.inflater.inflate(R.layout.survey_incentive_view_landscape, null);
			((TextView)incentiveView.findViewById(R.id.question)).setText("Would you like to answer a short survey of "+this.questionFlipper.getChildCount()+" questions and earn "+this.rewardValue+" free "+this.rewardCurrency+" ?");
			((TextView)incentiveView.findViewById(R.id.question)).setTextSize(1.2f*DisplayMetricsHolder.sizeUnit);
			((TextView)incentiveView.findViewById(R.id.question)).setTypeface(DisplayMetricsHolder.typeface);
			((TextView)incentiveView.findViewById(R.id.yes_button)).setTextSize(1.2f*DisplayMetricsHolder.sizeUnit);
			((TextView)incentiveView.findViewById(R.id.yes_button)).setTypeface(DisplayMetricsHolder.typeface);
			((TextView)incentiveView.findViewById(R.id.no_button)).setTextSize(1.2f*DisplayMetricsHolder.sizeUnit);
			((TextView)incentiveView.findViewById(R.id.no_button)).setTypeface(DisplayMetricsHolder.typeface);
			
			setContentView(incentiveView, DisplayMetricsHolder.createLayoutParams(DisplayMetricsHolder.screenWidth, DisplayMetricsHolder.screenHeight));
		}
		else
			uploadImpression(false);
		
        // The full-screen touch layer is added as the last child of the root layout, so it is laid
        // over the survey pages.
        touchLayer.setOnTouchListener(new TouchLockListener(this));
        this.rootLayout.addView(touchLayer);	        
        
    	}
	 /**
	  * Toggles the checkbox paired with a tapped option image. The last character of tag slot 6
	  * plus 4 gives the checkbox's child index: "option_3" gives child 7. Only the final digit is
	  * read.
	  */
	 public void setImageCheckUncheck(View v){
    	 v.getId();
    		 String tmp = ((String[]) v.getTag())[6];
    		int opt_val = Integer.parseInt(tmp.substring(tmp.length()-1, tmp.length()));
        		CheckBox c = (CheckBox) ((RelativeLayout)v.getParent()).getChildAt(opt_val+4);
        		c.setChecked(!c.isChecked());
		
	}
	    /**
	     * Accepting the incentive restores the survey layout, rebuilds every page and forces the
	     * impression, because the content view was replaced by the prompt.
	     */
	    public void startSurvey(View v){
	    	setContentView(R.layout.survey_view);
	    	setupViews();
	    	uploadImpression(true);
	    }
	    
	/**
	 * Clears all six tick images, marks the tapped one, and stores the number after the underscore
	 * in its tag: "tick_4" becomes 4.
	 */
	public void checkmarkSelected(View view) {
		for(int i = 1;i<7;i++){
			((ImageView)((RelativeLayout)view.getParent()).findViewWithTag("tick_"+i)).setImageResource(R.drawable.tick_unchecked);
		}
		((ImageView)view).setImageResource(R.drawable.tick_checked);
		this.selectedHeadline = Integer.parseInt(view.getTag().toString().split("_")[1]);
		
	}
	public void declineSurvey(View view) {
		// Declining closes the activity without any callback, stored result or impression.
		finish();
	}
	public void crossButtonClicked(View view) {
		surveyApi.onSurveyClosed();
		// Clearing the JSON here pairs with endSurvey(true), which skips storage entirely.
		this.surveyJson = "";
		endSurvey(true);
	}
	/**
	 * Plays the exit animation, the reverse of the entry one, and hands direct_finish to the
	 * animation listener. When false, which means a normal submission, it stores the result,
	 * reports completion or screen-out, and starts the upload.
	 */
	private void endSurvey(final boolean direct_finish) {
		finished = true;
		if(rootLayout != null){
			AnimationSet as = new AnimationSet(false);
			TranslateAnimation ta = new TranslateAnimation(0, (110*DisplayMetricsHolder.screenWidth)/100, 0,0);
			ta.setDuration(animationDuration);
			FlipAnimation ra1 = new FlipAnimation(0, -animationAngle, (10*DisplayMetricsHolder.screenWidth)/100, (50*DisplayMetricsHolder.screenHeight)/100);
			ra1.setDuration(animationDuration);
			as.addAnimation(ra1);
			as.addAnimation(ta);
			this.rootLayout.startAnimation(as);
			as.setAnimationListener(new RemoveViewAnimationListener(this, direct_finish));
			 
			if(direct_finish == false){
				 
				SharedPreferences.Editor editor = prefs.edit();
				String pendingSurveyString = prefs.getString("pending_survey_string", "");
				// The pending result is replaced unless one already exists and
				// save_pending_surveys is not "no"; in that case it is appended after a comma, so
				// "{a}" becomes "{a},{b}".
				if(pendingSurveyString.equals("") || prefs.getString("save_pending_surveys", "no").equalsIgnoreCase("no"))
					pendingSurveyString = this.surveyJson;
				else pendingSurveyString += ","+this.surveyJson;
				editor.putString("pending_survey_string", pendingSurveyString);
				editor.commit();
				
				if(this.userDisqualified){
					if(this.rewardEnabled.equalsIgnoreCase("yes")){
						// A non-numeric rewardValue throws here when rewards are enabled.
						surveyApi.onSurveyScreenedOut(Integer.parseInt(rewardValue), rewardCurrency, this.requestTokenId);
					}
					else{
						surveyApi.onSurveyScreenedOut(0, "", this.requestTokenId);
					}
				}else{
					if(this.rewardEnabled.equalsIgnoreCase("yes")){
						Integer.parseInt(rewardValue);
						surveyApi.onSurveyCompleted();
					}
					else{
						surveyApi.onSurveyCompleted();
					}
				}
				// By default the static uploader runs directly; otherwise the progress dialog is
				// shown and UploadResultHandler uploads the stored results.
				if(prefs.getString("show_upload_popup", "no").equalsIgnoreCase("no")){
					 ResponseUploader.upload(this.hostActivity, appLocation,this.rewardValue, this.rewardCurrency, this.requestTokenId, this.rewardEnabled);
				}
				else{
					uploadDialog.setTitle("Uploading");
					uploadDialog.setMessage("Please wait while we upload your response");
					uploadDialog.show();
					uploadPendingSurveys();
				}
			}
		}
	}

	/**
	 * Blocks further touches on the window, then closes the JSON. For example, questionsJson
	 * "{q1},{q2}," becomes "questions":[{q1},{q2}], followed by the disqualified flag and the
	 * total time in milliseconds.
	 */
	private void submitSurvey() {
		final int restrictTouchFlags =  WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
		this.getWindow().setFlags(restrictTouchFlags, restrictTouchFlags);
		
		long surveyTime = (System.currentTimeMillis() - startTime);
		questionsJson = questionsJson.substring(0, questionsJson.length()-1);
		questionsJson = "\"questions\":["+questionsJson+"],";
		surveyJson += questionsJson+
		 "\"userDisqualified\":\""+userDisqualified+"\","+
		 "\"surveyTime\":\""+surveyTime+"\""+
		 "}";
				
		// The user_counter preference grows by one per submission unless surveyParams testMode is
		// "1", which is a separate flag from the testToken-based testMode field.
		int scoutCounter = prefs.getInt("user_counter", 0);
		if(!((String)surveyParams.get("testMode")).equalsIgnoreCase("1")){
			SharedPreferences.Editor e = prefs.edit();
			e.putInt("user_counter", scoutCounter+1);
			e.commit();
		}
		// Test-token surveys store an empty result string instead of the answers.
		if(this.testMode) this.surveyJson = "";
		endSurvey(false);
		
	 
	}
	public final void uploadPendingSurveys() {
		// hostActivity is this same activity, assigned in setupViews.
		new UploadResultHandler(this, this.hostActivity).uploadPendingSurvey();
	}
	 
}
