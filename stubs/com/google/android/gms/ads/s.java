// Stand-in for the Google Mobile Ads OnUserEarnedRewardListener.
package com.google.android.gms.ads;

public interface s {
    /** onUserEarnedReward */
    void c(com.google.android.gms.ads.j0.b reward);
}
