// Stand-in for the Google sign-in GoogleSignInAccount (the one local player's account).
package com.google.android.gms.auth.api.signin;

public class GoogleSignInAccount {
    GoogleSignInAccount() {
    }
}
