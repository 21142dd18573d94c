// Stand-in for the Google sign-in GoogleSignInOptions.
package com.google.android.gms.auth.api.signin;

public class GoogleSignInOptions {
    /** DEFAULT_GAMES_SIGN_IN */
    public static final GoogleSignInOptions z = new GoogleSignInOptions();

    private GoogleSignInOptions() {
    }

    /** Builder */
    public static class a {
        public a(GoogleSignInOptions options) {
        }

        /** build */
        public GoogleSignInOptions a() {
            return new GoogleSignInOptions();
        }
    }
}
