// Stand-in for the Google Mobile Ads FullScreenContentCallback.
package com.google.android.gms.ads;

public abstract class m {
    /** onAdDismissedFullScreenContent */
    public void b() {}

    /** onAdFailedToShowFullScreenContent */
    public void c(a error) {}

    /** onAdShowedFullScreenContent */
    public void e() {}
}
