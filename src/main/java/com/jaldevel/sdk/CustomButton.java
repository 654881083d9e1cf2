/*
 * Button that styles itself when it is sized: its label comes from the first element of a String[]
 * tag, and its colors come from static fields shared by all instances.
 */
package com.jaldevel.sdk;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.Button;

public class CustomButton extends Button{
    public static String textColor = "";
    public static String backgroundColor ="#d63903";

    public CustomButton(Context context){
        super(context);
    }
    public CustomButton(Context context, AttributeSet attrs){
        super(context, attrs);
        // Only this constructor loads display metrics, and loadDisplayMetrics casts the context to
        // Activity.
        DisplayMetricsHolder.loadDisplayMetrics(context);
    }
    public CustomButton(Context context, AttributeSet attrs, int defStyle){
        super(context, attrs, defStyle);
    }
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        setText(((String[])this.getTag())[0]);
        // sizeUnit is an int, so a sizeUnit of 10 gives a text size of 18.
        setTextSize(DisplayMetricsHolder.sizeUnit * 1.8f);
        setTextColor(Color.parseColor(textColor));
        // The default color keeps the drawable background; any other value replaces it with a flat
        // color parsed from the string.
        if( backgroundColor.equalsIgnoreCase("#d63903") ){

            setBackgroundResource(DrawableIds.buttonBackground);
        }
        else{

            setBackgroundColor(Color.parseColor(backgroundColor));
        }
    }
}
