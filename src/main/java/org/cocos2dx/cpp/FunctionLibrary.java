/*
 * Static entry points that connect the game to Android and Google services, holding the activity
 * and ad frame given to initData in static fields that most other methods read, so initData must
 * run first. Analytics calls turn their arguments into a Bundle and log it to Firebase Analytics.
 * Remote values come either straight from Firebase Remote Config (getDouble) or through the
 * RemoteConfig helper. Ad calls forward to the delegate set up by initAdsDelegate, whose listener
 * reports ad events back through AdsJniHelper and the native onInterstitialClosed. The remaining
 * methods launch intents for sharing, links, store pages and ratings, and read device, network and
 * package data.
 */
package org.cocos2dx.cpp;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Vibrator;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.blockpuzzle.jewel.match.jungle.games.R;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.List;
import java.util.Vector;

import org.cocos2dx.cpp.ads.AdmobAdsDelegate;
import org.cocos2dx.cpp.ads.AdsJniHelper;
import org.cocos2dx.cpp.ads.AdsListner;
import org.cocos2dx.cpp.ads.BaseAdsDelegate;
import org.cocos2dx.cpp.remote.RemoteConfig;
import org.cocos2dx.lib.Cocos2dxActivity;

public class FunctionLibrary {
	/**
	 * Activity used for system services, the package manager and every startActivity call; null
	 * until initData runs.
	 */
	private static Activity m_targetView;
	/**
	 * The same activity as m_targetView, kept as a Cocos2dxActivity because that is the type
	 * initAdsDelegate hands to the ad delegate.
	 */
	private static Cocos2dxActivity m_AdsDelegateView;
	private static ReviewManager mReviewManager;
	/**
	 * These three are reset to "" by initData, replaced by setGameInfo and read back only through
	 * the getters.
	 */
	private static String curGameMode;
	private static String curGameScene;
	private static String curItemName;
	private static FirebaseAnalytics mFirebaseAnalytics;
	private static FirebaseRemoteConfig mFirebaseRemoteConfig;
	/**
	 * Null until initAdsDelegate runs; every ad wrapper checks for null, so ad calls made earlier
	 * do nothing or return false.
	 */
	private static BaseAdsDelegate mAdsDelegate;
	/**
	 * Ad container from initData; doShareImage also uses its context to find the external cache
	 * directory.
	 */
	private static FrameLayout m_frameTarget;
	private static boolean mIsFullNativeAds;
	private static boolean mIsBannerNativeAds;
	private static RemoteConfig mRemoteConfig;
	/**
	 * Static rather than local so the asynchronous review callback in doRate can still read it
	 * after doRate has returned.
	 */
	private static String appPackageName;
	
	/**
	 * Order matters: initWithActivity must set mFirebaseRemoteConfig before anything calls
	 * getDouble, and the RemoteConfig helper is built last.
	 */
	public static void initData(Cocos2dxActivity _Activity, FrameLayout _adFrame) {
		m_targetView = _Activity;
		m_frameTarget = _adFrame;
		m_AdsDelegateView = _Activity;
		curGameMode = "";
		curGameScene = "";
		curItemName = "";
		mFirebaseAnalytics = FirebaseAnalytics.getInstance(_Activity);
		initWithActivity(_Activity);
		mRemoteConfig = new RemoteConfig();
		mRemoteConfig.initWithActivity(_Activity);
	}

	/**
	 * Sets a minimum fetch interval of 3600 seconds, so fetches within an hour of the last one
	 * reuse cached values. Defaults come from the XML resource. fetchAndActivate is started but
	 * not awaited, so values read right after this may still be the defaults.
	 */
	public static void initWithActivity(Activity activity) {
		mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
		FirebaseRemoteConfigSettings.Builder builder = new FirebaseRemoteConfigSettings.Builder();
		builder.setMinimumFetchIntervalInSeconds(3600);
		FirebaseRemoteConfigSettings configSettings = builder.build();
		mFirebaseRemoteConfig.setConfigSettingsAsync(configSettings);
		mFirebaseRemoteConfig.setDefaultsAsync(R.xml.remote_config_defaults);

		mFirebaseRemoteConfig.fetchAndActivate();
	}

