/*
 * Sends a form-encoded HTTP POST off the UI thread and hands the response body to a subclass.
 * doInBackground passes the execute arguments to sendPost, which posts params, converted by
 * SurveyUtils.toPairs, to the URL that ApiClient resolves from the first argument and reads the
 * reply into a string. onPostExecute then passes that string to onResult on the UI thread. Callers
 * fill params before calling execute, and subclasses implement onResult.
 */
package com.jaldevel.sdk;

import android.os.AsyncTask;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;

import com.zenrilia.utils.ApiClient;

public abstract class HttpPostTask extends AsyncTask {
    /**
     * Form fields for the request; fill before execute, since sendPost reads them on the
     * background thread.
     */
    Map params = new HashMap();
    /**
     * Starts empty and is only overwritten after a full read, so a failed request hands onResult
     * an empty string.
     */
    private String response = "";
    
    private String sendPost(String... urls) {
        HttpClient client = new DefaultHttpClient();
        // Only urls[0] is used; any further execute arguments are ignored.
        HttpPost post = new HttpPost(ApiClient.resolveUrl(urls[0]));

        try {
            post.setHeader("Content-Type", "application/x-www-form-urlencoded;charset=UTF-8");
            new ArrayList();
            ArrayList pairs = SurveyUtils.toPairs(this.params);
            post.setEntity(new UrlEncodedFormEntity(pairs, "UTF-8"));
            Header[] headers = post.getAllHeaders();
            PrintStream out = System.out;
            post.toString();
            out = System.out;
            out = System.out;
            (new StringBuilder("URL :: ")).append(urls[0]);
            out = System.out;

            for (Header header : headers) {
                out = System.out;
                (new StringBuilder()).append(header.getName()).append(": ").append(header.getValue());
            }

            Iterator keys = this.params.keySet().iterator();
            int index = 0;
            while (keys.hasNext()) {
                String key = (String) keys.next();
                out = System.out;
                (new StringBuilder()).append(index).append(" : ").append(key).append(" : ").append((String) this.params.get(key));
                ++index;
            }

            out = System.out;
            // If execution or reading throws, the catch blocks below swallow the error and the
            // method returns response as it was.
            HttpResponse httpResponse = client.execute(post);
            // The body is decoded as ISO-8859-1 through an 8-character buffer, and readLine drops
            // line breaks, so lines are joined without separators.
            BufferedReader reader = new BufferedReader(new InputStreamReader(httpResponse.getEntity().getContent(), "iso-8859-1"), 8);

            StringBuilder body = new StringBuilder();
            try {
                String line;
                while ((line = reader.readLine()) != null) {
                    body.append(line);
                }
            } finally {
                // Closing in finally releases the stream even when readLine throws.
                reader.close();
            }
            this.response = body.toString();
        } catch (ClientProtocolException e) {
        } catch (IOException e) {
        } finally {
            // Shutting down the connection manager in finally frees the client's connections on
            // success and on error alike.
            client.getConnectionManager().shutdown();
        }

        return this.response;
    }
    
    public abstract void onResult(String result);

    @Override
    protected Object doInBackground(Object[] args) {
        // The cast needs execute to have been called with String arguments, or it throws
        // ClassCastException.
        return this.sendPost((String[])args);
    }

    @Override
    protected void onPostExecute(Object result) {
        String text = (String)result;
        super.onPostExecute(text);
        PrintStream out = System.out;
        // Runs on the UI thread, so onResult implementations may update views.
        this.onResult(text);
    }
}
