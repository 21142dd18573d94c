// Stand-in for the User Messaging Platform ConsentDebugSettings.
package com.google.android.ump;

import android.content.Context;

public class a {
    /** 1 is the debug geography EEA. */
    final int debugGeography;

    private a(int debugGeography) {
        this.debugGeography = debugGeography;
    }

    /** ConsentDebugSettings.Builder */
    public static class a_2 {
        private int debugGeography;

        public a_2(Context context) {
        }

        /** setDebugGeography */
        public a_2 c(int debugGeography) {
            this.debugGeography = debugGeography;
            return this;
        }

        /** addTestDeviceHashedId: every device counts as a test device in the stand-in */
        public a_2 a(String hashedId) {
            return this;
        }

        /** build */
        public a b() {
            return new a(debugGeography);
        }
    }
}
