/*
 * A facade called from native code: its static methods forward to GdprManager, and onGDPRShowed is
 * implemented natively and receives whether ads can be requested once a consent path finishes.
 */
package org.cocos2dx.cpp.GDPR;

import org.cocos2dx.lib.Cocos2dxActivity;

public class GdprSdk {

    public static native void onGDPRShowed(boolean canRequestAds);

    public static void startGDPR() {
        GdprManager.startGDPR();
    }

    public static void updateGDPR() {
        GdprManager.updateGDPR();
    }

    public static GdprSdk init(Cocos2dxActivity activity,boolean isDebug) {
        return GdprManager.init(activity,isDebug);
    }
    public static int getAdLevels(){
        return GdprManager.getAdLevels();
    }
    public static boolean isGDPRCountry(){
        return GdprManager.isGDPRCountry();
    }
}
