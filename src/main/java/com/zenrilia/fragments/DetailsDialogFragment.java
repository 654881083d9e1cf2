/*
 * Collects a gender, an age band and an occupation in a title-less, full-width dialog and saves
 * the answers to the default shared preferences. A single onClick handles every option. Picking a
 * gender reveals mediumLayout. Picking 13-17 or >30 shows submit straight away with an implied
 * occupation, while 17-23 or 23-30 reveals bottomLayout so student or working must be chosen
 * first. The choices are kept in the status strings and selection flags, and icons are repainted
 * on every click to mark the selected option. Exceptions caught during view setup, window setup
 * and click handling dismiss the dialog.
 */
package com.zenrilia.fragments;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import in.freeb.app.R;

public final class DetailsDialogFragment extends DialogFragment implements View.OnClickListener {
    /**
     * Gender clicks hide the submit button, and it appears once the answer set is complete;
     * clicking it writes the preferences and closes the dialog.
     */
    TextView submitButton;
    SharedPreferences preferences;

    /**
     * The saved answers: genderStatus is "male" or "female", ageStatus is one of "13-17", "17-23",
     * "23-30" or ">30", and workingStatus is "student" or "working". Each stays null until its
     * option is first clicked, and later clicks overwrite it rather than clear it.
     */
    String genderStatus;
    String ageStatus;
    String workingStatus;
    LinearLayout upperLayout;
    /**
     * Every gender click makes mediumLayout visible. bottomLayout is shown for the 17-23 and 23-30
     * ages and hidden for the other two ages and for a first gender pick.
     */
    LinearLayout mediumLayout;
    LinearLayout bottomLayout;
    /**
     * Clickable option rows, each wired to this fragment's onClick in onCreateView and matched
     * there by reference against the clicked view.
     */
    LinearLayout maleLayout;
    LinearLayout femaleLayout;
    LinearLayout age13To17Layout;
    LinearLayout age17To23Layout;
    LinearLayout age23To30Layout;
    LinearLayout ageOver30Layout;
    LinearLayout studentLayout;
    LinearLayout workingLayout;
    /**
     * Each option has a plain and a _select drawable in a male and a female set. The student and
     * working icons reuse age drawables: male and male_23_30 in the male set, and female and
     * female_grt_30 in the female set.
     */
    ImageView maleIcon;
    ImageView femaleIcon;
    ImageView age13To17Icon;
    ImageView age17To23Icon;
    ImageView age23To30Icon;
    ImageView ageOver30Icon;
    ImageView studentIcon;
    ImageView workingIcon;
    /**
     * The gender branches always set isMale and isFemale as an opposite pair. A first click on an
     * age sets its own flag and clears the other three. A repeated click on the same age only
     * clears its own flag and leaves the icons and statuses as they were.
     */
    boolean isMale = false;
    boolean isFemale = false;
    boolean is13To17Selected = false;
    boolean is17To23Selected = false;
    boolean is23To30Selected = false;
    boolean isOver30Selected = false;
    /**
     * The student and working clicks set these two flags as an opposite pair. A first click on
     * 17-23 or 23-30 clears both.
     */
    boolean isStudentSelected = false;
    boolean isWorkingSelected = false;

    /**
     * Set from the attached activity and used for the preferences lookup and for the Toast shown
     * after submit.
     */
    private Context context;

