// Stand-in for the Play Games entry point (Games).
package com.google.android.gms.games;

import android.app.Activity;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.games.o.k;

public final class f_2 {
    /** Games.API */
    public static final Api e = new Api("Games.API");
    /** Games.SCOPE_GAMES */
    public static final Scope d = new Scope("https://www.googleapis.com/auth/games_lite");
    /** Games.Leaderboards */
    public static final k g = new k();

    private f_2() {
    }

    /** getAchievementsClient */
    public static a a(Activity activity, GoogleSignInAccount account) {
        return new a();
    }
}
