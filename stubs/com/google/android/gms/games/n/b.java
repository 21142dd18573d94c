// Stand-in for the Play Games AchievementBuffer.
package com.google.android.gms.games.n;

import java.util.List;

public class b {
    private final List<a> mAchievements;

    public b(List<a> achievements) {
        mAchievements = achievements;
    }

    public int getCount() {
        return mAchievements.size();
    }

    public a get(int index) {
        return mAchievements.get(index);
    }
}