	public static void showAppWall() {
	}

	// Builds an identifier from the wifi MAC address, the IMEI or the SIM serial number, in that order.
	// Android 6 and later give every app the same placeholder MAC, which is no address and is skipped.
	public static String GetDeviceIdentify() {
		// Any exception in these lookups, such as a permission denial, falls through to the empty
		// string at the end.
		try {
			WifiManager wifiManager = (WifiManager) m_targetView.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
			WifiInfo wifiInfo = wifiManager.getConnectionInfo();
			if (wifiInfo != null) {
				String mac = wifiInfo.getMacAddress();
				if (mac != null && mac.length() > 0 && !mac.equals("02:00:00:00:00:00")) {
					// Colons are stripped after adding the prefix, so "12:34:56:78:9a:bc" becomes
					// "wifi123456789abc".
					return ("wifi" + mac).replaceAll(":", "");
				}
			}
			// Telephony is only consulted when wifi gave no usable address.
			TelephonyManager telephonyManager = (TelephonyManager) m_targetView.getSystemService(Context.TELEPHONY_SERVICE);
			String imei = telephonyManager.getDeviceId();
			if (imei != null && imei.length() > 0) {
				return "imei" + imei;
			}
			String simSerial = telephonyManager.getSimSerialNumber();
			if (simSerial != null && simSerial.length() > 0) {
				return "sn" + simSerial;
			}
		} catch (Exception e) {
		}
		return "";
	}

	/**
	 * Counts the device as online only when a wifi or mobile network reports CONNECTED; other
	 * network types are ignored and give false.
	 */
	public static boolean isNetworkConnected() {
		ConnectivityManager connectMgr = (ConnectivityManager) m_targetView.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (connectMgr == null) {
			return false;
		}
		NetworkInfo[] networkInfos = connectMgr.getAllNetworkInfo();
		if (networkInfos != null) {
			for (int i = 0; i < networkInfos.length; i++) {
				if (networkInfos[i].getState() == NetworkInfo.State.CONNECTED) {
					if (networkInfos[i].getType() == ConnectivityManager.TYPE_WIFI) {
						return true;
					}
					if (networkInfos[i].getType() == ConnectivityManager.TYPE_MOBILE) {
						return true;
					}
				}
			}
		}
		return false;
	}

	public static String getCurVersionName() {
		// Returned unchanged if the package lookup throws.
		String versionName = "1.0";
		try {
			String pkName = m_targetView.getPackageName();
			versionName = m_targetView.getPackageManager().getPackageInfo(pkName, 0).versionName;
		} catch (Exception e) {

		}
		return versionName;
	}

