/*
 * Stand-in for Google Play services' +1 button (there is no Google+ to sign in to): a button for
 * the page it was given; tapping it gives or takes back the +1, kept on the button.
 */
package com.google.android.gms.plus;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;

public class PlusOneButton extends Button implements View.OnClickListener {

    public static final int SIZE_STANDARD = 3;
    public static final int ANNOTATION_NONE = 0;

    private String url;
    private boolean plusOned;

    public PlusOneButton(Context context) {
        this(context, null);
    }

    public PlusOneButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setText("+1");
        setOnClickListener(this);
    }

    /** The stand-in has one size, the standard one. */
    public void setSize(int size) {
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
    }

    /** The stand-in shows no count beside the button. */
    public void setAnnotation(int annotation) {
        setText(plusOned ? "+1 \u2713" : "+1");
    }

    /** The page that the +1 is for; there is no +1 activity, so the request code is not used. */
    public void initialize(String url, int activityRequestCode) {
        if (url != null && !url.equals(this.url)) {
            plusOned = false;
        }
        this.url = url;
        setEnabled(url != null);
        setAnnotation(ANNOTATION_NONE);
    }

    @Override
    public void onClick(View view) {
        plusOned = !plusOned;
        setAnnotation(ANNOTATION_NONE);
    }
}
