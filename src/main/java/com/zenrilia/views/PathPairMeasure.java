/*
 * Wraps two paths in PathMeasures and caches both lengths once, so MorphingIconDrawable.draw can
 * turn progress into a distance along either path without measuring again.
 */
package com.zenrilia.views;

import android.graphics.Path;
import android.graphics.PathMeasure;

final class PathPairMeasure {
	final PathMeasure firstMeasure, secondMeasure;
	final float firstLength, secondLength;

	private PathPairMeasure(Path path1, Path path2) {
		// forceClosed false: open paths are measured as drawn, with no closing segment.
		firstMeasure = new PathMeasure(path1, false);
		secondMeasure = new PathMeasure(path2, false);
		firstLength = firstMeasure.getLength();
		secondLength = secondMeasure.getLength();
	}

	PathPairMeasure(Path path1, Path path2, byte discard) {
		this(path1, path2);
	}
}
