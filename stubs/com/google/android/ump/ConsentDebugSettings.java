// Stand-in for the User Messaging Platform ConsentDebugSettings.
package com.google.android.ump;

import android.content.Context;

public class ConsentDebugSettings {
    /**
     * Only the EEA value is defined here, while the UMP library also defines others, such as
     * DEBUG_GEOGRAPHY_DISABLED.
     */
    public @interface DebugGeography {
        int DEBUG_GEOGRAPHY_EEA = 1;
    }

    final int debugGeography;

    private ConsentDebugSettings(int debugGeography) {
        this.debugGeography = debugGeography;
    }

    public static class Builder {
        private int debugGeography;

        public Builder(Context context) {
        }

        public Builder setDebugGeography(int debugGeography) {
            this.debugGeography = debugGeography;
            return this;
        }

        /** Every device counts as a test device in the stand-in. */
        public Builder addTestDeviceHashedId(String hashedId) {
            return this;
        }

        public ConsentDebugSettings build() {
            return new ConsentDebugSettings(debugGeography);
        }
    }
}