	/**
	 * Failures, such as no app able to open the URL, are printed and swallowed, so the caller gets
	 * no signal.
	 */
	public static void openWebUrl(String url) {
		try {
			Uri uri = Uri.parse(url);
			Intent it = new Intent(Intent.ACTION_VIEW, uri);
			m_targetView.startActivity(it);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return;
	}

	/**
	 * The path picks the image source: one containing "/" is a full file path copied to share.png
	 * in the external cache; anything else is a bare name under DCIM/Screenshots, so "shot.png"
	 * becomes "<external storage>/DCIM/Screenshots/shot.png".
	 */
	public static void doShareImage(String imgPath, String content, String subject) {
		final String path = imgPath;
		final String tex = content;
		final String title = subject;

		String photoPath = imgPath;
		String path1 = null;
		if (path != null && path.contains("/")) {
			// Every share writes the same share.png, overwriting the previous copy.
			File file = m_frameTarget.getContext().getExternalCacheDir();
			File savedFile = new File(file, "share.png");
			try (FileInputStream fileInputStream = new FileInputStream(imgPath);
				 FileOutputStream outputStream = new FileOutputStream(savedFile)) {
				byte[] buffer = new byte[1024];
				int byteCount = 0;
				// Copies in 1024-byte chunks until read returns -1 at end of file.
				while ((byteCount = fileInputStream.read(buffer, 0, buffer.length)) != -1) {
					outputStream.write(buffer, 0, byteCount);
				}
				outputStream.flush();
			} catch (Exception eee) {
				// Nothing is shared when the copy fails, so no earlier or partial share.png goes out.
				return;
			}
			photoPath = savedFile.getPath();
		} else if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			String ssdDcimPath = Environment.getExternalStorageDirectory().getAbsolutePath();
			if (ssdDcimPath.isEmpty()) {
				return;
			}
			path1 = ssdDcimPath + "/DCIM/Screenshots/";
			photoPath = path1 + photoPath;
		} else {
			// Without mounted external storage there is nowhere to look, so nothing is shared.
			photoPath = null;
		}
		if (photoPath == null || photoPath.isEmpty()) {
			return;
		}
		try {
			Intent shareIntent = new Intent();
			shareIntent.setAction(Intent.ACTION_SEND);
			shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			// The file URI is sent with a read-grant flag, and any failure while building or
			// launching the chooser is swallowed.
			Uri imageUri = Uri.fromFile(new File(photoPath));
			shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
			shareIntent.putExtra(Intent.EXTRA_TEXT, tex);
			shareIntent.putExtra(Intent.EXTRA_SUBJECT, title);
			shareIntent.setType("image/*");

			m_targetView.startActivity(Intent.createChooser(shareIntent, "Share"));
		} catch (Exception e) {
		}

	}

	/**
	 * The same message fills both the text and the subject.
	 */
	public static void doShareText(String msg) {
		try {
			Intent shareIntent = new Intent();
			shareIntent.setAction(Intent.ACTION_SEND);
			shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			shareIntent.putExtra(Intent.EXTRA_TEXT, msg);
			shareIntent.putExtra(Intent.EXTRA_SUBJECT, msg);
			shareIntent.setType("text/plain");

			m_targetView.startActivity(Intent.createChooser(shareIntent, "Share"));
		} catch (Exception e) {
		}
	}

	public static void doUmengEventByStrings(String event_name, String key_strings, String key_ints, String value_strings, String value_ints) {

	}

	/**
	 * Only forwards to doFireBaseEventByStrings.
	 */
	public static void doEventVauleByStrings(String event_name, String key_strings, String key_ints, String value_strings, String value_ints) {
		doFireBaseEventByStrings(event_name, key_strings, key_ints, value_strings, value_ints);
	}

