package org.cocos2dx.cpp.service;

/**
 * Receives the achievements string that GoogleServiceDelegate builds.
 */
public interface AchievementInfosListener {
    void onGetAchievementInfos(String achievementInfos);
}
