// Stand-in for the User Messaging Platform ConsentRequestParameters.
package com.google.android.ump;

public class d_2 {
    /** null unless debug settings were given */
    final com.google.android.ump.a debugSettings;

    private d_2(com.google.android.ump.a debugSettings) {
        this.debugSettings = debugSettings;
    }

    /** ConsentRequestParameters.Builder */
    public static class a {
        private com.google.android.ump.a debugSettings;

        /** setTagForUnderAgeOfConsent: the stand-in does not use it */
        public a c(boolean underAgeOfConsent) {
            return this;
        }

        /** setConsentDebugSettings */
        public a b(com.google.android.ump.a debugSettings) {
            this.debugSettings = debugSettings;
            return this;
        }

        /** build */
        public d_2 a() {
            return new d_2(debugSettings);
        }
    }
}
