/*
 * An empty interface extending ViewPropertyAnimatorListener, so implementers supply its animation
 * callbacks.
 */
package com.zenrilia.views;

import android.support.v4.view.ViewPropertyAnimatorListener;

public interface LegacyViewListener extends ViewPropertyAnimatorListener {
}
