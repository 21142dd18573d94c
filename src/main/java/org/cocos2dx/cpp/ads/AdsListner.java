/*
 * Callbacks that an ad delegate uses to report ad events to the game; BaseAdsDelegate invokes each
 * one on the GL thread.
 */
package org.cocos2dx.cpp.ads;

public interface AdsListner
{
  public abstract void onAdsClicked(String adsId);

  public abstract void onFullAdsClose();

  public abstract void onRewardAdsCancel();

  public abstract void onRewardAdsFinish();

  public abstract void onRewardAdsLoaded();

  public abstract void onUpdateRewardAdsState(boolean result);
}
