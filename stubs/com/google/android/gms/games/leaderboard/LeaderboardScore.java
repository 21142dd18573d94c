// Stand-in for the Play Games LeaderboardScore.
package com.google.android.gms.games.leaderboard;

import com.google.android.gms.games.Player;

public class LeaderboardScore {
    private final Player mPlayer;
    private final long mRank;
    private final long mRawScore;

    LeaderboardScore(Player player, long rank, long rawScore) {
        mPlayer = player;
        mRank = rank;
        mRawScore = rawScore;
    }

    public String getScoreHolderDisplayName() {
        return mPlayer.getDisplayName();
    }

    public long getRank() {
        return mRank;
    }

    /**
     * Plain digits here; the SDK gives a locale-formatted display string.
     */
    public String getDisplayRank() {
        return String.valueOf(mRank);
    }

    public Player getScoreHolder() {
        return mPlayer;
    }

    public long getRawScore() {
        return mRawScore;
    }
}
