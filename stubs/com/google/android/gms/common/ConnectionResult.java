// Stand-in for the Play services ConnectionResult.
package com.google.android.gms.common;

import android.app.Activity;
import android.content.IntentSender;
import android.util.Log;

public class ConnectionResult {
    /** hasResolution: a stand-in connection never fails, so there is nothing to resolve. */
    public boolean b2() {
        return false;
    }

    /** startResolutionForResult: with no resolution there is nothing to start. */
    public void d2(Activity activity, int requestCode) throws IntentSender.SendIntentException {
        Log.d("ConnectionResult", "no resolution to start, requestCode=" + requestCode);
    }
}