	/**
	 * Builds one event from parallel comma-separated lists, pairing key_strings with value_strings
	 * and key_ints with value_ints by position. All four arguments must be non-null. Example:
	 * key_strings "mode,scene", value_strings "classic,", key_ints "level", value_ints "12" gives
	 * mode="classic", scene="" and level=12. Extra values beyond the key count are ignored.
	 */
	public static void doFireBaseEventByStrings(String event_name, String key_strings, String key_ints, String value_strings, String value_ints) {
		Vector<String> key_StringList = new Vector<String>();
		key_StringList.clear();
		String[] keystws_strings;

		int key_stwsSize = 0;
		if (key_strings.length() != 0) {
			// Keys are split without a limit, so trailing empty keys are dropped.
			keystws_strings = key_strings.split(",");
			key_stwsSize = keystws_strings.length;
			for (int idx = 0; idx < key_stwsSize; idx++) {
				key_StringList.add(keystws_strings[idx]);
			}
		}
		Vector<String> key_intList = new Vector<String>();
		key_intList.clear();
		String[] key_ints_strings;

		int keyi_strSize = 0;
		if (key_ints.length() != 0) {
			key_ints_strings = key_ints.split(",");
			keyi_strSize = key_ints_strings.length;
			for (int idx = 0; idx < keyi_strSize; idx++) {
				key_intList.add(key_ints_strings[idx]);
			}
		}

		Vector<String> value_strStringList = new Vector<String>();
		value_strStringList.clear();
		String[] value_stws_strings;
		if (value_strings.length() != 0) {
			// The -1 limit keeps trailing empty values, which is what lets "classic," yield an
			// empty second value to pair with the second key.
			value_stws_strings = value_strings.split(",", -1);
			int strSize = value_stws_strings.length;
			for (int idx = 0; idx < strSize; idx++) {
				value_strStringList.add(value_stws_strings[idx]);
			}
		}
		Vector<Integer> value_intList = new Vector<Integer>();
		value_intList.clear();
		String[] value_ints_strings;
		if (value_ints.length() != 0) {
			value_ints_strings = value_ints.split(",");
			for (String s : value_ints_strings) {
				// Each entry must parse as an int with no spaces, so " 5" or "a" throws
				// NumberFormatException before anything is logged.
				value_intList.add(Integer.parseInt(s));
			}
		}
		Bundle bundle = new Bundle();
		if (key_stwsSize > 0) {
			for (int i = 0; i < key_stwsSize; i++) {
				String keyname = key_StringList.elementAt(i);
				// A value list shorter than its key list makes elementAt throw, so the event is
				// not logged.
				String valuename = value_strStringList.elementAt(i);
				bundle.putString(keyname, valuename);
			}
		}

		if (keyi_strSize > 0) {
			for (int i = 0; i < keyi_strSize; i++) {
				String keyname = key_intList.elementAt(i);
				int valuename = value_intList.elementAt(i);
				bundle.putInt(keyname, valuename);
			}
		}

		mFirebaseAnalytics.logEvent(event_name, bundle);
	}

	public static void doEventByName(String event_name) {

		// Logs the event with no parameters.
		mFirebaseAnalytics.logEvent(event_name, null);
	}

	public static void doEventVauleInt(String event_name, String key, int value) {
		Bundle bundle = new Bundle();
		bundle.putInt(key, value);
		mFirebaseAnalytics.logEvent(event_name,bundle);
	}

	public static void doEventVauleString(String event_name, String key, String value) {

		Bundle bundle = new Bundle();
		bundle.putString(key, value);
		mFirebaseAnalytics.logEvent(event_name,bundle);
	}

	public static void doEventVaule2String(String event_name, String key1, String key2, String value1, String value2) {

		Bundle bundle=new Bundle();
		bundle.putString (key1,value1);
		bundle.putString (key2,value2);
		mFirebaseAnalytics.logEvent(event_name,bundle);
	}

	public static void doEventVaule2Int(String event_name, String key1, String key2, int value1, int value2) {

		Bundle bundle=new Bundle();
		bundle.putInt (key1,value1);
		bundle.putInt (key2,value2);
		mFirebaseAnalytics.logEvent(event_name,bundle);
	}

	public static void doEventVaule2Bool(String event_name, String key1, String key2, boolean value1, boolean value2) {

		Bundle bundle=new Bundle();
		bundle.putBoolean (key1,value1);
		bundle.putBoolean (key2,value2);
		mFirebaseAnalytics.logEvent(event_name,bundle);
	}

	public static void doEventBundle(String event_name, Bundle bundle) {
		mFirebaseAnalytics.logEvent(event_name,bundle);
	}

	public static void initUmeng() {

	}
	/**
	 * Vibrates for shake_time milliseconds and logs the duration.
	 */
	public static void doShake(int shake_time) {
		Vibrator vibrator = (Vibrator) m_targetView.getSystemService(Context.VIBRATOR_SERVICE);
		vibrator.vibrate(shake_time);
		Log.e("111", "shake" + shake_time);
	}

	public static boolean isScreenOriatationPortrait() {
		// True only for ORIENTATION_PORTRAIT; landscape and undefined both give false.
		return m_targetView.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
	}

	public static void setGameInfo(String gameMode, String gameScene, String itemName) {
		curGameMode = gameMode;
		curGameScene = gameScene;
		curItemName = itemName;
	}

