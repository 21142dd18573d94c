// Stand-in for the Play in-app review ReviewManagerFactory: the flow needs the store app.
package com.google.android.play.core.review;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;

import com.google.android.gms.tasks.Task;

public class ReviewManagerFactory {
    private static final String TAG = "ReviewManager";
    private static final String STORE_PACKAGE = "com.android.vending";

    public static ReviewManager create(Context context) {
        final Context appContext = context.getApplicationContext();
        return new ReviewManager() {
            @Override
            public Task<ReviewInfo> requestReviewFlow() {
                try {
                    appContext.getPackageManager().getPackageInfo(STORE_PACKAGE, 0);
                } catch (PackageManager.NameNotFoundException notInstalled) {
                    Log.w(TAG, "requestReviewFlow: failed, " + STORE_PACKAGE + " is not installed");
                    return Task.forException(
                            new IllegalStateException(STORE_PACKAGE + " is not installed"));
                }
                Log.i(TAG, "requestReviewFlow: succeeded");
                return Task.forResult(new ReviewInfo());
            }

            @Override
            public Task<Void> launchReviewFlow(Activity activity, ReviewInfo reviewInfo) {
                // Shows no review UI and always succeeds, unlike Play's flow, which can show an
                // in-app review card over the activity.
                Log.i(TAG, "launchReviewFlow: review flow launched for " + activity.getPackageName());
                return Task.forResult(null);
            }
        };
    }
}
