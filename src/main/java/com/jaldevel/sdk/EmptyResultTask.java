/*
 * HttpPostTask whose result handler ignores the response body entirely.
 */
package com.jaldevel.sdk;

final class EmptyResultTask extends HttpPostTask {
    @Override
    public final void onResult(String result) {
    }
}
