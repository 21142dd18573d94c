// Stand-in for GoogleSignIn: remembers the signed-in account for the whole process.
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Context;

public class GoogleSignIn {
    private static GoogleSignInAccount sAccount;

    private GoogleSignIn() {
    }

    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        return new GoogleSignInClient();
    }

    /** The account once signed in, else null. */
    public static synchronized GoogleSignInAccount getLastSignedInAccount(Context context) {
        return sAccount;
    }

    /** Signs the local player in, once per process, and returns the account. */
    static synchronized GoogleSignInAccount signIn() {
        if (sAccount == null) sAccount = new GoogleSignInAccount();
        return sAccount;
    }
}
