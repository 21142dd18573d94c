// Stand-in for the Play Games LeaderboardScore.
package com.google.android.gms.games.o;

import com.google.android.gms.games.Player;

public class e_2 {
    private final Player mPlayer;
    private final long mRank;
    private final long mRawScore;

    e_2(Player player, long rank, long rawScore) {
        mPlayer = player;
        mRank = rank;
        mRawScore = rawScore;
    }

    /** getScoreHolderDisplayName */
    public String M1() {
        return mPlayer.R1();
    }

    /** getRank */
    public long t0() {
        return mRank;
    }

    /** getDisplayRank */
    public String l1() {
        return String.valueOf(mRank);
    }

    /** getScoreHolder */
    public Player K() {
        return mPlayer;
    }

    /** getRawScore */
    public long s0() {
        return mRawScore;
    }
}
