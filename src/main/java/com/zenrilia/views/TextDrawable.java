/*
 * A Drawable that paints a fixed string in black, left-aligned at x 0, with text 16dp high.
 */
package com.zenrilia.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;

public final class TextDrawable extends Drawable {
	Context context;
	private final Paint paint;
	private final String text;

	/**
	 * The context is kept because draw converts dp to pixels on every call.
	 */
	public TextDrawable(String text, Context context) {
		this.context = context;
		this.text = text;
		this.paint = new Paint();
		paint.setColor(Color.BLACK);
		// The cast truncates the pixel size, e.g. 16dp at density 1.33 gives 21.28, then 21.
		paint.setTextSize((int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, 16, context.getResources()
						.getDisplayMetrics()));
		paint.setAntiAlias(true);
		paint.setTextAlign(Paint.Align.LEFT);
	}

	@Override
	public final void draw(Canvas canvas) {
		int x = 0;
		// y is the text baseline, 6dp below the canvas origin, not the top of the glyphs.
		float y = TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, 6, context.getResources()
						.getDisplayMetrics());
		canvas.drawText(text, x, y, paint);
	}

	@Override
	public final void setAlpha(int alpha) {
		// The alpha and the color filter only change the paint; they show up on the next draw.
		paint.setAlpha(alpha);
	}

	@Override
	public final void setColorFilter(ColorFilter cf) {
		paint.setColorFilter(cf);
	}

	@Override
	public final int getOpacity() {
		return PixelFormat.TRANSLUCENT;
	}
}
