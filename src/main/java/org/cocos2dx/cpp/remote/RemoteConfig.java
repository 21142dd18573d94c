/*
 * Wraps Firebase Remote Config for the game. initWithActivity obtains the Firebase instance on the
 * UI thread and installs default settings and the XML defaults. updateRemoteConfig waits 1.2
 * seconds on a timer thread, then runs fetchRemoteConfig on the UI thread, which fetches and
 * activates values and logs the outcome. The typed getters read the active values and return an
 * empty string, false or zero while the instance is still unset.
 */
package org.cocos2dx.cpp.remote;

import android.app.Activity;
import android.util.Log;

import com.blockpuzzle.jewel.match.jungle.games.R;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import java.util.Timer;
import java.util.TimerTask;

public class RemoteConfig {

    private Activity mActivity;
    private FirebaseRemoteConfig mFirebaseRemoteConfig;
    private final String TAG = "RemoteConfig";


    public void fetchRemoteConfig(){
        // mFirebaseRemoteConfig is assigned inside a posted Runnable, so a call made before that
        // Runnable runs returns without fetching.
        if (mFirebaseRemoteConfig == null) return;
            Log.d(TAG, "Config params fetch start");
            // Passing the activity scopes the completion listener to that activity's lifecycle.
            mFirebaseRemoteConfig.fetchAndActivate().addOnCompleteListener(mActivity, new OnCompleteListener<Boolean>() {
                @Override
                public void onComplete(Task<Boolean> task) {
                    if (task.isSuccessful()) {
                        // The result is true when newly fetched values were activated and false
                        // when the active values did not change.
                        Log.d(RemoteConfig.this.TAG, "Config params fetch success:" + task.getResult().booleanValue());
                    } else {
                        Log.d(RemoteConfig.this.TAG, "Config params fetch fail");
                    }
                }
            });

    }

    public String getString(String key){
        if (mFirebaseRemoteConfig != null){
            return mFirebaseRemoteConfig.getString(key);
        }
        return "";
    }

    public boolean getBoolean(String key){
        if (mFirebaseRemoteConfig != null){
            return mFirebaseRemoteConfig.getBoolean(key);
        }
        return false;
    }

    public float getFloat(String key){
        if (mFirebaseRemoteConfig != null){
            return (float) mFirebaseRemoteConfig.getDouble(key);
        }
        return 0;
    }

    public int getInt(String key){
        if (mFirebaseRemoteConfig != null){
            // The long is narrowed to int, so out-of-range values wrap; for example, 3000000000
            // becomes -1294967296.
            return (int)mFirebaseRemoteConfig.getLong(key);
        }
        return 0;
    }
    /**
     * Returns a boxed Double; the fallback 0.0 is autoboxed.
     */
    public Double getDouble(String key){
        if (mFirebaseRemoteConfig != null){
            return mFirebaseRemoteConfig.getDouble(key);
        }
        return 0.0;
    }

    public void initWithActivity(Activity activity){
        this.mActivity = activity;
        this.mActivity.runOnUiThread(new Runnable() {
            public void run() {
                RemoteConfig.this.mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
                // An empty builder keeps Firebase's default settings, including its default
                // minimum fetch interval.
                FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder().build();
                RemoteConfig.this.mFirebaseRemoteConfig.setConfigSettingsAsync(configSettings);
                RemoteConfig.this.mFirebaseRemoteConfig.setDefaultsAsync(R.xml.remote_config_defaults);
            }
        });
    }

    
    public void updateRemoteConfig(){
        // Each call creates a new Timer thread for a single delayed fetch.
        Timer timer = new Timer();
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                // The task runs only once, so cancelling here ends the timer thread after this
                // run.
                timer.cancel();
                mActivity.runOnUiThread(new Runnable() {
                    public void run() {
                        fetchRemoteConfig();
                    }
                });
            }
        };

       
        // The delay is in milliseconds: 1200 means 1.2 seconds.
        timer.schedule(task, 1200);
    }


}
