// Stand-in for the Google Mobile Ads AdView: once loaded, a plain grey bar with the word "Ad";
// a tap on it reports a click and then opened.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * The AdRequest passed to loadAd is ignored here, unlike the SDK, which sends it with the ad
 * fetch; success or failure comes only from AdService.loadError.
 */
public class AdView extends FrameLayout {
    private AdListener mAdListener;
    private AdSize mAdSize;
    private String mAdUnitId;
    private OnPaidEventListener mPaidListener;
    private boolean mDestroyed;

    public AdView(Context context) {
        super(context);
    }

    public void setAdListener(AdListener listener) {
        mAdListener = listener;
    }

    public void setAdSize(AdSize size) {
        mAdSize = size;
    }

    public void setAdUnitId(String adUnitId) {
        mAdUnitId = adUnitId;
    }

    public void setOnPaidEventListener(OnPaidEventListener listener) {
        mPaidListener = listener;
    }

    /** Results still to come are dropped. */
    public void destroy() {
        Log.d(AdService.TAG, "AdView destroy " + mAdUnitId);
        mDestroyed = true;
        removeAllViews();
    }

    public void loadAd(AdRequest request) {
        LoadAdError error = AdService.loadError(getContext(), "AdView " + mAdSize, mAdUnitId);
        AdService.post(() -> {
            if (mDestroyed) return;
            if (error != null) {
                if (mAdListener != null) mAdListener.onAdFailedToLoad(error);
                return;
            }
            showBar();
            if (mAdListener != null) mAdListener.onAdLoaded();
            if (mAdListener != null) mAdListener.onAdImpression();
            if (mPaidListener != null) mPaidListener.onPaidEvent(AdService.impressionValue());
        });
    }

    private void showBar() {
        TextView bar = new TextView(getContext());
        bar.setText("Ad");
        bar.setGravity(Gravity.CENTER);
        bar.setBackgroundColor(Color.LTGRAY);
        // A tap only calls the listeners here, while the SDK also opens the ad's landing page.
        bar.setOnClickListener(v -> {
            Log.d(AdService.TAG, "AdView click " + mAdUnitId);
            if (mAdListener != null) mAdListener.onAdClicked();
            if (mAdListener != null) mAdListener.onAdOpened();
        });
        int width = mAdSize == null ? LayoutParams.MATCH_PARENT
                : Math.round(mAdSize.mWidth * getResources().getDisplayMetrics().density);
        removeAllViews();
        addView(bar, new LayoutParams(width, LayoutParams.MATCH_PARENT));
    }
}
