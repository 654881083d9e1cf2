/*
 * A Button whose constructors each load the light font asset after super, so it overrides any
 * typeface given in XML.
 */
package com.zenrilia.views;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.Button;

public class RobotoButton extends Button {

	public RobotoButton(Context context) {
		super(context);
		applyFont(context);
	}

	public RobotoButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		applyFont(context);
	}

	public RobotoButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		applyFont(context);
	}

	private void applyFont(Context context) {
		try {
			Typeface customFont = Typeface.createFromAsset(context.getAssets(), "fonts/roboto_light.ttf");
			setTypeface(customFont);
		} catch (Exception ex) {
			// If the asset fails to load, the trace is printed and the button keeps its earlier
			// typeface.
			ex.printStackTrace();
		}
	}
}
