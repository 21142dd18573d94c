// Stand-in for the Google Mobile Ads AdSize.
package com.google.android.gms.ads;

import android.content.Context;

public class h_2 {
    final int mWidth;
    final int mHeight;

    private h_2(int width, int height) {
        mWidth = width;
        mHeight = height;
    }

    /** getCurrentOrientationAnchoredAdaptiveBannerAdSize: the width by 50 dp */
    public static h_2 a(Context context, int width) {
        return new h_2(width, 50);
    }

    /** getHeight, in dp */
    public int b() {
        return mHeight;
    }

    @Override
    public String toString() {
        return mWidth + "x" + mHeight;
    }
}
