// Stand-in for the Google Mobile Ads LoadAdError.
package com.google.android.gms.ads;

public class n extends AdError {
    public n(int code, String message) {
        super(code, message);
    }

    /** getMessage */
    public String c() {
        return mMessage;
    }
}
