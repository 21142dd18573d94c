// Stand-in for GoogleSignInClient: silent sign-in always succeeds.
package com.google.android.gms.auth.api.signin;

import android.util.Log;

import com.google.android.gms.tasks.Task;

public class b {
    b() {
    }

    /** silentSignIn */
    public Task<GoogleSignInAccount> z() {
        GoogleSignInAccount account = a.signIn();
        Log.d("GoogleSignInClient", "silent sign-in succeeded");
        return Task.forResult(account);
    }
}
