// Stand-in for GoogleSignInClient: silent sign-in always succeeds.
package com.google.android.gms.auth.api.signin;

import android.util.Log;

import com.google.android.gms.tasks.Task;

public class GoogleSignInClient {
    GoogleSignInClient() {
    }

    public Task<GoogleSignInAccount> silentSignIn() {
        // Unlike the SDK, needs no earlier interactive sign-in.
        GoogleSignInAccount account = GoogleSignIn.signIn();
        Log.d("GoogleSignInClient", "silent sign-in succeeded");
        return Task.forResult(account);
    }
}
