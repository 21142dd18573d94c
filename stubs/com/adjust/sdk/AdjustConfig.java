// Stand-in for the Adjust SDK AdjustConfig.
package com.adjust.sdk;

import android.content.Context;

public class AdjustConfig {
    public static final String ENVIRONMENT_PRODUCTION = "production";
    public static final String AD_REVENUE_ADMOB = "admob_sdk";

    private final String mAppToken;
    private final String mEnvironment;
    private LogLevel mLogLevel;
    private double mDelayStart;
    OnAttributionChangedListener mAttributionChangedListener;
    OnEventTrackingSucceededListener mEventSucceededListener;
    OnEventTrackingFailedListener mEventFailedListener;
    OnSessionTrackingSucceededListener mSessionSucceededListener;
    OnSessionTrackingFailedListener mSessionFailedListener;

    public AdjustConfig(Context context, String appToken, String environment) {
        mAppToken = appToken;
        mEnvironment = environment;
    }

    public void setLogLevel(LogLevel logLevel) {
        mLogLevel = logLevel;
    }

    /**
     * Only kept for toString, and nothing here waits; the real SDK holds its first session back by
     * this many seconds.
     */
    public void setDelayStart(double seconds) {
        mDelayStart = seconds;
    }

    public void setOnAttributionChangedListener(OnAttributionChangedListener listener) {
        mAttributionChangedListener = listener;
    }

    public void setOnEventTrackingSucceededListener(OnEventTrackingSucceededListener listener) {
        mEventSucceededListener = listener;
    }

    public void setOnEventTrackingFailedListener(OnEventTrackingFailedListener listener) {
        mEventFailedListener = listener;
    }

    public void setOnSessionTrackingSucceededListener(OnSessionTrackingSucceededListener listener) {
        mSessionSucceededListener = listener;
    }

    public void setOnSessionTrackingFailedListener(OnSessionTrackingFailedListener listener) {
        mSessionFailedListener = listener;
    }

    @Override
    public String toString() {
        return "app token " + mAppToken + ", environment " + mEnvironment + ", log level "
                + mLogLevel + ", delay start " + mDelayStart;
    }
}
