// Stand-in for the User Messaging Platform ConsentInformation.
package com.google.android.ump;

import android.app.Activity;

public interface c_2 {
    /** requestConsentInfoUpdate */
    void a(Activity activity, d_2 params, OnConsentInfoUpdateSuccessListener successListener,
            OnConsentInfoUpdateFailureListener failureListener);

    /** canRequestAds */
    boolean b();

    interface OnConsentInfoUpdateSuccessListener {
        void onConsentInfoUpdateSuccess();
    }

    interface OnConsentInfoUpdateFailureListener {
        void onConsentInfoUpdateFailure(e_2 formError);
    }
}
