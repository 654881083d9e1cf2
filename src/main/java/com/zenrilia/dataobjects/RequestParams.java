/*
 * Groups a request URL, body and name-value parameter list, starting as empty strings and an empty
 * list.
 */
package com.zenrilia.dataobjects;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;

public final class RequestParams {
   private String body;
   private String url;
   private List<NameValuePair> params;

   public RequestParams() {
        this.url = "";
        this.params = new ArrayList();
        this.body = "";
    }
}
