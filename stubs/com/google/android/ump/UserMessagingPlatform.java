// Stand-in for the User Messaging Platform UserMessagingPlatform: consent is required in the EEA and
// the UK, and the consent form is a plain AlertDialog.
package com.google.android.ump;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.util.Log;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public class UserMessagingPlatform {
    private static final String TAG = "UserMessagingPlatform";
    private static final Set<String> EEA_AND_UK = new HashSet<>(Arrays.asList(
            "AT", "BE", "BG", "HR", "CY", "CZ", "DK", "EE", "FI", "FR", "DE", "GR", "HU", "IE", "IT",
            "LV", "LT", "LU", "MT", "NL", "PL", "PT", "RO", "SK", "SI", "ES", "SE", "IS", "LI", "NO",
            "GB"));
    /** Consent counts as obtained once the form has stored a choice. */
    private static final String PURPOSE_CONSENTS = "IABTCF_PurposeConsents";
    /** Set by the last requestConsentInfoUpdate, shared by every ConsentInformation. */
    private static volatile boolean sRequired;

    public interface OnConsentFormLoadSuccessListener {
        void onConsentFormLoadSuccess(ConsentForm consentForm);
    }

    public interface OnConsentFormLoadFailureListener {
        void onConsentFormLoadFailure(FormError formError);
    }

    public static ConsentInformation getConsentInformation(Context context) {
        final Context appContext = context.getApplicationContext();
        return new ConsentInformation() {
            @Override
            public void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters params,
                    OnConsentInfoUpdateSuccessListener successListener,
                    OnConsentInfoUpdateFailureListener failureListener) {
                // Decides from the locale's country alone, unlike the library, which asks its
                // server; the failure listener is never called.
                String country = activity.getResources().getConfiguration().locale.getCountry();
                boolean debugEea = params.debugSettings != null
                        && params.debugSettings.debugGeography == ConsentDebugSettings.DebugGeography.DEBUG_GEOGRAPHY_EEA;
                sRequired = debugEea || EEA_AND_UK.contains(country);
                Log.i(TAG, "requestConsentInfoUpdate: country " + country + ", debug EEA " + debugEea
                        + ", consent required " + sRequired);
                post(successListener::onConsentInfoUpdateSuccess);
            }

            @Override
            public boolean canRequestAds() {
                return !sRequired || isObtained(appContext);
            }
        };
    }

    public static void loadAndShowConsentFormIfRequired(Activity activity,
            ConsentForm.OnConsentFormDismissedListener dismissedListener) {
        if (sRequired && !isObtained(activity)) {
            loadConsentForm(activity, form -> form.show(activity, dismissedListener), null);
        } else {
            Log.i(TAG, "loadAndShowConsentFormIfRequired: no form needed");
            post(() -> dismissedListener.onConsentFormDismissed(null));
        }
    }

    /** The form keeps nothing and shows in the activity given to it. */
    public static void loadConsentForm(Context context, OnConsentFormLoadSuccessListener successListener,
            OnConsentFormLoadFailureListener failureListener) {
        // Loading always succeeds at once and ignores the failure listener, unlike the library,
        // which fetches the form and can fail.
        Log.i(TAG, "loadConsentForm: form loaded");
        post(() -> successListener.onConsentFormLoadSuccess(UserMessagingPlatform::showForm));
    }

    private static void showForm(Activity activity,
            ConsentForm.OnConsentFormDismissedListener dismissedListener) {
        Log.i(TAG, "ConsentForm: shown");
        new AlertDialog.Builder(activity)
                .setMessage("This app asks for your consent to use your data for ads.")
                .setCancelable(false)
                .setPositiveButton("Consent", (dialog, which) -> choose(activity, true, dismissedListener))
                .setNegativeButton("Do not consent",
                        (dialog, which) -> choose(activity, false, dismissedListener))
                .show();
    }

    /** Stores the choice as IAB TCF strings: all '1' or all '0', vendors reaching past 755. */
    private static void choose(Context context, boolean consent,
            ConsentForm.OnConsentFormDismissedListener dismissedListener) {
        String bit = consent ? "1" : "0";
        String purposes = bit.repeat(11);
        String vendors = bit.repeat(800);
        // Writes no IABTCF_TCString, which the library's form stores along with the other TCF
        // keys.
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putString(PURPOSE_CONSENTS, purposes)
                .putString("IABTCF_PurposeLegitimateInterests", purposes)
                .putString("IABTCF_VendorConsents", vendors)
                .putString("IABTCF_VendorLegitimateInterests", vendors)
                .apply();
        Log.i(TAG, "ConsentForm: " + (consent ? "consented" : "did not consent"));
        post(() -> dismissedListener.onConsentFormDismissed(null));
    }

    private static boolean isObtained(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).contains(PURPOSE_CONSENTS);
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
