// Stand-in for GoogleSignIn: remembers the signed-in account for the whole process.
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Context;

public class a {
    private static GoogleSignInAccount sAccount;

    private a() {
    }

    /** getClient */
    public static b a(Activity activity, GoogleSignInOptions options) {
        return new b();
    }

    /** getLastSignedInAccount: the account once signed in, else null. */
    public static synchronized GoogleSignInAccount c(Context context) {
        return sAccount;
    }

    /** Signs the local player in, once per process, and returns the account. */
    static synchronized GoogleSignInAccount signIn() {
        if (sAccount == null) sAccount = new GoogleSignInAccount();
        return sAccount;
    }
}
