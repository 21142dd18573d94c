/*
 * Splash screen that hands off to AppActivity. On the first launch in a process it shows the
 * splash layout and hides the system bars. After half a second, a Timer thread posts a message to
 * a main-thread Handler, which starts AppActivity without a transition and finishes the splash.
 * The static started flag makes any later launch in the same process open AppActivity at once, and
 * a new intent delivered here does the same.
 */
package org.cocos2dx.cpp;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.blockpuzzle.jewel.match.jungle.games.R;

import java.util.Calendar;
import java.util.Timer;
import java.util.TimerTask;

import org.cocos2dx.lib.Cocos2dxReflectionHelper;

/**
 * 
 * StartUpActivity
 * 	最初開けるactivity
 *
 */
public class StartUpActivity extends Activity 
{
	private static String TAG = "StartUpActivity";
	//フラッグ、splashがすでに開けたかの記録
	private static boolean mIsAppStarted = false;
	
	//遅延対応用
	Handler mDelayInitHandler = new Handler((Handler.Callback) null) {
		// The Handler is created while the activity is constructed on the main thread, so its
		// messages are handled there. The Timer thread only sends a message, and the activity
		// switch runs on the main thread.
		@Override
		public void handleMessage(Message msg) {
			// A splash already closed, e.g. by back within the delay, starts nothing.
			if (isFinishing()) return;
			//新しいactivityを開け（appActivity)、custom animation無し
			Intent intent = new Intent(StartUpActivity.this, AppActivity.class);
			startActivity(intent);
    		// Called right after startActivity so the switch uses no animation.
    		overridePendingTransition(0, 0);
    		// 現在のactivityを閉じる
    		StartUpActivity.this.finish();
    	}
	};
	/**
	 * 
	 * hideVirtualButton
	 *
	 * hide navigation virtual button, kk or higher
	 * param void
	 * return void
	 */
    protected void hideVirtualButton() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            try {
                // The flags are read by name through reflection and OR-ed into one mask. A
                // NullPointerException from this is ignored, and the bars stay as they were.
                int flag = (Integer)Cocos2dxReflectionHelper.getConstantValue(View.class, "SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION")
                         | (Integer)Cocos2dxReflectionHelper.getConstantValue(View.class, "SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN")
                         | (Integer)Cocos2dxReflectionHelper.getConstantValue(View.class, "SYSTEM_UI_FLAG_HIDE_NAVIGATION")
                         | (Integer)Cocos2dxReflectionHelper.getConstantValue(View.class, "SYSTEM_UI_FLAG_FULLSCREEN")
                         | (Integer)Cocos2dxReflectionHelper.getConstantValue(View.class, "SYSTEM_UI_FLAG_IMMERSIVE_STICKY")
                         | (Integer)Cocos2dxReflectionHelper.getConstantValue(View.class, "SYSTEM_UI_FLAG_LAYOUT_STABLE");
                Object[] values = new Object[1];
                values[0] = Integer.valueOf(flag);
                Cocos2dxReflectionHelper.<Void>invokeInstanceMethod(getWindow().getDecorView(),
                                                                    "setSystemUiVisibility",
                                                                    new Class[]{Integer.TYPE},
                                                                    values);
            } catch (NullPointerException e) {

            }
        }
    }

	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_splash_activity);
		//set cutout display mode
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
			// From Android P the window draws under a translucent status bar and into the
			// short-edge display cutout.
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			WindowManager.LayoutParams lp = getWindow().getAttributes();
			lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
			getWindow().setAttributes(lp);
		}
		//set correct background according current cpu hour
		int cpu_hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
		// Hours 7 to 17 get a white background. For example, 17:30 gives hour 17 and white, while
		// 6:59 or 18:00 keep the layout's own background.
		if (cpu_hour > 6 && cpu_hour < 18) {
			RelativeLayout splash_layout = findViewById(R.id.SplashLayout);
			splash_layout.setBackgroundColor(Color.WHITE);
		}
		
		// The flag is static, so it outlives this activity; only the first splash per process
		// waits.
		if (mIsAppStarted) {
			//新しいactivityを開け（appActivity)
			Intent intent = new Intent(this, AppActivity.class);
			startActivity(intent);
			//現在のactivityを閉じる
			finish();
			return;
		}
		mIsAppStarted = true;
		//hide navigation virtual button, kk or higher
		hideVirtualButton();
		
		//0.5秒遅延してからappActivityを開ける対応
		Timer loadFlagTimer = new Timer();
		loadFlagTimer.schedule(new TimerTask() {
			
			@Override
			public void run() {
				mDelayInitHandler.sendEmptyMessage(0);
				// Cancelling after the single run ends the Timer's thread.
				loadFlagTimer.cancel();
			}
		}, 500);
	}
	
	@Override
	protected void onNewIntent(Intent intent){
		super.onNewIntent(intent);
		// The extras are only logged; the new intent itself is not passed on to AppActivity.
		String key = intent.getStringExtra("key");
        String packagename = intent.getStringExtra("packageName");
		Log.e(TAG, "onNewIntent new，包名：" + packagename + "，key：" + key);
		Intent it = new Intent(this, AppActivity.class);
		startActivity(it);
		//現在のactivityを閉じる
		finish();
	}
	

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
	}
}
