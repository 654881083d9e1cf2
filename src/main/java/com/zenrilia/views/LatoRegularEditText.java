/*
 * An EditText that replaces its typeface with the regular font asset in all three constructors,
 * after the framework has applied XML attributes.
 */
package com.zenrilia.views;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.EditText;

public class LatoRegularEditText extends EditText {

	public LatoRegularEditText(Context context) {
		super(context);
		applyFont(context);
	}

	public LatoRegularEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		applyFont(context);
	}

	public LatoRegularEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		applyFont(context);
	}

	private void applyFont(Context context) {
		try {
			Typeface customFont = Typeface.createFromAsset(context.getAssets(), "fonts/roboto_regular.ttf");
			setTypeface(customFont);
		} catch (Exception ex) {
			// Any exception from loading or applying the font is printed only, so the field falls
			// back to its existing typeface.
			ex.printStackTrace();
		}
	}
}
