// Stand-in for the Play Games Achievement.
package com.google.android.gms.games.achievement;

public class Achievement {
    public static final int TYPE_STANDARD = 0;
    public static final int TYPE_INCREMENTAL = 1;
    public static final int STATE_UNLOCKED = 0;
    public static final int STATE_REVEALED = 1;

    private final String mId;
    private final int mType;
    private final int mCurrentSteps;
    private final int mTotalSteps;
    private final int mState;

    public Achievement(String id, int type, int currentSteps, int totalSteps, int state) {
        mId = id;
        mType = type;
        mCurrentSteps = currentSteps;
        mTotalSteps = totalSteps;
        mState = state;
    }

    public String getAchievementId() {
        return mId;
    }

    /** The stand-in has no catalogue, so the name is the id. */
    public String getName() {
        return mId;
    }

    /**
     * Always empty here, unlike the SDK, which gives the catalogue description.
     */
    public String getDescription() {
        return "";
    }

    /** 0 standard, 1 incremental */
    public int getType() {
        return mType;
    }

    public int getCurrentSteps() {
        return mCurrentSteps;
    }

    public int getTotalSteps() {
        return mTotalSteps;
    }

    /** 0 unlocked, 1 revealed */
    public int getState() {
        return mState;
    }
}
