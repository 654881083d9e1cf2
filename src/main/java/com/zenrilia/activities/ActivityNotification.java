package com.zenrilia.activities;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;
import android.widget.TextView;

import com.fenbelia.dataobjects.GcmNotification;
import com.reporting.errors.ErrorLogger;
import com.zenrilia.adapters.NotificationAdapter;
import com.zenrilia.application.LaddooApplication;
import com.zenrilia.database.AppDatabase;
import com.zenrilia.dragswipe.SwipeDragCallback;
import com.zenrilia.utils.AppUtils;
import com.zenrilia.utils.PrefsUtils;

import java.util.ArrayList;

import in.freeb.app.R;

/**
 * The push inbox: the stored notifications, newest as the database returns them. A tap marks one
 * read and opens its link; a swipe deletes it; "Clear all" empties the inbox; the switch chooses
 * whether pushes are also shown in the status bar (GCM_NOTIFICATION/isShowNotification).
 */
public class ActivityNotification extends AppCompatActivity {

    static CoordinatorLayout rootLayout;

    Context context;
    NotificationAdapter adapter;
    RecyclerView listView;
    ArrayList<GcmNotification> notifications = new ArrayList<GcmNotification>();
    boolean notificationEnabled;
    SwitchCompat notificationSwitch;
    TextView emptyView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(R.layout.activity_notification);
        rootLayout = (CoordinatorLayout) findViewById(R.id.notification_root);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle("Notifications");
        }
        ((TextView) findViewById(R.id.tv_wallet_balance)).setText(LaddooApplication.selectedValue);
        findViewById(R.id.walletView).setOnClickListener(new TranxHistoryClickListener(this));
        ((TextView) findViewById(R.id.tv_coin_balance)).setText(LaddooApplication.phoneNumber);
        findViewById(R.id.coinsView).setOnClickListener(new CoinsHistoryClickListener2(this));

        listView = (RecyclerView) findViewById(R.id.notification_list);
        listView.setLayoutManager(new LinearLayoutManager(this));
        emptyView = (TextView) findViewById(R.id.notification_empty);
        emptyView.setOnClickListener(new NotificationEmptyClickListener(this));

        notificationSwitch = (SwitchCompat) findViewById(R.id.notification_switch);
        notificationEnabled = PrefsUtils.getString2(this, "GCM_NOTIFICATION", "isShowNotification", "").equals("true");
        notificationSwitch.setChecked(notificationEnabled);
        notificationSwitch.setOnCheckedChangeListener(new NotificationCheckedChangeListener(this));
        // A click on the switch comes after its checked change, so turning it on asks to confirm.
        notificationSwitch.setOnClickListener(new NotificationEnableClickListener(this));

        findViewById(R.id.notification_clear_all).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NotificationReloadDialogListener listener = new NotificationReloadDialogListener(ActivityNotification.this);
                new AlertDialog.Builder(ActivityNotification.this).setMessage("Delete all notifications?")
                        .setPositiveButton("Yes", listener).setNegativeButton("No", listener).show();
            }
        });

        try {
            AppDatabase database = new AppDatabase(this);
            notifications = database.getGcmNotifications();
            database.close();
        } catch (Exception e) {
            ErrorLogger.logException(e);
        }
        adapter = new NotificationAdapter(this, notifications, this);
        NotificationAdapter.setActionHandler(new NotificationItemClickListener(this));
        listView.setAdapter(adapter);
        new ItemTouchHelper(new SwipeDragCallback(adapter)).attachToRecyclerView(listView);
        updateEmptyState();
    }

    public static View getRootLayout() {
        return rootLayout;
    }

    void updateEmptyState() {
        if (notifications == null || notifications.size() == 0) {
            showEmptyState();
        } else {
            hideEmptyState();
        }
    }

    public void showEmptyState() {
        emptyView.setVisibility(View.VISIBLE);
        listView.setVisibility(View.GONE);
    }

    public void hideEmptyState() {
        emptyView.setVisibility(View.GONE);
        listView.setVisibility(View.VISIBLE);
    }

    /**
     * Opens a notification's link: the name of one of the main screen's tabs (extra "TABSLIST")
     * selects that tab; otherwise it asks first. This app's own store page asks for a rating, another
     * store link opens the store, anything else opens outside the app.
     */
    static void openNotificationUrl(ActivityNotification activity, String url, int position) {
        ArrayList<String> tabs = activity.getIntent().getStringArrayListExtra("TABSLIST");
        if (tabs != null) {
            for (String tab : tabs) {
                if (tab.equalsIgnoreCase(url)) {
                    activity.startActivity(new Intent(activity, ActivityMain.class)
                            .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP)
                            .putExtra("notification", true).putExtra("screen_name", tab));
                    activity.finish();
                    return;
                }
            }
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        int idIndex = url.indexOf("details?id=");
        if (idIndex >= 0) {
            String packageName = url.substring(idIndex + "details?id=".length()).split("&")[0];
            if (packageName.equals(activity.getPackageName())) {
                builder.setMessage("Enjoying " + activity.getString(R.string.app_name) + "? Please rate us.")
                        .setPositiveButton("Rate us", new RatingDialogListener(activity));
            } else {
                builder.setMessage("Open this app in the Play Store?").setPositiveButton("Open", new PlayStoreOpenListener(activity, packageName));
            }
        } else {
            builder.setMessage("Open this link?").setPositiveButton("Open", new UrlOpenListener(activity, url));
        }
        builder.setNegativeButton("Cancel", null).show();
    }

    static void showRatingDialog(ActivityNotification activity) {
        AppUtils.showRatingDialog(activity);
    }
}
