// Stand-in plumbing shared by the Google Mobile Ads stand-ins (no SDK counterpart): it decides
// loads, posts results to the main looper, values impressions and shows full-screen ads.
package com.google.android.gms.ads;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class AdService {
    public static final String TAG = "MobileAds";

    private AdService() {}

    /** Logs a load; returns the error it fails with (no unit id, no connected network), or null. */
    public static LoadAdError loadError(Context context, String format, String adUnitId) {
        LoadAdError error = null;
        if (adUnitId == null || adUnitId.isEmpty()) {
            error = new LoadAdError(1, "Ad unit id is empty");
        } else {
            ConnectivityManager manager =
                    (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo network = manager == null ? null : manager.getActiveNetworkInfo();
            if (network == null || !network.isConnected()) {
                error = new LoadAdError(2, "No network connection");
            }
        }
        Log.d(TAG, format + " load " + adUnitId + ": " + (error == null ? "loaded" : "failed, " + error));
        return error;
    }

    public static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    /** The value of an impression happening now, from the system property ads.valueMicros. */
    public static AdValue impressionValue() {
        return new AdValue("USD", Long.getLong("ads.valueMicros", 0L));
    }

    /** Reports that a full-screen ad cannot be shown again. */
    public static void showFailed(String format, FullScreenContentCallback callback) {
        Log.d(TAG, format + " show failed: already shown");
        if (callback != null) post(() -> callback.onAdFailedToShowFullScreenContent(
                new AdError(1, "The ad has already been shown")));
    }

    /**
     * Shows a full-screen ad as a plain dialog and reports it shown, with its paid event. "Close"
     * dismisses it; a reward, when given, adds a "Watch" button that reports it and dismisses.
     */
    public static void show(Activity activity, String format, FullScreenContentCallback callback,
            OnPaidEventListener paidListener, Runnable reward) {
        Log.d(TAG, format + " show");
        FullScreenContentCallback content =
                callback != null ? callback : new FullScreenContentCallback() {};
        Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        TextView text = new TextView(activity);
        text.setText(format);
        layout.addView(text);
        if (reward != null) {
            Button watch = new Button(activity);
            watch.setText("Watch");
            watch.setOnClickListener(v -> {
                Log.d(TAG, format + " reward earned");
                post(reward);
                dialog.dismiss();
            });
            layout.addView(watch);
        }
        Button close = new Button(activity);
        close.setText("Close");
        close.setOnClickListener(v -> dialog.dismiss());
        layout.addView(close);
        dialog.setContentView(layout);
        dialog.setOnDismissListener(d -> {
            Log.d(TAG, format + " dismissed");
            post(content::onAdDismissedFullScreenContent);
        });
        dialog.show();
        post(() -> {
            content.onAdShowedFullScreenContent();
            if (paidListener != null) paidListener.onPaidEvent(impressionValue());
        });
    }
}
