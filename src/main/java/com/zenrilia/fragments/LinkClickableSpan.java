/*
 * Clickable text span that routes a tapped link by its URL. A URL containing one fixed code opens
 * YoutubeAPI with that code as video_code, a URL containing play_audio opens OfferAudioView, and
 * every other URL opens in OpenURLInWebViewActivity.
 */
package com.zenrilia.fragments;

import android.content.Intent;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.View;

import com.reporting.errors.ErrorLogger;
import com.zenrilia.activities.OfferAudioView;
import com.zenrilia.activities.OpenURLInWebViewActivity;
import com.zenrilia.activities.YoutubeAPI;

final class LinkClickableSpan extends ClickableSpan{
			final InviteFragment fragment;
			final URLSpan span;
			
		LinkClickableSpan(InviteFragment invitefragment, URLSpan urlspan)
		{
			fragment = invitefragment;
			span = urlspan;
		}

		@Override
		public void onClick(View widget) {
			
			if (span.getURL().contains("yKxHwwlKD5Q")) {
				try {
					// The extras sent are an empty offer_key and a referenceId taken from the
					// current time in milliseconds.
					this.fragment.getActivity().startActivity(new Intent(this.fragment.getActivity(),YoutubeAPI.class).putExtra("video_code", "yKxHwwlKD5Q").putExtra("offer_key", "").putExtra("referenceId", System.currentTimeMillis()));
				
				
				} catch (Exception e) {
					ErrorLogger.logException(e);
				}
			}
			 else if (span.getURL().contains("play_audio" )) {
				 
				 // This branch starts OfferAudioView with no extras, so the span's URL is not
				 // passed on.
				 Intent i = new Intent(this.fragment.getActivity(),OfferAudioView.class);
					
					this.fragment.startActivity(i);
				 
			 }
			
			else {
				try {
					Intent intent = new Intent(this.fragment.getActivity(),
							OpenURLInWebViewActivity.class);
					// The full span URL is passed unchanged as the url extra, and
					// isFromProductDetail is always true on this path.
					intent.putExtra("url", span.getURL());
					intent.putExtra("isFromProductDetail", true);
					this.fragment.startActivity(intent);

				} catch (Exception ex) {
					ErrorLogger.logException(ex);
				}
			}
			new StringBuilder().append(span.getURL());
		}
	}
