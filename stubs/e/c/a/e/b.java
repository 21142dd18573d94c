// Stand-in for the User Messaging Platform ConsentForm.
package e.c.a.e;

import android.app.Activity;

public interface b {
    /** show */
    void a(Activity activity, a dismissedListener);

    /** OnConsentFormDismissedListener */
    interface a {
        void a(e_2 formError);
    }
}
