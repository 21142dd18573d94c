// Stand-in for the Google Mobile Ads AdError.
package com.google.android.gms.ads;

public class AdError {
    final int mCode;
    final String mMessage;

    public AdError(int code, String message) {
        mCode = code;
        mMessage = message;
    }

    @Override
    public String toString() {
        return "code " + mCode + ": " + mMessage;
    }
}
