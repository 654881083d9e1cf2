/*
 * Checkbox that styles itself when it is sized, taking its label from the first element of a
 * String[] tag and its text color from a static field shared by all instances.
 */
package com.jaldevel.sdk;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.CheckBox;

public class CustomCheckBox extends CheckBox{
    public static String textColor = "";

    public CustomCheckBox(Context context){
        super(context);
    }
    public CustomCheckBox(Context context, AttributeSet attrs){
        super(context, attrs);
        DisplayMetricsHolder.loadDisplayMetrics(context);

    }
    public CustomCheckBox(Context context, AttributeSet attrs, int defStyle){
        super(context, attrs, defStyle);
    }
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        try{
            // A content description of "dont_put_text" in any case leaves the label unset; if
            // there is no description, toString throws and the catch sets the label anyway.
            if(!this.getContentDescription().toString().equalsIgnoreCase("dont_put_text")){

                setText(((String[])this.getTag())[0]);
            }

        }catch (Exception e ){
            setText(((String[])this.getTag())[0]);
        }
        setTextSize(DisplayMetricsHolder.sizeUnit * 1.2f);
        // Left padding is 5% of the screen width using integer division, so a 1080 px wide screen
        // gives 54 px.
        setPadding( (5 * DisplayMetricsHolder.screenWidth)/100, 0, 0, 0);
        setButtonDrawable(DrawableIds.checkboxUnchecked);
        setTextColor(Color.parseColor(textColor));

    }
}