	/**
	 * These lifecycle calls reach the ad delegate only after initAdsDelegate has set it.
	 */
	public static void onResume() {
		if (mAdsDelegate != null) {
			mAdsDelegate.onResume();
		}
	}

	public static void onPause() {
		if (mAdsDelegate != null) {
			mAdsDelegate.onPause();
		}
	}

	public static void onDestroy() {
		if (mAdsDelegate != null) {
			mAdsDelegate.onDestroy();
		}
	}

	public static void onPageStart(String s) {

	}

	public static void onPageEnd(String s) {

	}

	/**
	 * Reports whether an interstitial is loaded, and false before initAdsDelegate.
	 */
	public static boolean isFullAdFinished() {
		if (mAdsDelegate != null) {
			return mAdsDelegate.isFullLoaded();
		}
		return false;
	}

	public static final String getCurGameMode() {
		return curGameMode;
	}

	public static final String getCurItemName() {
		return curItemName;
	}

	public static final String getCurGameScene() {
		return curGameScene;
	}

	/**
	 * The toast is posted to the UI thread, so this may be called from any thread; the log line is
	 * written at once and may appear before the toast shows.
	 */
	public static void alert(final String message) {
		if (m_targetView != null) {
			m_targetView.runOnUiThread(new Runnable() {

				@Override
				public void run() {
					if (m_targetView != null) {
						Toast.makeText(m_targetView, message, Toast.LENGTH_SHORT).show();
					}
				}
			});
			Log.i("Alert", message);
		}
	}

	public static void doListDeveloperApps(String publisher_id) {
		try {
			// Opens a store search for every app of the given publisher id.
			final String appurl = "market://search?q=pub:"+publisher_id;
			Intent i = new Intent(Intent.ACTION_VIEW);
			i.setData(Uri.parse(appurl));
			m_targetView.startActivity(i);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Launches the app if the package is installed, found by scanning the installed package list;
	 * otherwise opens its store page.
	 */
	public static void doOpenStoreUrl(String packageName) {

		final String strPKName = packageName;
		PackageManager pm = m_targetView.getPackageManager();
		List<PackageInfo> list = pm.getInstalledPackages(0);
		boolean bInstalled = false;
		for (int i = 0; i < list.size(); i++) {
			PackageInfo pi = list.get(i);
			if (pi != null) {
				if (pi.packageName.equals(strPKName)) {
					bInstalled = true;
					break;
				}

			}
		}
		if (!bInstalled) {
			try {
				try {
					// isGooglePlayServicesAvailable returns true whenever m_targetView is set, so
					// the https page is the branch taken here.
					if (isGooglePlayServicesAvailable()) {
						Intent i = new Intent(Intent.ACTION_VIEW,
								Uri.parse("https://play.google.com/store/apps/details?id=" + strPKName));
						m_targetView.startActivity(i);

					} else {
						// 没有谷歌
						Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + strPKName));
						m_targetView.startActivity(i);

					}
				} catch (ActivityNotFoundException e) {
					Intent i = new Intent(Intent.ACTION_VIEW,
							Uri.parse("https://play.google.com/store/apps/details?id=" + strPKName));
					m_targetView.startActivity(i);
				}
			} catch (Exception e) {
			}
		} else {
			try {
				// Failures starting the app, such as a package without a launch intent, are
				// printed and ignored.
				Intent localIntent = m_targetView.getPackageManager().getLaunchIntentForPackage(strPKName);
				m_targetView.startActivity(localIntent);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * With bInAppRate on Lollipop or later, asks Google Play for an in-app review and falls back
	 * to the store page if that request fails; otherwise it goes straight to the store page. The
	 * review request finishes after doRate returns, so code in its callbacks runs outside these
	 * try blocks.
	 */
	public static void doRate(boolean bInAppRate) {
		appPackageName = m_targetView.getPackageName();

		try {
			try {
				if (bInAppRate && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
					mReviewManager = ReviewManagerFactory.create(m_targetView);
					Task<ReviewInfo> tempReviewInfoTask = mReviewManager.requestReviewFlow();
					tempReviewInfoTask.addOnCompleteListener(task -> {
						if (task.isSuccessful()) {
							// A fresh ReviewManager is created before launching the flow with the
							// ReviewInfo just obtained.
							mReviewManager = ReviewManagerFactory.create(m_targetView);
							ReviewInfo reviewInfo = task.getResult();
							Task<Void> flow = mReviewManager.launchReviewFlow(m_targetView, reviewInfo);
							// The outcome of the review flow is not used.
							flow.addOnCompleteListener(result -> {

							});
						} else {
							if (isGooglePlayServicesAvailable()) {
								Intent i = new Intent(Intent.ACTION_VIEW,
										Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName));
								m_targetView.startActivity(i);
							} else {
								Intent i = new Intent(Intent.ACTION_VIEW,
										Uri.parse("market://details?id=" + appPackageName));
								m_targetView.startActivity(i);
							}
							return;
						}
					});
				} else {
					if (isGooglePlayServicesAvailable()) {
						Intent i = new Intent(Intent.ACTION_VIEW,
								Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName));
						m_targetView.startActivity(i);
					} else {
						Intent i = new Intent(Intent.ACTION_VIEW,
								Uri.parse("market://details?id=" + appPackageName));
						m_targetView.startActivity(i);
					}
				}
			} catch (ActivityNotFoundException e) {
				Intent i = new Intent(Intent.ACTION_VIEW,
						Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName));
				m_targetView.startActivity(i);
			}

		} catch (Exception e) {

		}
	}



