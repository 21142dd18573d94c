// Stand-in for the Play Games Leaderboards client: keeps the local player's best score per leaderboard.
package com.google.android.gms.games.o;

import android.content.Intent;
import android.util.Log;

import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Player;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class k {
    private static final String TAG = "Leaderboards";
    private static final String PLAYER_NAME = "Player";

    /** The local player's best score per leaderboard id. */
    private static final Map<String, Long> sBestScores = new HashMap<>();

    public k() {
    }

    /** The local player's entry on the leaderboard, or null when there is none. */
    private static e_2 playerScore(String leaderboardId) {
        Long best;
        synchronized (sBestScores) {
            best = sBestScores.get(leaderboardId);
        }
        return best == null ? null : new e_2(new Player(PLAYER_NAME), 1, best);
    }

    /** loadCurrentPlayerLeaderboardScore */
    public PendingResult<a> a(GoogleApiClient client, String leaderboardId, int span, int collection) {
        return new PendingResult<>(new a(playerScore(leaderboardId)));
    }

    /** getAllLeaderboardsIntent */
    public Intent b(GoogleApiClient client) {
        return new Intent("com.google.android.gms.games.VIEW_LEADERBOARDS");
    }

    /** loadTopScores: up to maxResults entries, best first; the only entry is the local player's. */
    public PendingResult<b> c(GoogleApiClient client, String leaderboardId, int span, int collection, int maxResults) {
        List<e_2> scores = new ArrayList<>();
        e_2 score = playerScore(leaderboardId);
        if (score != null && maxResults > 0) scores.add(score);
        return new PendingResult<>(new b(new LeaderboardScoreBuffer(scores)));
    }

    /** submitScore: keeps the higher of this and the best score so far. */
    public void d(GoogleApiClient client, String leaderboardId, long score) {
        long best;
        synchronized (sBestScores) {
            Long old = sBestScores.get(leaderboardId);
            best = old == null ? score : Math.max(old, score);
            sBestScores.put(leaderboardId, best);
        }
        Log.d(TAG, "submit score " + score + " to " + leaderboardId + ", best " + best);
    }

    /** getLeaderboardIntent */
    public Intent e(GoogleApiClient client, String leaderboardId, int span, int collection) {
        return new Intent("com.google.android.gms.games.VIEW_LEADERBOARD_SCORES")
                .putExtra("com.google.android.gms.games.LEADERBOARD_ID", leaderboardId);
    }

    /** LoadPlayerScoreResult */
    public static class a {
        private final e_2 mScore;

        a(e_2 score) {
            mScore = score;
        }

        /** getScore: null when the player has no score on the leaderboard. */
        public e_2 T0() {
            return mScore;
        }
    }

    /** LoadScoresResult */
    public static class b {
        private final LeaderboardScoreBuffer mScores;

        b(LeaderboardScoreBuffer scores) {
            mScores = scores;
        }

        /** getScores */
        public LeaderboardScoreBuffer H1() {
            return mScores;
        }

        /** release */
        public void e() {
        }
    }
}
