/*
 * Builds the game's screen on top of the engine activity and lays a full-screen FrameLayout over
 * the content for ads. It hands that frame and the activity to FunctionLibrary, then starts game
 * services, GDPR, rewarded ads and Adjust, with ids and tokens read from string resources. Each
 * later lifecycle callback calls the superclass first and then forwards the event. Start, stop and
 * activity results go to GameServiceLibrary. Resume, pause and destroy go to FunctionLibrary and
 * RewardedAdsLibrary.
 */
package org.cocos2dx.cpp;

import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.blockpuzzle.jewel.match.jungle.games.R;

import org.cocos2dx.cpp.GDPR.GdprSdk;
import org.cocos2dx.cpp.adjust.AdjustDelegate;
import org.cocos2dx.cpp.reward.RewardedAdsLibrary;
import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * The game's activity: the engine's view with a frame for ads laid over it, and the Java services
 * started and kept in step with its lifecycle.
 */
public class AppActivity extends Cocos2dxActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout adFrame = new FrameLayout(this);
        // The frame fills the content area and is added after the engine's view, so it becomes the
        // content view's second child and draws over the game. AdsTest finds the banner in it at
        // index 1, placed at the bottom.
        addContentView(adFrame, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        FunctionLibrary.initData(this, adFrame);
        FunctionLibrary.initAdsDelegate();
        GameServiceLibrary.init(this);
        GdprSdk.init(this, false);
        RewardedAdsLibrary.initRewardedAds(this, getString(R.string.admob_reward_id));
        AdjustDelegate.getInstance().init(getApplication(), getString(R.string.adjust_app_token));
    }

    @Override
    protected void onStart() {
        super.onStart();
        GameServiceLibrary.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        GameServiceLibrary.onStop();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        GameServiceLibrary.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onResume() {
        super.onResume();
        FunctionLibrary.onResume();
        RewardedAdsLibrary.onActivityResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        FunctionLibrary.onPause();
        RewardedAdsLibrary.onActivityPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        FunctionLibrary.onDestroy();
        RewardedAdsLibrary.onActivityDestroy();
    }
}
