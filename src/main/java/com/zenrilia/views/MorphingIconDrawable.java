/*
 * Draws an animated icon of three stroked straight lines whose endpoints glide along curved guide
 * paths as progress goes from 0 to 1. For each line the constructor builds two PathPairMeasures,
 * one routing the start point and one the end point, each made of two curve segments used in the
 * first and second halves of progress. draw maps progress to a distance on the current segment,
 * fills the shared startPoint and endPoint arrays, trims them if trimEnds is set, and draws the
 * line before the next MorphLine reuses those arrays. The setters change state and invalidate, so
 * the next draw shows them.
 */
package com.zenrilia.views;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

public final class MorphingIconDrawable extends Drawable {
	private static final float SCALE = 3f;

	/**
	 * Path coordinates are written so that density 3 maps them one to one; any other density
	 * scales them by density/3 around the origin, e.g. density 2 turns (60, 20) into (40, 13.33).
	 * At density 3 the path is left as built.
	 */
	private static void scalePath(Path path, float density) {
		if (density != SCALE) {
			Matrix transform = new Matrix();
			transform.setScale(density / SCALE, density / SCALE, 0, 0);
			path.transform(transform);
		}
	}

	/**
	 * Each line is built once in the constructor and drawn on every draw call; all three have this
	 * drawable as owner.
	 */
	private MorphLine firstLine, secondLine, thirdLine;
	private final Rect bounds;
	/**
	 * When true, draw flips the canvas vertically about the icon's center.
	 */
	private boolean mirrored;

	/**
	 * A single paint shared by all three lines, so alpha, color filter and stroke color always
	 * apply to all of them together.
	 */
	final Paint paint;
	/**
	 * Scratch buffers that getPosTan writes into. All lines share them, so each line must be drawn
	 * before the next one overwrites them.
	 */
	final float[] startPoint = new float[]{0, 0};
	final float[] endPoint = new float[]{0, 0};
	final boolean trimEnds;
	final float halfStroke;
	/**
	 * progress is the animation position in [0, 1], set by setProgress. The other fields are
	 * per-line scratch values that only the trim step in draw uses.
	 */
	float progress, deltaX, deltaY, segmentLength, startRatio, endRatio;

	private MorphingIconDrawable(Resources resources, byte trimEnds) {
		this.trimEnds = false;
		final float density = resources.getDisplayMetrics().density;
		// The stroke is 2dp wide, e.g. 6px at density 3, which gives halfStroke = 3px.
		final float strokeSize = 2.0f * density;
		halfStroke = strokeSize / 2f;
		paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.SUBPIXEL_TEXT_FLAG);
		// BUTT caps end each stroke exactly at its computed endpoints, without extending past
		// them.
		paint.setStrokeCap(Paint.Cap.BUTT);
		paint.setColor(Color.BLACK);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(strokeSize);
		// A fixed square of 23.5dp, e.g. (int) 70.5 = 70px at density 3; the getIntrinsic methods
		// report it.
		final int intrinsicSize = (int) (23.5f * density);
		bounds = new Rect(0, 0, intrinsicSize, intrinsicSize);

		// create paths for first line
		final Path linePathOneToTwo = new Path();
		// The start point's route for the first line. Offsets in rCubicTo are relative to (5.042,
		// 20), so the curve ends at about (60.532, 17.235), where the next path begins, and the
		// point runs on without a jump at progress 0.5.
		linePathOneToTwo.moveTo(5.042f, 20);
		linePathOneToTwo.rCubicTo(8.125f, -16.317f, 39.753f, -27.851f, 55.49f,
				-2.765f);
		final Path linePathTwoToThree = new Path();
		linePathTwoToThree.moveTo(60.531f, 17.235f);
		linePathTwoToThree.rCubicTo(11.301f, 18.015f, -3.699f, 46.083f,
				-23.725f, 43.456f);
		// Both halves of a pair are scaled by the same factor, so they stay joined after scaling.
		scalePath(linePathOneToTwo, density);
		scalePath(linePathTwoToThree, density);
		final PathPairMeasure linePositionOneWithTwoAndTwoWithThree = new PathPairMeasure(
				linePathOneToTwo, linePathTwoToThree, (byte) 0x0);

