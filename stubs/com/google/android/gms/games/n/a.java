// Stand-in for the Play Games Achievement.
package com.google.android.gms.games.n;

public class a {
    private final String mId;
    private final int mType;
    private final int mCurrentSteps;
    private final int mTotalSteps;
    private final int mState;

    public a(String id, int type, int currentSteps, int totalSteps, int state) {
        mId = id;
        mType = type;
        mCurrentSteps = currentSteps;
        mTotalSteps = totalSteps;
        mState = state;
    }

    /** getAchievementId */
    public String Q0() {
        return mId;
    }

    /** The stand-in has no catalogue, so the name is the id. */
    public String getName() {
        return mId;
    }

    public String getDescription() {
        return "";
    }

    /** getType: 0 standard, 1 incremental */
    public int z() {
        return mType;
    }

    /** getCurrentSteps */
    public int X0() {
        return mCurrentSteps;
    }

    /** getTotalSteps */
    public int D1() {
        return mTotalSteps;
    }

    /** getState: 0 unlocked, 1 revealed */
    public int w1() {
        return mState;
    }
}
