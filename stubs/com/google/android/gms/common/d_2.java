// Stand-in for GoogleApiAvailability: Play services are always available.
package com.google.android.gms.common;

import android.content.Context;

public class d_2 {
    private static final d_2 sInstance = new d_2();

    private d_2() {
    }

    /** getInstance */
    public static d_2 p() {
        return sInstance;
    }

    /** isGooglePlayServicesAvailable: 0 is SUCCESS. */
    public int i(Context context) {
        return 0;
    }
}