	/**
	 * Only tests whether m_targetView is set; no Play services check is made.
	 */
	private static boolean isGooglePlayServicesAvailable() {
		if (null != m_targetView) {
			return true;
		}

		return false;
	}

	public static void doSendEmail() {

	}

	/*====Firebase=========*/
	public static Double getDouble(String asset) {
		// Starts another fetchAndActivate on each call, with the listener tied to the activity's
		// lifecycle, but does not wait for it, so the value returned is whatever is active now:
		// defaults, or the last fetch that finished. The one-hour minimum interval limits real
		// network fetches.
		mFirebaseRemoteConfig.fetchAndActivate().addOnCompleteListener(m_targetView, new OnCompleteListener<Boolean>() {
			@Override
			public void onComplete(Task<Boolean> task) {
				if (task.isSuccessful()) {
					boolean updated = task.getResult();
				}
			}
		});
		if (mFirebaseRemoteConfig != null) {
			return mFirebaseRemoteConfig.getDouble(asset);
		} else {
			return 0.0;
		}
	}

	public static String GetOnlineParam(String key) {
		return "0";
	}

	/**
	 * True for apps without FLAG_SYSTEM, meaning apps the user installed.
	 */
	public static boolean filterApp(ApplicationInfo info) {
		return (info.flags & ApplicationInfo.FLAG_SYSTEM) == 0;
	}

	// 获取已安装列表
	public static String GetInstallApps() {
		// Returns "package;label" entries joined by commas, with spaces removed from labels, for
		// example "com.example.a;MyApp,com.example.b;Other". Packages with no versionName or with
		// the system flag are skipped, and an empty string means none matched.
		PackageManager pManager = m_targetView.getPackageManager();
		// 获取手机内所有应用
		List<PackageInfo> paklist = pManager.getInstalledPackages(0);
		String allInfo = "";
		for (int i = 0; i < paklist.size(); i++) {
			PackageInfo pak = paklist.get(i);
			// 判断是否为非系统预装的应用程序
			if (null == pak.versionName) {
				continue;
			}

			if (!filterApp(pak.applicationInfo)) {
				continue;
			}

			String name = pak.applicationInfo.loadLabel(m_targetView.getPackageManager()).toString();
			name = name.replaceAll(" ", "");
			String apkInfo = pak.packageName + ";" + name;

			if (allInfo.length() == 0) {
				allInfo = apkInfo;
			} else {
				allInfo = allInfo + "," + apkInfo;
			}
		}
		return allInfo;
	}

