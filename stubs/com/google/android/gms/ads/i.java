// Stand-in for the Google Mobile Ads AdValue.
package com.google.android.gms.ads;

public class i {
    private final String mCurrency;
    private final long mMicros;

    i(String currency, long micros) {
        mCurrency = currency;
        mMicros = micros;
    }

    /** getCurrencyCode */
    public String a() {
        return mCurrency;
    }

    /** getValueMicros */
    public long b() {
        return mMicros;
    }

    @Override
    public String toString() {
        return mMicros + " micros " + mCurrency;
    }
}
