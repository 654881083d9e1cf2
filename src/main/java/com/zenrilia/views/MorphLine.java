/*
 * Groups the two PathPairMeasures that steer one drawn line: draw reads firstMeasure for the
 * line's start point and secondMeasure for its end point, and writes both into the owner's shared
 * point arrays.
 */
package com.zenrilia.views;

final class MorphLine {
	final MorphingIconDrawable owner;
	final PathPairMeasure firstMeasure, secondMeasure;

	private MorphLine(MorphingIconDrawable owner,
			PathPairMeasure firstPathPairMeasure,
			PathPairMeasure secondPathPairMeasure) {
		this.owner = owner;
		firstMeasure = firstPathPairMeasure;
		secondMeasure = secondPathPairMeasure;
	}

	MorphLine(MorphingIconDrawable morphingArrowDrawable,
			PathPairMeasure firstPathPairMeasure,
			PathPairMeasure secondPathPairMeasure, byte discard) {
		this(morphingArrowDrawable, firstPathPairMeasure, secondPathPairMeasure);
	}
}
