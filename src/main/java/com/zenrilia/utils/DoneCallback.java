/*
 * Single-method callback that signals completion without passing any result.
 */
package com.zenrilia.utils;

public interface DoneCallback {
    void onComplete();
}
