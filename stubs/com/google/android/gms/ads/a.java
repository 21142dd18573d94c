// Stand-in for the Google Mobile Ads AdError.
package com.google.android.gms.ads;

public class a {
    final int mCode;
    final String mMessage;

    public a(int code, String message) {
        mCode = code;
        mMessage = message;
    }

    @Override
    public String toString() {
        return "code " + mCode + ": " + mMessage;
    }
}
