// Stand-in for the Play Games LeaderboardScoreBuffer.
package com.google.android.gms.games.leaderboard;

import java.util.List;

/**
 * Unlike the SDK buffer, needs no release.
 */
public class LeaderboardScoreBuffer {
    private final List<LeaderboardScore> mScores;

    LeaderboardScoreBuffer(List<LeaderboardScore> scores) {
        mScores = scores;
    }

    public int getCount() {
        return mScores.size();
    }

    public LeaderboardScore get(int index) {
        return mScores.get(index);
    }
}
