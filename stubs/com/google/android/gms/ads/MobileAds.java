// Stand-in for the Google Mobile Ads MobileAds entry point.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class MobileAds {
    private MobileAds() {}

    /**
     * Context is ignored here; the SDK initializes with it.
     */
    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        Log.d(AdService.TAG, "MobileAds initialize");
        if (listener == null) return;
        AdService.post(() -> listener.onInitializationComplete(new InitializationStatus() {}));
    }
}
