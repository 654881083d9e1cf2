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

    /** setSize: the standard size. */
    public void a() {
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
    }

    /** setAnnotation: no count beside the button. */
    public void b() {
        setText(plusOned ? "+1 \u2713" : "+1");
    }

    /** initialize: the page that the +1 is for. */
    public void a(String url) {
        if (url != null && !url.equals(this.url)) {
            plusOned = false;
        }
        this.url = url;
        setEnabled(url != null);
        b();
    }

    @Override
    public void onClick(View view) {
        plusOned = !plusOned;
        b();
    }
}
