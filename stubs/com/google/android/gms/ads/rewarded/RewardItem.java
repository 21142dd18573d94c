// Stand-in for the Google Mobile Ads RewardItem.
package com.google.android.gms.ads.rewarded;

public class RewardItem {
    RewardItem() {}

    @Override
    public String toString() {
        return "reward";
    }
}
