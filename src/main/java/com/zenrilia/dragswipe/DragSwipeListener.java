/*
 * Callbacks for reordering items by drag and removing them by swipe.
 */
package com.zenrilia.dragswipe;

public interface DragSwipeListener
{
    boolean onItemMoved(int oldPosition, int newPosition);

    void onItemSwiped(int position);
}
