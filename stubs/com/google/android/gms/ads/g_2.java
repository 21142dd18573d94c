// Stand-in for the Google Mobile Ads AdRequest.
package com.google.android.gms.ads;

public class g_2 {
    private g_2() {}

    /** AdRequest.Builder */
    public static class a {
        /** build */
        public g_2 c() {
            return new g_2();
        }
    }
}
