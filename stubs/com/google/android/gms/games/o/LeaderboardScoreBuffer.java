// Stand-in for the Play Games LeaderboardScoreBuffer.
package com.google.android.gms.games.o;

import java.util.List;

public class LeaderboardScoreBuffer {
    private final List<e_2> mScores;

    LeaderboardScoreBuffer(List<e_2> scores) {
        mScores = scores;
    }

    public int getCount() {
        return mScores.size();
    }

    public e_2 get(int index) {
        return mScores.get(index);
    }
}