    /**
     * Inflates the layout, looks up the views and registers this fragment as the click listener
     * for the eight options and the submit button. preferences is read from context, which
     * onAttach has already set by this point in the fragment lifecycle. If a lookup or cast
     * throws, the dialog is dismissed, but the inflated view is still returned.
     */
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_details, container, false);

        try {



            maleIcon = (ImageView) view.findViewById(R.id.male);
            femaleIcon = (ImageView) view.findViewById(R.id.female);
            age13To17Icon = (ImageView) view.findViewById(R.id.age_13_17);
            age17To23Icon = (ImageView) view.findViewById(R.id.age_17_23);
            age23To30Icon = (ImageView) view.findViewById(R.id.age_23_30);
            ageOver30Icon = (ImageView) view.findViewById(R.id.age_gr8_30);
            studentIcon = (ImageView) view.findViewById(R.id.student);
            workingIcon = (ImageView) view.findViewById(R.id.working);
            submitButton = (TextView) view.findViewById(R.id.submitButton);

            upperLayout = (LinearLayout) view.findViewById(R.id.upper_layout);
            mediumLayout = (LinearLayout) view.findViewById(R.id.medium_layout);
            bottomLayout = (LinearLayout) view.findViewById(R.id.bottom_layout);

            maleLayout = (LinearLayout) view.findViewById(R.id.male_layout);
            femaleLayout = (LinearLayout) view.findViewById(R.id.female_layout);
            age13To17Layout = (LinearLayout) view.findViewById(R.id.age_13_17_layout);
            age17To23Layout = (LinearLayout) view.findViewById(R.id.age_17_23_layout);
            age23To30Layout = (LinearLayout) view.findViewById(R.id.age_23_30_layout);
            ageOver30Layout = (LinearLayout) view.findViewById(R.id.age_gr8_30_layout);

            studentLayout = (LinearLayout) view.findViewById(R.id.student_layout);
            workingLayout = (LinearLayout) view.findViewById(R.id.working_layout);

            maleLayout.setOnClickListener(this);
            femaleLayout.setOnClickListener(this);
            age13To17Layout.setOnClickListener(this);
            age17To23Layout.setOnClickListener(this);
            age23To30Layout.setOnClickListener(this);
            ageOver30Layout.setOnClickListener(this);
            studentLayout.setOnClickListener(this);
            workingLayout.setOnClickListener(this);
            submitButton.setOnClickListener(this);

            preferences = PreferenceManager.getDefaultSharedPreferences(context);



        } catch (Exception e) {
            dismiss();
        }

        return view;
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // requestFeature must run before any content is added to the window, and the fragment's
        // view has not been placed in the dialog yet, so the title bar can still be removed here.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        try {
            // Touches outside the window no longer cancel the dialog. The Back key is consumed by
            // the listener attached in onResume.
            dialog.setCanceledOnTouchOutside(false);
        } catch (Exception e) {
            dismiss();
        }
        return dialog;
    }

    @Override
    public final void onResume() {
        super.onResume();
        try {
            // Attached again on every resume. A dialog holds a single key listener, so each new
            // BackKeyListener8 replaces the previous one.
            getDialog().setOnKeyListener(new BackKeyListener8(this));
        } catch (Exception e) {
            dismiss();
        }
    }

    @Override
    public final void onStart() {
        try {
            // super.onStart shows the dialog. The window size is set afterwards, so it spans the
            // full width while its height follows the content. getDialog can be null when the
            // fragment is not showing as a dialog, so that case is checked.
            super.onStart();

            Dialog dialog = getDialog();
            if (dialog != null) {
                dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        } catch (Exception e) {
            dismiss();
        }
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        // Kept so that onCreateView can read preferences and the submit handler can show a Toast.
        context = activity;
    }

    /**
     * Each block compares the clicked view by reference with one option. The blocks are separate
     * ifs, but a view matches at most one of them, so each click runs a single block.
     */
    @Override
    public final void onClick(View view) {
        try {

            // A first click on male marks male selected and reveals mediumLayout. It hides
            // bottomLayout and submit, so a new age click is needed before submit shows again. It
            // also repaints every age and occupation icon in the unselected male set.
            if (view == maleLayout) {
                if (!isMale) {
                    maleIcon.setImageResource(R.drawable.male_select);
                    femaleIcon.setImageResource(R.drawable.female);
                    isMale = true;
                    isFemale = false;
                    mediumLayout.setVisibility(View.VISIBLE);
                    bottomLayout.setVisibility(View.GONE);
                    submitButton.setVisibility(View.GONE);
                    age13To17Icon.setImageResource(R.drawable.male_13);
                    age17To23Icon.setImageResource(R.drawable.male);
                    age23To30Icon.setImageResource(R.drawable.male_23_30);
                    ageOver30Icon.setImageResource(R.drawable.male_grt_30);
                    studentIcon.setImageResource(R.drawable.male);
                    workingIcon.setImageResource(R.drawable.male_23_30);
                    genderStatus = "male";
                } else {
                    // A repeated click on male repaints the same unselected icons but leaves
                    // bottomLayout, submit, ageStatus and workingStatus untouched. Example: with
                    // male and 13-17 chosen, tapping male again turns the age icon back to male_13
                    // while submit stays visible, and submitting still saves "13-17".
                    femaleIcon.setImageResource(R.drawable.female);
                    maleIcon.setImageResource(R.drawable.male_select);
                    age13To17Icon.setImageResource(R.drawable.male_13);
                    age17To23Icon.setImageResource(R.drawable.male);
                    age23To30Icon.setImageResource(R.drawable.male_23_30);
                    ageOver30Icon.setImageResource(R.drawable.male_grt_30);
                    studentIcon.setImageResource(R.drawable.male);
                    workingIcon.setImageResource(R.drawable.male_23_30);
                    mediumLayout.setVisibility(View.VISIBLE);
                    isMale = true;
                    isFemale = false;
                    genderStatus = "male";

                }

            }
            // The female blocks mirror the male ones with the female drawables. The working icon
            // here uses female_grt_30, not a 23_30 image.
            if (view == femaleLayout) {
                if (!isFemale) {
                    femaleIcon.setImageResource(R.drawable.female_select);
                    maleIcon.setImageResource(R.drawable.male);
                    isFemale = true;
                    isMale = false;
                    mediumLayout.setVisibility(View.VISIBLE);
                    bottomLayout.setVisibility(View.GONE);
                    submitButton.setVisibility(View.GONE);
                    age13To17Icon.setImageResource(R.drawable.female_13);
                    age17To23Icon.setImageResource(R.drawable.female);
                    age23To30Icon.setImageResource(R.drawable.female_23_30);
                    ageOver30Icon.setImageResource(R.drawable.female_grt_30);
                    studentIcon.setImageResource(R.drawable.female);
                    workingIcon.setImageResource(R.drawable.female_grt_30);
                    genderStatus = "female";
                } else {
                    // As with male, a repeated female click keeps the current visibility of
                    // bottomLayout and submit and keeps the stored age and occupation.
                    femaleIcon.setImageResource(R.drawable.female_select);
                    maleIcon.setImageResource(R.drawable.male);
                    age13To17Icon.setImageResource(R.drawable.female_13);
                    age17To23Icon.setImageResource(R.drawable.female);
                    age23To30Icon.setImageResource(R.drawable.female_23_30);
                    ageOver30Icon.setImageResource(R.drawable.female_grt_30);
                    studentIcon.setImageResource(R.drawable.female);
                    workingIcon.setImageResource(R.drawable.female_grt_30);
                    mediumLayout.setVisibility(View.VISIBLE);
                    isFemale = true;
                    isMale = false;
                    genderStatus = "female";

                }
            }

            // 13-17 completes the form: submit appears, bottomLayout hides, and workingStatus is
            // set to "student" without asking. The drawable set is female when isFemale is true
            // and male otherwise. Example: female, then 13-17, then submit saves "female",
            // "13-17", "student".
            if (view == age13To17Layout) {
                if (!is13To17Selected) {
                    if (isFemale) {
                        submitButton.setVisibility(View.VISIBLE);
                        bottomLayout.setVisibility(View.GONE);
                        age13To17Icon.setImageResource(R.drawable.female_13_select);
                        ageOver30Icon.setImageResource(R.drawable.female_grt_30);
                        age17To23Icon.setImageResource(R.drawable.female);
                        age23To30Icon.setImageResource(R.drawable.female_23_30);
                        is13To17Selected = true;
                        isOver30Selected = false;
                        is17To23Selected = false;
                        is23To30Selected = false;
                        ageStatus = "13-17";
                        workingStatus = "student";
                    } else {
                        submitButton.setVisibility(View.VISIBLE);
                        bottomLayout.setVisibility(View.GONE);
                        age13To17Icon.setImageResource(R.drawable.male_13_select);
                        ageOver30Icon.setImageResource(R.drawable.male_grt_30);
                        age17To23Icon.setImageResource(R.drawable.male);
                        age23To30Icon.setImageResource(R.drawable.male_23_30);
                        is13To17Selected = true;
                        isOver30Selected = false;
                        is17To23Selected = false;
                        is23To30Selected = false;
                        ageStatus = "13-17";
                        workingStatus = "student";
                    }


                } else {
                    // A repeated click produces the same icons and statuses and only clears
                    // is13To17Selected, so the next click on 13-17 takes the first branch again.
                    if (isFemale) {
                        submitButton.setVisibility(View.VISIBLE);
                        bottomLayout.setVisibility(View.GONE);
                        age13To17Icon.setImageResource(R.drawable.female_13_select);
                        age23To30Icon.setImageResource(R.drawable.female_23_30);
                        ageOver30Icon.setImageResource(R.drawable.female_grt_30);
                        age17To23Icon.setImageResource(R.drawable.female);
                        is13To17Selected = false;
                        ageStatus = "13-17";
                        workingStatus = "student";
                    } else {
                        submitButton.setVisibility(View.VISIBLE);
                        bottomLayout.setVisibility(View.GONE);
                        age13To17Icon.setImageResource(R.drawable.male_13_select);
                        age23To30Icon.setImageResource(R.drawable.male_23_30);
                        ageOver30Icon.setImageResource(R.drawable.male_grt_30);
                        age17To23Icon.setImageResource(R.drawable.male);
                        is13To17Selected = false;
                        ageStatus = "13-17";
                        workingStatus = "student";
                    }

                }
            }

            // >30 also completes the form directly, with workingStatus set to "working" and the
            // other three age flags cleared.
            if (view == ageOver30Layout) {
                if (!isOver30Selected) {
                    if (isFemale) {
                        submitButton.setVisibility(View.VISIBLE);
                        bottomLayout.setVisibility(View.GONE);
                        ageOver30Icon.setImageResource(R.drawable.female_grt_30_select);
                        age13To17Icon.setImageResource(R.drawable.female_13);
                        age17To23Icon.setImageResource(R.drawable.female);
                        age23To30Icon.setImageResource(R.drawable.female_23_30);
                        is13To17Selected = false;
                        isOver30Selected = true;
                        is17To23Selected = false;
                        is23To30Selected = false;
                        ageStatus = ">30";
                        workingStatus = "working";
                    } else {
                        submitButton.setVisibility(View.VISIBLE);
                        bottomLayout.setVisibility(View.GONE);
                        ageOver30Icon.setImageResource(R.drawable.male_grt_30_select);
                        age13To17Icon.setImageResource(R.drawable.male_13);
                        age17To23Icon.setImageResource(R.drawable.male);
                        age23To30Icon.setImageResource(R.drawable.male_23_30);
                        is13To17Selected = false;
                        isOver30Selected = true;
                        is17To23Selected = false;
                        is23To30Selected = false;
                        ageStatus = ">30";
                        workingStatus = "working";
                    }

                } else {
                    // A repeated click on >30 keeps its icon selected and its statuses, and only
                    // clears isOver30Selected.
                    if (isFemale) {
                        submitButton.setVisibility(View.VISIBLE);
                        bottomLayout.setVisibility(View.GONE);
                        ageOver30Icon.setImageResource(R.drawable.female_grt_30_select);
                        age13To17Icon.setImageResource(R.drawable.female_13);
                        age17To23Icon.setImageResource(R.drawable.female);
                        age23To30Icon.setImageResource(R.drawable.female_23_30);
                        isOver30Selected = false;
                        ageStatus = ">30";
                        workingStatus = "working";
                    } else {
                        submitButton.setVisibility(View.VISIBLE);
                        bottomLayout.setVisibility(View.GONE);
                        ageOver30Icon.setImageResource(R.drawable.male_grt_30_select);
                        age13To17Icon.setImageResource(R.drawable.male_13);
                        age17To23Icon.setImageResource(R.drawable.male);
                        age23To30Icon.setImageResource(R.drawable.male_23_30);
                        isOver30Selected = false;
                        ageStatus = ">30";
                        workingStatus = "working";
                    }


                }

            }

            // 17-23 needs an occupation. bottomLayout shows, submit hides, and both occupation
            // icons and flags are reset, so submit returns only after student or working is
            // clicked. workingStatus is not cleared here, but that click overwrites it.
            if (view == age17To23Layout) {
                if (!is17To23Selected) {
                    if (isFemale) {
                        bottomLayout.setVisibility(View.VISIBLE);
                        submitButton.setVisibility(View.GONE);
                        age17To23Icon.setImageResource(R.drawable.female_select);
                        age13To17Icon.setImageResource(R.drawable.female_13);
                        age23To30Icon.setImageResource(R.drawable.female_23_30);
                        ageOver30Icon.setImageResource(R.drawable.female_grt_30);
                        studentIcon.setImageResource(R.drawable.female);
                        workingIcon.setImageResource(R.drawable.female_grt_30);
                        is17To23Selected = true;
                        is13To17Selected = false;
                        is23To30Selected = false;
                        isOver30Selected = false;
                        isStudentSelected = false;
                        isWorkingSelected = false;
                        ageStatus = "17-23";
                    } else {
                        bottomLayout.setVisibility(View.VISIBLE);
                        submitButton.setVisibility(View.GONE);
                        age17To23Icon.setImageResource(R.drawable.male_select);
                        age13To17Icon.setImageResource(R.drawable.male_13);
                        age23To30Icon.setImageResource(R.drawable.male_23_30);
                        ageOver30Icon.setImageResource(R.drawable.male_grt_30);
                        studentIcon.setImageResource(R.drawable.male);
                        workingIcon.setImageResource(R.drawable.male_23_30);
                        is17To23Selected = true;
                        is13To17Selected = false;
                        is23To30Selected = false;
                        isOver30Selected = false;
                        isWorkingSelected = false;
                        isStudentSelected = false;
                        ageStatus = "17-23";
                    }


                } else {
                    // A repeated click looks the same as the first but only clears
                    // is17To23Selected. The occupation flags are not reset here, yet submit stays
                    // hidden until the next occupation click.
                    if (isFemale) {
                        bottomLayout.setVisibility(View.VISIBLE);
                        submitButton.setVisibility(View.GONE);
                        age17To23Icon.setImageResource(R.drawable.female_select);
                        age13To17Icon.setImageResource(R.drawable.female_13);
                        age23To30Icon.setImageResource(R.drawable.female_23_30);
                        ageOver30Icon.setImageResource(R.drawable.female_grt_30);
                        studentIcon.setImageResource(R.drawable.female);
                        workingIcon.setImageResource(R.drawable.female_grt_30);
                        is17To23Selected = false;
                        ageStatus = "17-23";
                    } else {
                        bottomLayout.setVisibility(View.VISIBLE);
                        submitButton.setVisibility(View.GONE);
                        age17To23Icon.setImageResource(R.drawable.male_select);
                        age13To17Icon.setImageResource(R.drawable.male_13);
                        age23To30Icon.setImageResource(R.drawable.male_23_30);
                        ageOver30Icon.setImageResource(R.drawable.male_grt_30);
                        studentIcon.setImageResource(R.drawable.male);
                        workingIcon.setImageResource(R.drawable.male_23_30);
                        is17To23Selected = false;
                        ageStatus = "17-23";
                    }


                }
            }

            // 23-30 follows the same path as 17-23 with its own icon marked and ageStatus set to
            // "23-30".
            if (view == age23To30Layout) {
                if (!is23To30Selected) {
                    if (isFemale) {
                        bottomLayout.setVisibility(View.VISIBLE);
                        submitButton.setVisibility(View.GONE);
                        age23To30Icon.setImageResource(R.drawable.female_23_30_select);
                        age13To17Icon.setImageResource(R.drawable.female_13);
                        age17To23Icon.setImageResource(R.drawable.female);
                        ageOver30Icon.setImageResource(R.drawable.female_grt_30);
                        studentIcon.setImageResource(R.drawable.female);
                        workingIcon.setImageResource(R.drawable.female_grt_30);
                        is17To23Selected = false;
                        is13To17Selected = false;
                        is23To30Selected = true;
                        isOver30Selected = false;
                        isStudentSelected = false;
                        isWorkingSelected = false;
                        ageStatus = "23-30";
                    } else {
                        bottomLayout.setVisibility(View.VISIBLE);
                        submitButton.setVisibility(View.GONE);
                        age23To30Icon.setImageResource(R.drawable.male_23_30_select);
                        age13To17Icon.setImageResource(R.drawable.male_13);
                        age17To23Icon.setImageResource(R.drawable.male);
                        ageOver30Icon.setImageResource(R.drawable.male_grt_30);
                        studentIcon.setImageResource(R.drawable.male);
                        workingIcon.setImageResource(R.drawable.male_23_30);
                        is17To23Selected = false;
                        is13To17Selected = false;
                        is23To30Selected = true;
                        isOver30Selected = false;
                        isWorkingSelected = false;
                        isStudentSelected = false;
                        ageStatus = "23-30";
                    }


                } else {
                    // A repeated click on 23-30 only clears is23To30Selected. Its icon stays
                    // selected, and the occupation icons are repainted unselected.
                    if (isFemale) {
                        bottomLayout.setVisibility(View.VISIBLE);
                        submitButton.setVisibility(View.GONE);
                        age23To30Icon.setImageResource(R.drawable.female_23_30_select);
                        age13To17Icon.setImageResource(R.drawable.female_13);
                        age17To23Icon.setImageResource(R.drawable.female);
                        ageOver30Icon.setImageResource(R.drawable.female_grt_30);
                        studentIcon.setImageResource(R.drawable.female);
                        workingIcon.setImageResource(R.drawable.female_grt_30);
                        is23To30Selected = false;
                        ageStatus = "23-30";
                    } else {
                        bottomLayout.setVisibility(View.VISIBLE);
                        submitButton.setVisibility(View.GONE);
                        age23To30Icon.setImageResource(R.drawable.male_23_30_select);
                        age13To17Icon.setImageResource(R.drawable.male_13);
                        age17To23Icon.setImageResource(R.drawable.male);
                        ageOver30Icon.setImageResource(R.drawable.male_grt_30);
                        studentIcon.setImageResource(R.drawable.male);
                        workingIcon.setImageResource(R.drawable.male_23_30);
                        is23To30Selected = false;
                        ageStatus = "23-30";
                    }


                }
            }

            // Unlike the age blocks, these choose the drawable set by isMale, using female when it
            // is false. The first-click and repeat branches set identical values, so a repeated
            // click changes nothing.
            if (view == studentLayout) {
                if (!isStudentSelected) {
                    if (isMale) {
                        studentIcon.setImageResource(R.drawable.male_select);
                        workingIcon.setImageResource(R.drawable.male_23_30);
                        submitButton.setVisibility(View.VISIBLE);
                        isStudentSelected = true;
                        isWorkingSelected = false;
                        workingStatus = "student";
                    } else {
                        studentIcon.setImageResource(R.drawable.female_select);
                        workingIcon.setImageResource(R.drawable.female_grt_30);
                        submitButton.setVisibility(View.VISIBLE);
                        isStudentSelected = true;
                        isWorkingSelected = false;
                        workingStatus = "student";
                    }


                } else {
                    if (isMale) {
                        studentIcon.setImageResource(R.drawable.male_select);
                        workingIcon.setImageResource(R.drawable.male_23_30);
                        submitButton.setVisibility(View.VISIBLE);
                        isStudentSelected = true;
                        isWorkingSelected = false;
                        workingStatus = "student";
                    } else {
                        studentIcon.setImageResource(R.drawable.female_select);
                        workingIcon.setImageResource(R.drawable.female_grt_30);
                        submitButton.setVisibility(View.VISIBLE);
                        isStudentSelected = true;
                        isWorkingSelected = false;
                        workingStatus = "student";
                    }


                }
            }

            // Working mirrors student. It highlights the working icon, shows submit and sets
            // workingStatus to "working".
            if (view == workingLayout) {
                if (!isWorkingSelected) {
                    if (isMale) {
                        studentIcon.setImageResource(R.drawable.male);
                        workingIcon.setImageResource(R.drawable.male_23_30_select);
                        submitButton.setVisibility(View.VISIBLE);
                        isStudentSelected = false;
                        isWorkingSelected = true;
                        workingStatus = "working";
                    } else {
                        studentIcon.setImageResource(R.drawable.female);
                        workingIcon.setImageResource(R.drawable.female_grt_30_select);
                        submitButton.setVisibility(View.VISIBLE);
                        isStudentSelected = false;
                        isWorkingSelected = true;
                        workingStatus = "working";
                    }


                } else {
                    if (isMale) {
                        studentIcon.setImageResource(R.drawable.male);
                        workingIcon.setImageResource(R.drawable.male_23_30_select);
                        submitButton.setVisibility(View.VISIBLE);
                        isStudentSelected = false;
                        isWorkingSelected = true;
                        workingStatus = "working";
                    } else {
                        studentIcon.setImageResource(R.drawable.female);
                        workingIcon.setImageResource(R.drawable.female_grt_30_select);
                        submitButton.setVisibility(View.VISIBLE);
                        isStudentSelected = false;
                        isWorkingSelected = true;
                        workingStatus = "working";
                    }


                }
            }

            // Each value is saved in its own synchronous commit, and info_screen1 = "true" is
            // written last. Example: male, 23-30, student stores "male", "23-30", "student". If a
            // later write throws, the values already committed stay saved.
            if (view == submitButton) {
                preferences.edit().putString("GENDERSTATUS?", genderStatus).commit();
                preferences.edit().putString("AGESTATUS?", ageStatus).commit();
                preferences.edit().putString("WORKINGSTATUS?", workingStatus).commit();
                preferences.edit().putString("info_screen1", "true").commit();
                dismiss();
                // The Toast uses the activity kept in context rather than the dialog, so it can
                // still be shown after dismiss.
                Toast.makeText(context, "Thanks for sharing the details", Toast.LENGTH_LONG).show();


            }


        } catch (Exception e) {
            // Any exception thrown while handling a click closes the dialog.
            dismiss();
        }

    }
}
