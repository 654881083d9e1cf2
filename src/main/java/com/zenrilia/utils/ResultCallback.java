/*
 * Receives response text and a tag: the request's tag on success, "-111" on error.
 */
package com.zenrilia.utils;

public interface ResultCallback {
    void onResult(String response, String tag);
}
