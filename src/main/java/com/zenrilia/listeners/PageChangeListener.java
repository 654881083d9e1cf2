/*
 * Callback notified with the new position when the shown page changes.
 */
package com.zenrilia.listeners;

public interface PageChangeListener {
    void onPageChanged(int position);
}
