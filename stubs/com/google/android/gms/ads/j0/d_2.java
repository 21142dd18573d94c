// Stand-in for the Google Mobile Ads RewardedAdLoadCallback.
package com.google.android.gms.ads.j0;

import com.google.android.gms.ads.n;

public abstract class d_2 {
    /** onAdFailedToLoad */
    public abstract void a(n error);

    /** onAdLoaded */
    public abstract void b(c_2 ad);
}
