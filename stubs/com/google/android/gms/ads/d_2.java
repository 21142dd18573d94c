// Stand-in for the Google Mobile Ads AdListener.
package com.google.android.gms.ads;

public abstract class d_2 {
    /** onAdClosed */
    public void e() {}

    /** onAdFailedToLoad */
    public void g(n error) {}

    /** onAdImpression */
    public void h() {}

    /** onAdLoaded */
    public void o() {}

    public void onAdClicked() {}

    /** onAdOpened */
    public void p() {}
}
