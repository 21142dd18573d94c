// Stand-in for the Play Games Leaderboards client: keeps the local player's best score per leaderboard.
package com.google.android.gms.games.leaderboard;

import android.content.Intent;
import android.util.Log;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.games.Player;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Leaderboards {
    private static final String TAG = "Leaderboards";
    private static final String PLAYER_NAME = "Player";

    /** The local player's best score per leaderboard id. */
    private static final Map<String, Long> sBestScores = new HashMap<>();

    public Leaderboards() {
    }

    /** The local player's entry on the leaderboard, or null when there is none. */
    private static LeaderboardScore playerScore(String leaderboardId) {
        Long best;
        synchronized (sBestScores) {
            best = sBestScores.get(leaderboardId);
        }
        return best == null ? null : new LeaderboardScore(new Player(PLAYER_NAME), 1, best);
    }

    public PendingResult<LoadPlayerScoreResult> loadCurrentPlayerLeaderboardScore(GoogleApiClient client,
            String leaderboardId, int span, int collection) {
        return new PendingResult<>(new LoadPlayerScoreResult(playerScore(leaderboardId)));
    }

    public Intent getAllLeaderboardsIntent(GoogleApiClient client) {
        return new Intent("com.google.android.gms.games.VIEW_LEADERBOARDS");
    }

    /** Up to maxResults entries, best first; the only entry is the local player's. */
    public PendingResult<LoadScoresResult> loadTopScores(GoogleApiClient client, String leaderboardId, int span,
            int collection, int maxResults) {
        List<LeaderboardScore> scores = new ArrayList<>();
        LeaderboardScore score = playerScore(leaderboardId);
        if (score != null && maxResults > 0) scores.add(score);
        return new PendingResult<>(new LoadScoresResult(new LeaderboardScoreBuffer(scores)));
    }

    /** Keeps the higher of this and the best score so far. */
    public void submitScore(GoogleApiClient client, String leaderboardId, long score) {
        long best;
        synchronized (sBestScores) {
            Long old = sBestScores.get(leaderboardId);
            best = old == null ? score : Math.max(old, score);
            sBestScores.put(leaderboardId, best);
        }
        Log.d(TAG, "submit score " + score + " to " + leaderboardId + ", best " + best);
    }

    public Intent getLeaderboardIntent(GoogleApiClient client, String leaderboardId, int span, int collection) {
        return new Intent("com.google.android.gms.games.VIEW_LEADERBOARD_SCORES")
                .putExtra("com.google.android.gms.games.LEADERBOARD_ID", leaderboardId);
    }

    public static class LoadPlayerScoreResult {
        private final LeaderboardScore mScore;

        LoadPlayerScoreResult(LeaderboardScore score) {
            mScore = score;
        }

        /** Null when the player has no score on the leaderboard. */
        public LeaderboardScore getScore() {
            return mScore;
        }
    }

    public static class LoadScoresResult {
        private final LeaderboardScoreBuffer mScores;

        LoadScoresResult(LeaderboardScoreBuffer scores) {
            mScores = scores;
        }

        public LeaderboardScoreBuffer getScores() {
            return mScores;
        }

        public void release() {
        }
    }
}
