// Stand-in for the User Messaging Platform ConsentForm.
package com.google.android.ump;

import android.app.Activity;

public interface b {
    /** show */
    void a(Activity activity, a dismissedListener);

    /** OnConsentFormDismissedListener */
    interface a {
        void a(FormError formError);
    }
}