		final Path linePathTwoToTwo = new Path();
		// The end point's route for the first line, starting at (64.959, 20). Its relative end,
		// (42.402, 62.699), is exactly where the following absolute-coordinate cubicTo path
		// starts.
		linePathTwoToTwo.moveTo(64.959f, 20);
		linePathTwoToTwo.rCubicTo(4.457f, 16.75f, 1.512f, 37.982f, -22.557f,
				42.699f);
		final Path linePathTwoToThreeTwo = new Path();
		linePathTwoToThreeTwo.moveTo(42.402f, 62.699f);
		linePathTwoToThreeTwo.cubicTo(18.333f, 67.418f, 8.807f, 45.646f,
				8.807f, 32.823f);
		scalePath(linePathTwoToTwo, density);
		scalePath(linePathTwoToThreeTwo, density);
		final PathPairMeasure linePositionTwoWithTwoAndTwoWithThreeTwo = new PathPairMeasure(
				linePathTwoToTwo, linePathTwoToThreeTwo, (byte) 0x0);
		// At progress 0 this line runs from (5.042, 20) to (64.959, 20) before scaling; the second
		// and third lines start at y 35 and y 50.
		firstLine = new MorphLine(this,
				linePositionOneWithTwoAndTwoWithThree,
				linePositionTwoWithTwoAndTwoWithThreeTwo, (byte) 0x0);

		// create paths for second line
		final Path linePathOneToTwoTwo = new Path();
		linePathOneToTwoTwo.moveTo(5.042f, 35f);
		// cubicTo takes absolute coordinates, so this curve ends at (35, 6.791), the exact start
		// of the second half.
		linePathOneToTwoTwo.cubicTo(5.042f, 20.333f, 18.625f, 6.791f, 35f,
				6.791f);
		final Path linePathTwoToThreeThree = new Path();
		linePathTwoToThreeThree.moveTo(35f, 6.791f);
		linePathTwoToThreeThree.rCubicTo(16.083f, 0, 26.853f, 16.702f, 26.853f,
				28.209f);
		scalePath(linePathOneToTwoTwo, density);
		scalePath(linePathTwoToThreeThree, density);
		final PathPairMeasure secondLinePositionOneWithTwoAndTwoWithThree = new PathPairMeasure(
				linePathOneToTwoTwo, linePathTwoToThreeThree, (byte) 0x0);

		final Path linePathTwoToTwoTwo = new Path();
		// The relative offsets end this curve at about (35.001, 61.416), where the second half of
		// the end route begins.
		linePathTwoToTwoTwo.moveTo(64.959f, 35);
		linePathTwoToTwoTwo.rCubicTo(0, 10.926f, -8.709f, 26.416f, -29.958f,
				26.416f);
		final Path linePathTwoToThreeTwoTwo = new Path();
		linePathTwoToThreeTwoTwo.moveTo(35f, 61.416f);
		linePathTwoToThreeTwoTwo.rCubicTo(-7.5f, 0, -23.946f, -8.211f, -23.946f,
				-26.416f);
		scalePath(linePathTwoToTwoTwo, density);
		scalePath(linePathTwoToThreeTwoTwo, density);
		final PathPairMeasure secondLinePositionTwoWithTwoAndTwoWithThreeTwo = new PathPairMeasure(
				linePathTwoToTwoTwo, linePathTwoToThreeTwoTwo, (byte) 0x0);
		secondLine = new MorphLine(this,
				secondLinePositionOneWithTwoAndTwoWithThree,
				secondLinePositionTwoWithTwoAndTwoWithThreeTwo, (byte) 0x0);

		// create paths for third line
		final Path linePathOneToTwoOne = new Path();
		linePathOneToTwoOne.moveTo(5.042f, 50);
		linePathOneToTwoOne.cubicTo(2.5f, 43.312f, 0.013f, 26.546f, 9.475f,
				17.346f);
		final Path linePathTwoToThreeOne = new Path();
		linePathTwoToThreeOne.moveTo(9.475f, 17.346f);
		linePathTwoToThreeOne.rCubicTo(9.462f, -9.2f, 24.188f, -10.353f,
				27.326f, -8.245f);
		scalePath(linePathOneToTwoOne, density);
		scalePath(linePathTwoToThreeOne, density);
		final PathPairMeasure thirdLinePositionOneWithTwoAndTwoWithThree = new PathPairMeasure(
				linePathOneToTwoOne, linePathTwoToThreeOne, (byte) 0x0);

