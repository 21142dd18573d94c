// Stand-in for the Play Games AchievementBuffer.
package com.google.android.gms.games.achievement;

import java.util.List;

/**
 * Unlike the SDK buffer, needs no release.
 */
public class AchievementBuffer {
    private final List<Achievement> mAchievements;

    public AchievementBuffer(List<Achievement> achievements) {
        mAchievements = achievements;
    }

    public int getCount() {
        return mAchievements.size();
    }

    public Achievement get(int index) {
        return mAchievements.get(index);
    }
}
