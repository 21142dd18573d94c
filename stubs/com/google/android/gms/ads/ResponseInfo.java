// Stand-in for the Google Mobile Ads ResponseInfo.
package com.google.android.gms.ads;

public class ResponseInfo {
    /** getMediationAdapterClassName */
    public String a() {
        return "com.google.ads.mediation.admob.AdMobAdapter";
    }
}
