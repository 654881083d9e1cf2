/*
 * Callback notified when a loading state turns on or off.
 */
package com.zenrilia.listeners;

public interface LoadingListener {
    void onLoadingChanged(boolean isLoading);
}
