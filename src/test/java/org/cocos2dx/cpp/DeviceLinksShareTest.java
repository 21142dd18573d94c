/*
 * Robolectric tests of FunctionLibrary's device queries, store and web links, sharing and
 * feedback, each on a fresh AppActivity. Set-up drains the main looper and clears intents started
 * during launch, so started() returns only what the test's own call launched. started() idles
 * first so that work a call posts to the main thread has run. The helpers shape the device through
 * shadows: the Wi-Fi MAC, the state of each network type, and installed packages with a label and
 * flags.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo.DetailedState;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.os.Looper;
import android.os.Vibrator;
import android.telephony.TelephonyManager;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

@RunWith(RobolectricTestRunner.class)
public class DeviceLinksShareTest {
    /**
     * A store page is this prefix followed by a package name.
     */
    private static final String STORE = "https://play.google.com/store/apps/details?id=";
    private ActivityController<AppActivity> controller;
    private AppActivity activity;

    @Before
    public void startApp() {
        controller = Robolectric.buildActivity(AppActivity.class).setup();
        activity = controller.get();
        started();
        shadowOf(activity).clearNextStartedActivities();
    }

    private Intent started() {
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * Shares are wrapped in a chooser, so this returns the inner intent carried in EXTRA_INTENT.
     */
    private Intent sharedIntent() {
        return started().getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
    }

    private void wifiMac(String mac) {
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setMacAddress(mac);
        shadowOf((WifiManager) activity.getApplicationContext().getSystemService(Context.WIFI_SERVICE))
                .setConnectionInfo(info);
    }

    private void network(int type, boolean on) {
        // Builds a network of the given type, with subtype 0 and available, that is connected or
        // disconnected according to on.
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setNetworkInfo(type,
                ShadowNetworkInfo.newInstance(on ? DetailedState.CONNECTED : DetailedState.DISCONNECTED, type, 0, true, on));
    }

    private void install(String pkg, String label, int flags) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.versionName = "2.0";
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        // GetInstallApps reports this label with its spaces removed, so "My Game" becomes MyGame.
        info.applicationInfo.nonLocalizedLabel = label;
        info.applicationInfo.flags = flags;
        shadowOf(activity.getPackageManager()).installPackage(info);
    }

    @Test
    public void deviceQueries() {
        wifiMac("aa:bb:cc:dd:ee:ff");
        // The identifier is "wifi" followed by the MAC address with its colons removed.
        assertEquals("wifiaabbccddeeff", FunctionLibrary.GetDeviceIdentify());
        assertTrue(FunctionLibrary.isNetworkConnected());
        // With mobile down, a connected Ethernet network alone gives false. Wi-Fi coming up gives
        // true again.
        network(ConnectivityManager.TYPE_MOBILE, false);
        network(ConnectivityManager.TYPE_ETHERNET, true);
        assertFalse(FunctionLibrary.isNetworkConnected());
        network(ConnectivityManager.TYPE_WIFI, true);
        assertTrue(FunctionLibrary.isNetworkConnected());
        assertEquals("1.0.0", FunctionLibrary.getCurVersionName());
        assertTrue(FunctionLibrary.isScreenOriatationPortrait());
        Configuration land = new Configuration(activity.getResources().getConfiguration());
        land.orientation = Configuration.ORIENTATION_LANDSCAPE;
        // The orientation is read from the current configuration, so the change to landscape turns
        // the answer to false.
        controller.configurationChange(land);
        assertFalse(FunctionLibrary.isScreenOriatationPortrait());
        install("com.example.game", "My Game", 0);
        install("com.example.system", "System", ApplicationInfo.FLAG_SYSTEM);
        // Entries are package;label joined by commas. The package flagged as system is left out
        // and the app's own package is included. The order is not fixed, so the list is sorted
        // before comparing.
        List<String> apps = Arrays.asList(FunctionLibrary.GetInstallApps().split(","));
        apps.sort(null);
        assertEquals(Arrays.asList(activity.getPackageName() + ";Game", "com.example.game;MyGame"), apps);
    }

    @Test
    public void linksAndStore() {
        FunctionLibrary.openWebUrl("https://example.com");
        Intent web = started();
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertEquals("https://example.com", web.getDataString());
        FunctionLibrary.doListDeveloperApps("Jungle");
        // Lists a publisher's apps through a market search on the given name.
        assertEquals("market://search?q=pub:Jungle", started().getDataString());
        FunctionLibrary.doRate(false);
        assertEquals(STORE + activity.getPackageName(), started().getDataString());
    }

    @Test
    public void sharing() {
        FunctionLibrary.doShareText("Hi");
        Intent chooser = started();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent text = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
        assertEquals("text/plain", text.getType());
        assertEquals("Hi", text.getStringExtra(Intent.EXTRA_TEXT));
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // A bare file name with external storage mounted resolves to DCIM/Screenshots under
        // external storage, and that file's Uri is what gets shared.
        FunctionLibrary.doShareImage("shot.png", "Look", "My game");
        Intent image = sharedIntent();
        assertEquals("image/*", image.getType());
        assertEquals("Look", image.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("My game", image.getStringExtra(Intent.EXTRA_SUBJECT));
        File shot = new File(Environment.getExternalStorageDirectory(), "DCIM/Screenshots/shot.png");
        assertEquals(Uri.fromFile(shot), image.getParcelableExtra(Intent.EXTRA_STREAM, Uri.class));
    }

    @Test
    public void feedback() {
        // The vibrator runs for exactly the milliseconds passed in.
        FunctionLibrary.doShake(250);
        assertEquals(250, shadowOf((Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
        FunctionLibrary.alert("Saved!");
        // The toast only appears after idling, so alert posts it to the main thread.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Saved!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void deviceIdentifyTriesWifiThenImeiThenSim() {
        // The identifier tries the Wi-Fi MAC, then the device id prefixed with "imei", then the
        // SIM serial prefixed with "sn", and falls back to "". Reading the phone values needs
        // READ_PHONE_STATE.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        TelephonyManager phone = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(phone).setDeviceId("35693803");
        shadowOf(phone).setSimSerialNumber("89911012");
        wifiMac("");
        assertEquals("imei35693803", FunctionLibrary.GetDeviceIdentify());
        wifiMac("02:00:00:00:00:00"); // what Android 6 and later tell every app
        assertEquals("imei35693803", FunctionLibrary.GetDeviceIdentify());
        // An empty device id falls through to the SIM serial, and a null serial leaves the empty
        // string.
        shadowOf(phone).setDeviceId("");
        assertEquals("sn89911012", FunctionLibrary.GetDeviceIdentify());
        shadowOf(phone).setSimSerialNumber(null);
        assertEquals("", FunctionLibrary.GetDeviceIdentify());
    }

    @Test
    public void openStoreUrlLaunchesInstalledAppElseStorePage() {
        String pkg = "com.example.other";
        // An app that is not installed opens its store page. Once it is installed with a launcher
        // activity, that activity is started instead.
        FunctionLibrary.doOpenStoreUrl(pkg);
        assertEquals(STORE + pkg, started().getDataString());
        install(pkg, "Other", 0);
        ResolveInfo main = new ResolveInfo();
        main.activityInfo = new ActivityInfo();
        main.activityInfo.packageName = pkg;
        main.activityInfo.name = pkg + ".Main";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(pkg), main);
        FunctionLibrary.doOpenStoreUrl(pkg);
        assertEquals(pkg + ".Main", started().getComponent().getClassName());
    }

    @Test
    public void inAppRateNeedsStoreAppElseOpensStorePage() {
        // Without com.android.vending installed, the in-app request falls back to the store page.
        // With it installed, nothing is started and the review flow is logged.
        FunctionLibrary.doRate(true);
        assertEquals(STORE + activity.getPackageName(), started().getDataString());
        install("com.android.vending", "Play Store", ApplicationInfo.FLAG_SYSTEM);
        FunctionLibrary.doRate(true);
        assertNull(started());
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("ReviewManager");
        assertEquals("launchReviewFlow: review flow launched for " + activity.getPackageName(),
                logs.get(logs.size() - 1).msg);
    }

    @Test
    public void shareImageCopiesPathsAndNeedsStorageForNames() throws Exception {
        File source = new File(activity.getCacheDir(), "score.png");
        File copy = new File(activity.getExternalCacheDir(), "share.png");
        Files.write(source.toPath(), new byte[] {1, 2, 3});
        // A full path is copied to share.png in the external cache, and the copy's Uri is shared.
        // The bytes match the source.
        FunctionLibrary.doShareImage(source.getPath(), "t", "s");
        assertEquals(Uri.fromFile(copy), sharedIntent().getParcelableExtra(Intent.EXTRA_STREAM, Uri.class));
        assertArrayEquals(new byte[] {1, 2, 3}, Files.readAllBytes(copy.toPath()));
        // With storage removed, a bare file name cannot be resolved and nothing is shared.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        FunctionLibrary.doShareImage("shot.png", "t", "s");
        assertNull(started());
    }
}
