/*
 * Shows a cancelable dialog inviting the user to like a page; the dialog sits over an activity
 * that sets no content view of its own. Text for the dialog comes from the "facebook_text_postId"
 * extra, split on "$" into a page id, HTML like text and a title. The close icon, the dialog's
 * dismissal and the like image each get their own listener object. openFacebookPage opens the page
 * in the native app when it is installed and in the browser otherwise.
 */
package com.zenrilia.activities;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenrilia.utils.ApiClient;
import com.zenrilia.utils.ResultCallback;

import in.freeb.app.R;

public class ActivityFaceBookLike extends Activity implements View.OnClickListener, ResultCallback {

    ApiClient apiCaller;
    private TextView likeTextView;
    private ImageView likeImageView;
    private TextView titleText;
    private String pageId;
    private String appName;
    private String likeText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        try {
            String notificationPostId =  getIntent().getStringExtra("facebook_text_postId");
            // For an extra of "123$Like us$My App", the page id is "123", the text is "Like us"
            // and the title is "My App".
            pageId = notificationPostId.split("\\$")[0];
            likeText = notificationPostId.split("\\$")[1];
            appName = notificationPostId.split("\\$")[2];

        } catch (Exception e) {
            pageId = "YOUR_FACEBOOK_PAGE_ID";
            likeText = "Like us on Facebook";
            appName = getResources().getString(R.string.app_name);
        }

        // The dialog can be closed with the back key or a touch outside it.
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.activity_facebook_like);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);

        likeTextView = (TextView) dialog.findViewById(R.id.faceBookLikeTextView);

        likeImageView = (ImageView)dialog.findViewById(R.id.facebook_like_view);
        likeTextView.setText(Html.fromHtml(likeText));
        likeTextView.setMovementMethod(LinkMovementMethod.getInstance());

        ImageView cancelButton =  (ImageView) dialog.findViewById(R.id.imageViewClose);

        titleText = (TextView)dialog.findViewById(R.id.actiobBarText);
        titleText.setText(appName);
        cancelButton.setOnClickListener(new FaceBookLikeDismissClickListener(this,dialog));

        dialog.setOnDismissListener(new FaceBookLikeDismissListener(this));

        dialog.show();

        apiCaller = new ApiClient(this, this);
        likeImageView.setOnClickListener(new FaceBookLikeClickListener(this));
    }

    public final void openFacebookPage(Context context) {

        try {
            // getPackageInfo throws when the app is not installed, and startActivity throws when
            // no app handles the fb URI; both fall through to the web address in the catch.
            context.getPackageManager().getPackageInfo("com.facebook.katana", 0); //Checks if FB is even installed.
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("fb://page/" + pageId))); //Trys to make intent with FB's URI
        } catch (Exception e) {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/pages/FreeB/" + pageId))); //catches and opens a url to the desired page
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent)
    {
        super.onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    public void onClick(View v) {
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public final void onResult(String result, String requestID) {

    }
}
