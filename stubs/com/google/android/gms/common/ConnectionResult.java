// Stand-in for the Play services ConnectionResult.
package com.google.android.gms.common;

import android.app.Activity;
import android.content.IntentSender;
import android.util.Log;

public class ConnectionResult {
    /** A stand-in connection never fails, so there is nothing to resolve. */
    public boolean hasResolution() {
        return false;
    }

    /** With no resolution there is nothing to start. */
    public void startResolutionForResult(Activity activity, int requestCode) throws IntentSender.SendIntentException {
        Log.d("ConnectionResult", "no resolution to start, requestCode=" + requestCode);
    }

    /** The connection succeeded. */
    public static final int SUCCESS = 0;
}
