// Stand-in for the Google Mobile Ads RewardItem.
package com.google.android.gms.ads.j0;

public class b {
    b() {}

    @Override
    public String toString() {
        return "reward";
    }
}