	/**
	 * These ad calls do nothing until initAdsDelegate has run.
	 */
	public static void doRequestFullAd() {
		if (mAdsDelegate != null) {
			mAdsDelegate.loadFullAds();
		}
	}

	public static void doShowFullAd() {
		if (mAdsDelegate != null) {
			mAdsDelegate.showFullAds();
		}
	}

	public static float getBannerWidth() {
		return 0;
	}

	public static float getBannerHeight() {
		return 0;
	}

	public static void setBannerIsTop(boolean isTop) {
	}

	public static void setBannerVisible(boolean isVisible) {
		if (mAdsDelegate != null) {
			mAdsDelegate.setBannerVisible(isVisible);
		}
	}

	public static void setHorizontalAlignment(int mode) {
	}

	public static void startLoadAds() {
		if (mAdsDelegate != null) {
			mAdsDelegate.loadBannerAds();
		}
	}

	public static boolean isBannerLoaded() {
		if (mAdsDelegate != null) {
			return mAdsDelegate.isBannerAdsLoaded();
		}
		return false;
	}

	/**
	 * Logs the flag even when the delegate is not set up yet, in which case it is not applied.
	 */
	public static void setSupportAdmob(boolean bAdsMod) {
		Log.d("FunctionLibrary", "setSupportAdmob：：：：" + bAdsMod);
		if (mAdsDelegate != null) {
			mAdsDelegate.setCanRequest(bAdsMod);
		}
	}

	/**
	 * Must follow initData, since it passes the activity and ad frame stored there. Requests are
	 * enabled by default, and the listener forwards interstitial closing to the native
	 * onInterstitialClosed and every other ad event to AdsJniHelper.
	 */
	public static void initAdsDelegate() {
		mAdsDelegate = AdmobAdsDelegate.getInstance();
		mAdsDelegate.initWithActivity(m_AdsDelegateView, m_frameTarget);
		mAdsDelegate.setCanRequest(true);
		mAdsDelegate.setAdsListener(new AdsListner() {
			@Override
			public void onFullAdsClose() {
				onInterstitialClosed();
			}

			@Override
			public void onAdsClicked(String clickInfo) {
				AdsJniHelper.onAdsClicked(clickInfo);
			}

			@Override
			public void onUpdateRewardAdsState(boolean loaded) {
				AdsJniHelper.updateRewardAdsState(loaded);
			}

			@Override
			public void onRewardAdsCancel() {
				AdsJniHelper.onRewardedAdCanceled();
			}

			@Override
			public void onRewardAdsLoaded() {
				AdsJniHelper.onNativeRewardedAdLoaded();
			}

			@Override
			public void onRewardAdsFinish() {
				AdsJniHelper.onRewardedAdViewed();
			}
		});
	}

	/**
	 * Implemented in the native library; calling it before that library is loaded throws
	 * UnsatisfiedLinkError.
	 */
	public static native void onInterstitialClosed();

	/**
	 * The remote value getters below return false, 0, 0 or "" when the RemoteConfig helper has not
	 * been created by initData.
	 */
	public static void updateRemoteConfig() {
		if (mRemoteConfig != null) {
			mRemoteConfig.updateRemoteConfig();
		}
	}

	public static boolean getRemoteBoolValue(String key) {
		if (mRemoteConfig != null) {
			return mRemoteConfig.getBoolean(key);
		}
		return false;
	}

	public static int getRemoteIntValue(String key) {
		if (mRemoteConfig != null) {
			return mRemoteConfig.getInt(key);
		} else {
			return 0;
		}
	}

	public static float getRemoteFloatValue(String key) {
		if (mRemoteConfig != null) {
			return mRemoteConfig.getFloat(key);
		} else {
			return 0;
		}
	}

	public static String getRemoteStringValue(String key) {
		if (mRemoteConfig != null) {
			return mRemoteConfig.getString(key);
		} else {
			return "";
		}
	}
}
