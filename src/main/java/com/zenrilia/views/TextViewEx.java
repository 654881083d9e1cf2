/*
 * A TextView that, once setJustifiedText has been called, draws its text itself. The text is split
 * at newlines, TextWrapper.wrapText breaks each piece into display lines, and the words are placed
 * one by one with the extra space from the wrapper spread between them. Until then, drawing is
 * left to TextView. An optional bitmap cache, switched by setDrawingCacheEnabled, keeps the first
 * custom rendering and replays it. Every constructor also applies the light font asset and black
 * text.
 */
package com.zenrilia.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.TextView;

import com.zenrilia.utils.TextWrapper;

public class TextViewEx extends TextView {

	/**
	 * Passed to wrapText on every custom draw, so it only matters after setJustifiedText.
	 */
	public boolean justifyEnabled = false;

	public TextViewEx(Context context) {
		super(context);
		applyFont(context);
	}

	public TextViewEx(Context context, AttributeSet attrs) {
		super(context, attrs);
		applyFont(context);
	}

	public TextViewEx(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		applyFont(context);
	}

	private void applyFont(Context context) {
		try {
			Typeface customFont = Typeface.createFromAsset(context.getAssets(),
					"fonts/roboto_light.ttf");
			setTypeface(customFont);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		// Runs even when font loading fails, and overrides any text color from XML.
		setTextColor(Color.BLACK);
	}

	int count = 0;
	private Paint paint = new Paint();
	private float spaceWidth = 0.0f;
	private float drawX = 0.0f;
	private float drawY = 0.0f;
	private float lineHeight = 0.0f;
	private float availableWidth = 0.0f;

	private String[] lines, words;
	private String currentLine, justifiedLine, separator = "";
	private float extraSpace, wordSpacing;
	private boolean hasCustomText = false;
	/**
	 * What wrapText returns for the current line: [0] the line's text, [1] a Float of extra space,
	 * [2] an Integer index into the trimmed piece where the rest begins.
	 */
	private Object[] layoutResult;
	private Paint.Align align = Paint.Align.LEFT;
	private Bitmap cacheBitmap = null;
	private boolean cacheEnabled = false;

	/**
	 * Only records the flag that onDraw reads; super is not called.
	 */
	@Override
	public void setDrawingCacheEnabled(boolean enabled) {
		cacheEnabled = enabled;
	}

	/**
	 * The only place that switches onDraw to the custom layout; plain setText leaves the flag as
	 * it is.
	 */
	public final void setJustifiedText(String text) {
		hasCustomText = true;
		super.setText(text);
	}

	@SuppressLint("NewApi")
	@Override
	protected void onDraw(Canvas canvas) {
		if (!hasCustomText) {
			super.onDraw(canvas);
		} else {
			// the view's own canvas; with caching on, text is drawn into the bitmap instead
			Canvas targetCanvas = canvas;
			if (cacheEnabled) {
				// Once the bitmap exists, it is drawn as it is on every later call, and layout is
				// skipped.
				if (cacheBitmap != null) {
					canvas.drawBitmap(cacheBitmap, 0, 0, paint);
					return;
				}
				// On the first cached draw, the bitmap takes the view's current size and the text
				// goes into it; targetCanvas still holds the view's canvas for the copy at the
				// end.
				cacheBitmap = Bitmap.createBitmap(getWidth(), getHeight(),
						Bitmap.Config.ARGB_4444);
				canvas = new Canvas(cacheBitmap);
			}

			// The paint copies the view's color, typeface and size, so the custom text matches
			// TextView attributes.
			paint.setColor(getCurrentTextColor());
			paint.setTypeface(getTypeface());
			paint.setTextSize(getTextSize());
			paint.setTextAlign(align);
			paint.setFlags(Paint.ANTI_ALIAS_FLAG);

			availableWidth = getWidth() - getPaddingLeft() - getPaddingRight();
			int maxLines = Integer.MAX_VALUE;
			// getMaxLines only exists from API 16; on older versions there is no line limit.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
				maxLines = getMaxLines();
			}
			// Splits around each newline and keeps it as its own element, e.g. "a\n\nb" gives
			// ["a", "\n", "\n", "b"].
			lines = getText().toString().split("((?<=\n)|(?=\n))");

			// The first baseline sits one line height down, less half a pixel; each later line
			// adds lineHeight.
			drawY = lineHeight = getLineHeight() - 0.5f;
			spaceWidth = paint.measureText(" ");

			// w walks the pieces, and lineCount counts display lines drawn, so drawing stops after
			// maxLines.
			for (int w = 0, lineCount = 1; w < lines.length
					&& lineCount <= maxLines; w++) {
				currentLine = lines[w];
				drawX = 0;

				if (currentLine.length() == 0)
					continue;

				if (currentLine.equals("\n")) {
					drawY += lineHeight;
					continue;
				}

				// Trimming can leave a whitespace-only piece empty, so the length is checked
				// again.
				currentLine = currentLine.trim();

				if (currentLine.length() == 0)
					continue;

				layoutResult = TextWrapper.wrapText(currentLine, paint,
						spaceWidth, availableWidth, justifyEnabled, separator);
				justifiedLine = (String) layoutResult[0];
				extraSpace = (Float) layoutResult[1];

				Integer lastIndex = (Integer) layoutResult[2];

				words = justifiedLine.split(" ");
				// Extra space is shared among the gaps, e.g. 12px over 4 words gives 4px per gap;
				// Float.MIN_VALUE means no extra spacing.
				wordSpacing = extraSpace != Float.MIN_VALUE ? extraSpace
						/ (words.length - 1) : 0;

				for (int j = 0; j < words.length; j++) {
					String s = words[j];

					// On the last allowed line, "..." is drawn instead of the final word.
					if (lineCount == maxLines && j == (words.length - 1)) {
						canvas.drawText("...", drawX, drawY, paint);
					} else if (j == 0) {
						if (align == Paint.Align.RIGHT) {
							canvas.drawText(s, getWidth() - getPaddingRight(),
									drawY, paint);
							drawX += (getWidth() - getPaddingRight());
						} else {
							canvas.drawText(s, getPaddingLeft(), drawY, paint);
							drawX += getPaddingLeft();
						}
					} else {
						canvas.drawText(s, drawX, drawY, paint);
					}

					// Moves past this word's width plus one space and the gap share, leftward when
					// the alignment is RIGHT.
					if (align == Paint.Align.RIGHT)
						drawX -= paint.measureText(s) + spaceWidth + wordSpacing;
					else
						drawX += paint.measureText(s) + spaceWidth
								+ wordSpacing;

				}

				++lineCount;

				// The piece is replaced by its unplaced remainder, and w-- processes it again,
				// e.g. "one two three" wrapped after "two" leaves " three". drawY advances only
				// when text remains, because an empty remainder is skipped and the "\n" element
				// moves to the next line.
				if (lines[w].length() > 0) {
					lines[w] = currentLine.substring(lastIndex);
					drawY += (lines[w].length() > 0 ? lineHeight : 0);
					w--;
				}
			}
			// Copies the freshly filled bitmap onto the view's own canvas.
			if (cacheEnabled)
				targetCanvas.drawBitmap(cacheBitmap, 0, 0, paint);
		}
	}
}
