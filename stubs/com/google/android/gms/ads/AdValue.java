// Stand-in for the Google Mobile Ads AdValue.
package com.google.android.gms.ads;

/**
 * Lacks getPrecisionType, which the real AdValue has.
 */
public class AdValue {
    private final String mCurrency;
    private final long mMicros;

    AdValue(String currency, long micros) {
        mCurrency = currency;
        mMicros = micros;
    }

    public String getCurrencyCode() {
        return mCurrency;
    }

    public long getValueMicros() {
        return mMicros;
    }

    @Override
    public String toString() {
        return mMicros + " micros " + mCurrency;
    }
}
