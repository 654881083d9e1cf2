package com.zenrilia.fragments;

import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;
import android.widget.Toast;

final class WebViewDownloadListener implements DownloadListener
{
    final WebViewFragment fragment;

    WebViewDownloadListener(WebViewFragment fragment)
    {
        this.fragment = fragment;
    }
    /**
     * Downloads are handed to whichever app handles ACTION_VIEW for the URL. If no app handles it,
     * a message says so.
     */
    @Override
    public void onDownloadStart(String url, String userAgent,
                                String contentDisposition, String mimetype,
                                long contentLength) {

        try{
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            fragment.startActivity(intent);
        } catch(Exception e){
            if (fragment.getActivity() != null) {
                Toast.makeText(fragment.getActivity(), "No application found to perform this action", Toast.LENGTH_LONG).show();
            }
        }
    }
}
