// Stand-in for the Google Mobile Ads InterstitialAdLoadCallback.
package com.google.android.gms.ads.f0;

import com.google.android.gms.ads.n;

public abstract class b {
    /** onAdFailedToLoad */
    public abstract void a(n error);

    /** onAdLoaded */
    public abstract void b(a ad);
}
