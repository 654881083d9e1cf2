/*
 * Turns RecyclerView touch gestures into DragSwipeListener calls: a long-press drag reports a move
 * and a swipe reports the swiped adapter position. In a grid, items drag in four directions and
 * can't be swiped. In any other layout, items drag vertically and swipe sideways. While a swipe is
 * in progress the row fades as it moves, and clearView restores full opacity when the gesture
 * ends.
 */
package com.zenrilia.dragswipe;

import android.graphics.Canvas;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

public final class SwipeDragCallback extends ItemTouchHelper.Callback
{
    private final DragSwipeListener listener;

    public SwipeDragCallback(final DragSwipeListener listener)
    {
        this.listener = listener;
    }

    @Override
    public final boolean isLongPressDragEnabled()
    {
        return true;
    }

    @Override
    public final boolean isItemViewSwipeEnabled()
    {
        return true;
    }

    @Override
    public final int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder)
    {
        // Grids get all four drag directions and no swipe flags; any other layout manager drags up
        // or down and swipes toward start or end.
        if (recyclerView.getLayoutManager() instanceof GridLayoutManager)
            return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT, 0);
        else
            return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, ItemTouchHelper.START | ItemTouchHelper.END);
    }

    @Override
    public final boolean onMove(final RecyclerView recyclerView,
                                final RecyclerView.ViewHolder source,
                                final RecyclerView.ViewHolder target)
    {
        // Items of different view types never trade places, so a row of one type will not swap
        // with a row of another.
        if(source.getItemViewType() != target.getItemViewType())
        {
            return false;
        }

        // The listener's boolean result is ignored; returning true tells ItemTouchHelper that the
        // move took place.
        listener.onItemMoved(source.getAdapterPosition(), target.getAdapterPosition());
        return true;
    }

    @Override
    public final void onSwiped(final RecyclerView.ViewHolder viewHolder, final int direction)
    {
        listener.onItemSwiped(viewHolder.getAdapterPosition());
    }

    @Override
    public final void onChildDraw(final Canvas c,
                                  final RecyclerView recyclerView,
                                  final RecyclerView.ViewHolder viewHolder,
                                  final float dX,
                                  final float dY,
                                  final int actionState,
                                  final boolean isCurrentlyActive)
    {
        if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE)
        {
            // Opacity falls linearly with swipe distance. On a 400 px row, a dX of -100 gives an
            // alpha of 0.75, and a full-width swipe gives 0.
            final float alpha = 1 - (Math.abs(dX) / ((float) viewHolder.itemView.getWidth()));
            viewHolder.itemView.setAlpha(alpha);
            viewHolder.itemView.setTranslationX(dX);
        }
        else
        {
            super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
        }
    }

    @Override
    public final void onSelectedChanged(final RecyclerView.ViewHolder viewHolder, final int actionState)
    {
        super.onSelectedChanged(viewHolder, actionState);
    }

    @Override
    public final void clearView(final RecyclerView recyclerView, final RecyclerView.ViewHolder viewHolder)
    {
        super.clearView(recyclerView, viewHolder);
        // Resets the fade applied in onChildDraw, so a recycled view does not stay transparent.
        viewHolder.itemView.setAlpha(1F);
    }
}
