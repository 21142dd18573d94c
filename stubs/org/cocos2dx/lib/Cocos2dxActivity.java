// Stand-in for the cocos2d-x engine's activity: a plain black view where the GL surface would be,
// with the main looper standing for the GL thread.
package org.cocos2dx.lib;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

public class Cocos2dxActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Cocos2dxHelper.init(this);
        FrameLayout surface = new FrameLayout(this);
        surface.setBackgroundColor(Color.BLACK);
        setContentView(surface);
    }

    public void runOnGLThread(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
