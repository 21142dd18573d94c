// Stand-in for the Firebase Remote Config settings; the stand-in does not throttle fetches.
package com.google.firebase.remoteconfig;

public class FirebaseRemoteConfigSettings {
    public static class Builder {
        /** setMinimumFetchIntervalInSeconds */
        public Builder d(long seconds) {
            return this;
        }

        /** build */
        public FirebaseRemoteConfigSettings c() {
            return new FirebaseRemoteConfigSettings();
        }
    }
}
