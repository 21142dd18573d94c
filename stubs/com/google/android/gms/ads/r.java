// Stand-in for the Google Mobile Ads OnPaidEventListener.
package com.google.android.gms.ads;

public interface r {
    /** onPaidEvent */
    void a(i value);
}