		final Path linePathTwoToTwoOne = new Path();
		linePathTwoToTwoOne.moveTo(64.959f, 50);
		linePathTwoToTwoOne.rCubicTo(-7.021f, 10.080f, -20.584f, 19.699f,
				-37.361f, 12.74f);
		final Path linePathTwoToThreeTwoOne = new Path();
		linePathTwoToThreeTwoOne.moveTo(27.598f, 62.699f);
		linePathTwoToThreeTwoOne.rCubicTo(-15.723f, -6.521f, -18.8f, -23.543f,
				-18.8f, -25.642f);
		scalePath(linePathTwoToTwoOne, density);
		scalePath(linePathTwoToThreeTwoOne, density);
		final PathPairMeasure thirdLinePositionTwoWithTwoAndTwoWithThreeTwo = new PathPairMeasure(
				linePathTwoToTwoOne, linePathTwoToThreeTwoOne, (byte) 0x0);
		thirdLine = new MorphLine(this,
				thirdLinePositionOneWithTwoAndTwoWithThree,
				thirdLinePositionTwoWithTwoAndTwoWithThreeTwo, (byte) 0x0);
	}

	public MorphingIconDrawable(Resources resources) {
		this(resources, (byte) 0x0);
	}

	@Override
	public final int getIntrinsicHeight() {
		return bounds.height();
	}

	@Override
	public final int getIntrinsicWidth() {
		return bounds.width();
	}

	@Override
	public final void draw(Canvas canvas) {
		// canvas.scale(1, -1) about the center mirrors top to bottom; at 70px, integer division
		// puts the pivot at (35, 35). The save is undone by the restore at the end.
		if (mirrored) {
			canvas.save();
			canvas.scale(1f, -1f, getIntrinsicWidth() / 2, getIntrinsicHeight()
					/ 2);
		}
		// draw first line
		if (firstLine.owner.progress <= 0.5f) {
			// In the first half of progress the start point walks the first path at distance
			// progress * 2 * firstLength, e.g. progress 0.25 on an 80px path gives 40px. owner is
			// this drawable, so owner.progress is progress.
			firstLine.firstMeasure.firstMeasure.getPosTan((firstLine.owner.progress * 2f)
							* firstLine.firstMeasure.firstLength,
					firstLine.owner.startPoint, null);
		} else {
			// In the second half the walk restarts on the second path: (progress - 0.5) * 2 *
			// secondLength, e.g. progress 0.75 on a 60px path gives 30px, and progress 1 reaches
			// its end.
			firstLine.firstMeasure.secondMeasure.getPosTan(((firstLine.owner.progress - 0.5f) * 2f)
							* firstLine.firstMeasure.secondLength,
					firstLine.owner.startPoint, null);
		}
		if (firstLine.owner.progress <= 0.5f) {
			// The end point follows the same rule on the line's second PathPairMeasure, so both
			// ends move in step.
			firstLine.secondMeasure.firstMeasure.getPosTan((firstLine.owner.progress * 2f)
							* firstLine.secondMeasure.firstLength,
					firstLine.owner.endPoint, null);
		} else {
			firstLine.secondMeasure.secondMeasure.getPosTan(((firstLine.owner.progress - 0.5f) * 2f)
							* firstLine.secondMeasure.secondLength,
					firstLine.owner.endPoint, null);
		}
		// Pulls each end in by halfStroke along the segment. Start becomes start + delta * h/L and
		// end becomes end - delta * h/L, e.g. L = 10, h = 3 gives startRatio 0.7 and endRatio 0.3,
		// and each end moves 3px inward.
		if (firstLine.owner.trimEnds) {
			firstLine.owner.deltaX = firstLine.owner.endPoint[0]
					- firstLine.owner.startPoint[0];
			firstLine.owner.deltaY = firstLine.owner.endPoint[1]
					- firstLine.owner.startPoint[1];
			firstLine.owner.segmentLength = (float) Math
					.sqrt(firstLine.owner.deltaX * firstLine.owner.deltaX
							+ firstLine.owner.deltaY * firstLine.owner.deltaY);
			firstLine.owner.startRatio = (firstLine.owner.segmentLength - firstLine.owner.halfStroke)
					/ firstLine.owner.segmentLength;
			firstLine.owner.endRatio = firstLine.owner.halfStroke
					/ firstLine.owner.segmentLength;
			firstLine.owner.startPoint[0] = firstLine.owner.endPoint[0]
					- firstLine.owner.deltaX * firstLine.owner.startRatio;
			firstLine.owner.startPoint[1] = firstLine.owner.endPoint[1]
					- firstLine.owner.deltaY * firstLine.owner.startRatio;
			firstLine.owner.endPoint[0] = firstLine.owner.endPoint[0]
					- firstLine.owner.deltaX * firstLine.owner.endRatio;
			firstLine.owner.endPoint[1] = firstLine.owner.endPoint[1]
					- firstLine.owner.deltaY * firstLine.owner.endRatio;
		}
		// The curves only guide the endpoints; what is stroked is always the straight segment
		// between them.
		canvas.drawLine(firstLine.owner.startPoint[0],
				firstLine.owner.startPoint[1], firstLine.owner.endPoint[0],
				firstLine.owner.endPoint[1], firstLine.owner.paint);

		// draw second line
		if (secondLine.owner.progress <= 0.5f) {
			// The second line repeats the same steps and overwrites startPoint and endPoint, which
			// is why the first line is already drawn by this point.
			secondLine.firstMeasure.firstMeasure.getPosTan((secondLine.owner.progress * 2f)
							* secondLine.firstMeasure.firstLength,
					secondLine.owner.startPoint, null);
		} else {
			secondLine.firstMeasure.secondMeasure.getPosTan(((secondLine.owner.progress - 0.5f) * 2f)
							* secondLine.firstMeasure.secondLength,
					secondLine.owner.startPoint, null);
		}
		if (secondLine.owner.progress <= 0.5f) {
			secondLine.secondMeasure.firstMeasure.getPosTan((secondLine.owner.progress * 2f)
							* secondLine.secondMeasure.firstLength,
					secondLine.owner.endPoint, null);
		} else {
			secondLine.secondMeasure.secondMeasure.getPosTan(((secondLine.owner.progress - 0.5f) * 2f)
							* secondLine.secondMeasure.secondLength,
					secondLine.owner.endPoint, null);
		}
		if (secondLine.owner.trimEnds) {
			secondLine.owner.deltaX = secondLine.owner.endPoint[0]
					- secondLine.owner.startPoint[0];
			secondLine.owner.deltaY = secondLine.owner.endPoint[1]
					- secondLine.owner.startPoint[1];
			secondLine.owner.segmentLength = (float) Math
					.sqrt(secondLine.owner.deltaX * secondLine.owner.deltaX
							+ secondLine.owner.deltaY
							* secondLine.owner.deltaY);
			secondLine.owner.startRatio = (secondLine.owner.segmentLength - secondLine.owner.halfStroke)
					/ secondLine.owner.segmentLength;
			secondLine.owner.endRatio = secondLine.owner.halfStroke
					/ secondLine.owner.segmentLength;
			secondLine.owner.startPoint[0] = secondLine.owner.endPoint[0]
					- secondLine.owner.deltaX * secondLine.owner.startRatio;
			secondLine.owner.startPoint[1] = secondLine.owner.endPoint[1]
					- secondLine.owner.deltaY * secondLine.owner.startRatio;
			secondLine.owner.endPoint[0] = secondLine.owner.endPoint[0]
					- secondLine.owner.deltaX * secondLine.owner.endRatio;
			secondLine.owner.endPoint[1] = secondLine.owner.endPoint[1]
					- secondLine.owner.deltaY * secondLine.owner.endRatio;
		}
		canvas.drawLine(secondLine.owner.startPoint[0],
				secondLine.owner.startPoint[1], secondLine.owner.endPoint[0],
				secondLine.owner.endPoint[1], secondLine.owner.paint);

		// draw third line
		if (thirdLine.owner.progress <= 0.5f) {
			// The third line follows the same pattern; its points are drawn right away, before
			// restore ends any mirroring.
			thirdLine.firstMeasure.firstMeasure.getPosTan((thirdLine.owner.progress * 2f)
							* thirdLine.firstMeasure.firstLength,
					thirdLine.owner.startPoint, null);
		} else {
			thirdLine.firstMeasure.secondMeasure.getPosTan(((thirdLine.owner.progress - 0.5f) * 2f)
							* thirdLine.firstMeasure.secondLength,
					thirdLine.owner.startPoint, null);
		}
		if (thirdLine.owner.progress <= 0.5f) {
			thirdLine.secondMeasure.firstMeasure.getPosTan((thirdLine.owner.progress * 2f)
							* thirdLine.secondMeasure.firstLength,
					thirdLine.owner.endPoint, null);
		} else {
			thirdLine.secondMeasure.secondMeasure.getPosTan(((thirdLine.owner.progress - 0.5f) * 2f)
							* thirdLine.secondMeasure.secondLength,
					thirdLine.owner.endPoint, null);
		}
		if (thirdLine.owner.trimEnds) {
			thirdLine.owner.deltaX = thirdLine.owner.endPoint[0]
					- thirdLine.owner.startPoint[0];
			thirdLine.owner.deltaY = thirdLine.owner.endPoint[1]
					- thirdLine.owner.startPoint[1];
			thirdLine.owner.segmentLength = (float) Math
					.sqrt(thirdLine.owner.deltaX * thirdLine.owner.deltaX
							+ thirdLine.owner.deltaY * thirdLine.owner.deltaY);
			thirdLine.owner.startRatio = (thirdLine.owner.segmentLength - thirdLine.owner.halfStroke)
					/ thirdLine.owner.segmentLength;
			thirdLine.owner.endRatio = thirdLine.owner.halfStroke
					/ thirdLine.owner.segmentLength;
			thirdLine.owner.startPoint[0] = thirdLine.owner.endPoint[0]
					- thirdLine.owner.deltaX * thirdLine.owner.startRatio;
			thirdLine.owner.startPoint[1] = thirdLine.owner.endPoint[1]
					- thirdLine.owner.deltaY * thirdLine.owner.startRatio;
			thirdLine.owner.endPoint[0] = thirdLine.owner.endPoint[0]
					- thirdLine.owner.deltaX * thirdLine.owner.endRatio;
			thirdLine.owner.endPoint[1] = thirdLine.owner.endPoint[1]
					- thirdLine.owner.deltaY * thirdLine.owner.endRatio;
		}
		canvas.drawLine(thirdLine.owner.startPoint[0],
				thirdLine.owner.startPoint[1], thirdLine.owner.endPoint[0],
				thirdLine.owner.endPoint[1], thirdLine.owner.paint);
		if (mirrored) {
			canvas.restore();
		}
	}

	/**
	 * This goes through the shared paint, so it changes all three lines and triggers a redraw.
	 */
	@Override
	public final void setAlpha(int alpha) {
		paint.setAlpha(alpha);
		invalidateSelf();
	}

	@Override
	public final void setColorFilter(ColorFilter cf) {
		paint.setColorFilter(cf);
		invalidateSelf();
	}

	@Override
	public final int getOpacity() {
		// Only the strokes are painted and the rest of the bounds stays transparent, hence
		// TRANSLUCENT.
		return PixelFormat.TRANSLUCENT;
	}

	/**
	 * Replaces the default black stroke color for all three lines.
	 */
	public final void setStrokeColor(int color) {
		paint.setColor(color);
		invalidateSelf();
	}

	public final void setProgress(float progress) {
		// Values outside [0, 1] are rejected; 0 and 1 themselves are accepted.
		if ((progress > 1f) || (progress < 0f))
			throw new IllegalArgumentException(
					"Value must be between 1 and zero inclusive!");
		this.progress = progress;
		invalidateSelf();
	}

	/**
	 * Takes effect on the next draw through the save, scale and restore around the line drawing.
	 */
	public final void setMirrored(boolean mirror) {
		mirrored = mirror;
		invalidateSelf();
	}
}
