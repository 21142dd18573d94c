/*
 * Wraps the Adjust attribution SDK behind a lazily created singleton. init builds a production
 * config from the given app token and starts the SDK. It also registers this object for activity
 * lifecycle callbacks, so the resume and pause of every activity in the application reach Adjust.
 * The tracking methods each build an event or ad-revenue object and hand it to the static Adjust
 * API, so they rely on init having started the SDK. The result listeners only write log lines.
 */
package org.cocos2dx.cpp.adjust;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustAdRevenue;
import com.adjust.sdk.AdjustAttribution;
import com.adjust.sdk.AdjustConfig;
import com.adjust.sdk.AdjustEvent;
import com.adjust.sdk.AdjustEventFailure;
import com.adjust.sdk.AdjustEventSuccess;
import com.adjust.sdk.AdjustSessionFailure;
import com.adjust.sdk.AdjustSessionSuccess;
import com.adjust.sdk.LogLevel;
import com.adjust.sdk.OnAttributionChangedListener;
import com.adjust.sdk.OnEventTrackingFailedListener;
import com.adjust.sdk.OnEventTrackingSucceededListener;
import com.adjust.sdk.OnSessionTrackingFailedListener;
import com.adjust.sdk.OnSessionTrackingSucceededListener;

public class AdjustDelegate implements Application.ActivityLifecycleCallbacks {


    private static AdjustDelegate instance = null;
    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static AdjustDelegate getInstance() {
        if (instance == null) {
            instance = new AdjustDelegate();
        }
        return instance;
    }


    /**
     * Log tag shared by all the result listeners below.
     */
    final String TAG = "AdjustDelegate";
    /**
     * adjustID is used as the app token, and the environment is always production, whatever the
     * build.
     */
    public void init(Application application , String adjustID){
        String appToken = adjustID;
        String environment = AdjustConfig.ENVIRONMENT_PRODUCTION;

        AdjustConfig config = new AdjustConfig(application, appToken, environment);
        Adjust.onCreate(config);
        // Passing this object means onActivityResumed and onActivityPaused below forward to Adjust
        // for every activity of the application, not just one.
        application.registerActivityLifecycleCallbacks(this);
        // Silences the SDK's own log output.
        config.setLogLevel(LogLevel.SUPRESS);
        config.setDelayStart(1);

        // Each listener below only logs the response object it receives; no result is passed back
        // to the game.
        config.setOnAttributionChangedListener(new OnAttributionChangedListener() {
            @Override
            public void onAttributionChanged(AdjustAttribution attribution) {
                Log.d(TAG, "onAttributionChanged" + attribution);
            }
        });

        config.setOnEventTrackingSucceededListener(new OnEventTrackingSucceededListener() {
            @Override
            public void onFinishedEventTrackingSucceeded(AdjustEventSuccess eventSuccessResponseData) {
                Log.d(TAG, "setOnEventTrackingSucceededListener" + eventSuccessResponseData);
            }
        });
        config.setOnEventTrackingFailedListener(new OnEventTrackingFailedListener() {
            @Override
            public void onFinishedEventTrackingFailed(AdjustEventFailure eventFailureResponseData) {
                Log.d(TAG, "setOnEventTrackingFailedListener" + eventFailureResponseData);
            }
        });
        config.setOnSessionTrackingSucceededListener(new OnSessionTrackingSucceededListener() {
            @Override
            public void onFinishedSessionTrackingSucceeded(AdjustSessionSuccess sessionSuccessResponseData) {
                Log.d(TAG, "setOnSessionTrackingSucceededListener" + sessionSuccessResponseData);
            }
        });

        config.setOnSessionTrackingFailedListener(new OnSessionTrackingFailedListener() {
            @Override
            public void onFinishedSessionTrackingFailed(AdjustSessionFailure sessionFailureResponseData) {
                Log.d(TAG, "setOnSessionTrackingFailedListener" + sessionFailureResponseData);

            }
        });


    }

    /**
     * eventName is passed straight to AdjustEvent as its event token, with no parameters or
     * revenue.
     */
    public void logEventName(String eventName){
        AdjustEvent event = new AdjustEvent(eventName);
        Adjust.trackEvent(event);
    }

    public void logEventNameValue(String eventName, int value){
        AdjustEvent event = new AdjustEvent("abc123");
        event.addPartnerParameter("name", "value");
        Adjust.trackEvent(event);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public void onActivityStarted(Activity activity) {

    }

    /**
     * Adjust measures sessions from this onResume and the onPause below; the other lifecycle
     * callbacks are left empty.
     */
    @Override
    public void onActivityResumed(Activity activity) {
        Adjust.onResume();
    }

    @Override
    public void onActivityPaused(Activity activity) {
        Adjust.onPause();
    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }


    /**
     * Reports the revenue with the AdMob source constant, whatever network produced it; for
     * example, 0.012 with "USD" is sent as 0.012 USD.
     */
    public void trackAdRevenueEvent(double revenue, String currency){
        AdjustAdRevenue adRevenue = new AdjustAdRevenue(AdjustConfig.AD_REVENUE_ADMOB);
        adRevenue.setRevenue(revenue,currency);
        Adjust.trackAdRevenue(adRevenue);
    }

    /**
     * The currency is always USD, whatever the caller's store uses; the order id lets Adjust
     * recognise a repeated report of the same purchase.
     */
    public void trackRevenueEvent(String eventName ,double value, String orderId){
        AdjustEvent event = new AdjustEvent(eventName);
        event.setRevenue(value, "USD");
        event.setOrderId(orderId);
        Adjust.trackEvent(event);
    }

}
