package com.jaldevel.sdk;

/**
 * Post task whose reply never triggers any further work.
 */
final class EmptyResponseHandler extends HttpPostTask {

   @Override
   public final void onResult(String s) {
      // the response is ignored
   }

}
