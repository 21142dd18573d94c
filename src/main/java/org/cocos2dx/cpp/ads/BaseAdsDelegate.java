/*
 * Common base for ad network delegates. Subclasses implement loading, showing and state queries.
 * This class holds the shared load, visibility and forbid flags, plus the activity and layout
 * supplied by initWithActivity. Events reach the registered AdsListner through protected final
 * helpers that post the call with runOnGLThread, so listener code runs on the engine thread rather
 * than on the caller's thread. initWithActivity must run before any helper fires while a listener
 * is set, because each helper dereferences mActivity.
 */
package org.cocos2dx.cpp.ads;

import android.util.Log;
import android.widget.FrameLayout;

import org.cocos2dx.lib.Cocos2dxActivity;

public abstract class BaseAdsDelegate {

  /**
   * May stay null; each helper then drops its event without posting anything.
   */
  private AdsListner mAdsListner = null;
  protected FrameLayout mContent = null;

  protected boolean mBannerLoaded = false;
  protected boolean mBannerVisible = false;
  protected boolean mFullLoaded = false;
  protected boolean mRewardShow = false;
  protected boolean mRewardGetState = false;
  /**
   * The forbid methods below only ever set these flags to true; nothing in this class clears them,
   * and subclasses read them.
   */
  protected boolean mBannerAdsForbidState = false;
  protected boolean mFullAdsForbidState = false;
  protected boolean mRewardAdsForbidState = false;
  protected Cocos2dxActivity mActivity = null;
  /**
   * Defaults to true and is changed only by setCanRequest; this class never reads it.
   */
  protected boolean _bCanRequest = true;
  private String TAG = "BaseAdsDelegate";

  public abstract void getRewardAdsState();

  public abstract void loadBannerAds();

  public abstract void loadRewardAds();

  public abstract void loadFullAds();

  public abstract boolean isRewardLoaded();

  public abstract void onDestroy();

  public abstract void onResume();

  public abstract void onPause();



  protected final void adsClicked(final String adsId)
  {
    if (mAdsListner != null)
    {
      // The id is captured as final so the Runnable can use it once it runs later on the GL
      // thread.
      mActivity.runOnGLThread(new Runnable() {
        @Override
        public void run() {
          mAdsListner.onAdsClicked(adsId);
        }
      });
    }
  }

  public void forbidBannerAds()
  {
    Log.d(TAG, "forbidBannerAds");
    this.mBannerAdsForbidState = true;
  }

  public void forbidFullAds()
  {
    Log.d(TAG, "forbidFullAds");
    this.mFullAdsForbidState = true;
  }

  public void forbidRewardAds()
  {
    Log.d(TAG, "forbidRewardAds");
    this.mRewardAdsForbidState = true;
  }

  protected final void fullAdsClosed()
  {
    if (mAdsListner != null)
    {
      mActivity.runOnGLThread(new Runnable() {
        @Override
        public void run() {
          // The flag is cleared on the GL thread just before the listener is notified; with no
          // listener set, nothing is posted and mFullLoaded keeps its value.
          mFullLoaded = false;
          mAdsListner.onFullAdsClose();
        }
      });
    }
  }

  /**
   * Final, so every subclass stores both fields before its initDelegate hook runs and can use them
   * there.
   */
  public final void initWithActivity(Cocos2dxActivity activity, FrameLayout content)
  {
    Log.d(TAG, "initWithActivity");
    mActivity = activity;
    mContent = content;
    initDelegate();
  }

  /**
   * Hook for subclass setup; the default does nothing.
   */
  protected void initDelegate(){}

  public final boolean isBannerAdsLoaded()
  {
    Log.d(TAG, "isBannerAdsLoaded:" + mBannerLoaded);
    return mBannerLoaded;
  }

  public final boolean isFullLoaded()
  {
    Log.d(TAG, "isFullLoaded:" + mFullLoaded);
    return mFullLoaded;
  }

  public abstract void setBannerVisible(boolean visible);

  protected final void rewardAdsCancel()
  {
    if (mAdsListner != null)
    {
      mActivity.runOnGLThread(new Runnable() {
        @Override
        public void run() {
          mAdsListner.onRewardAdsCancel();
        }
      });
    }
  }

  protected final void rewardAdsFinish()
  {
    if (mAdsListner != null)
    {
      mActivity.runOnGLThread(new Runnable() {
        @Override
        public void run() {
          mAdsListner.onRewardAdsFinish();
        }
      });
    }
  }

  protected final void rewardAdsLoaded()
  {
    if (mAdsListner != null)
    {
      mActivity.runOnGLThread(new Runnable() {
        @Override
        public void run() {
          mAdsListner.onRewardAdsLoaded();
        }
      });
    }
  }

  public abstract void showFullAds();

  public abstract void showRewardAds();

  public final void setAdsListener(AdsListner listener)
  {
    Log.d(TAG, "setAdsListener");
    this.mAdsListner = listener;
  }

  /**
   * Only stores the flag; acting on it is left to subclasses.
   */
  public void setCanRequest(boolean canRequest)
  {
    _bCanRequest = canRequest;
  }

  protected final void updateRewardAdsState(final boolean state)
  {

    if (mAdsListner != null)
    {
      // state is captured as final and is logged on the GL thread just before it is delivered.
      mActivity.runOnGLThread(new Runnable() {
        @Override
        public void run() {
          Log.d(TAG, "updateRewardAdsState: " + state);
          mAdsListner.onUpdateRewardAdsState(state);
        }
      });
    }
  }
}
