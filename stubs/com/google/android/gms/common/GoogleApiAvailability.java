// Stand-in for GoogleApiAvailability: Play services are always available.
package com.google.android.gms.common;

import android.content.Context;

public class GoogleApiAvailability {
    private static final GoogleApiAvailability sInstance = new GoogleApiAvailability();

    private GoogleApiAvailability() {
    }

    public static GoogleApiAvailability getInstance() {
        return sInstance;
    }

    /** 0 is SUCCESS. */
    public int isGooglePlayServicesAvailable(Context context) {
        return 0;
    }
}
