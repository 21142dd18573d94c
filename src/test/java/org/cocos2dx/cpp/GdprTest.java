/*
 * Drives GdprSdk's static consent calls on an AppActivity built under a French locale, and checks
 * the stored ad level, the FirebaseAnalytics log lines and the canRequestAds values sent to
 * onGDPRShowed. Each test gets a fresh activity from startGame, then calls startGDPR or updateGDPR
 * and runs the main looper so the form appears. It then clicks a button on the latest AlertDialog
 * and runs the looper again before asserting. levelFor skips the form by seeding the IABTCF
 * preference strings before a first run, so the level can be checked from those strings alone.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.Settings;

import java.util.ArrayList;
import java.util.List;

import org.cocos2dx.cpp.GDPR.GdprSdk;
import org.cocos2dx.lib.Cocos2dxHelper;
import org.junit.Before;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/**
 * Consent as the game drives it through GdprSdk. GdprManager's state is static: methods run by
 * name, so the manage test meets updateGDPR before any request and debug mode is turned on last.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "fr-rFR", shadows = GdprTest.ShadowGdprSdk.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class GdprTest {
    @Implements(GdprSdk.class)
    public static class ShadowGdprSdk {
        /**
         * Static, so it outlives a test; startGame clears it.
         */
        static final List<Boolean> shown = new ArrayList<>();

        @Implementation
        protected static void onGDPRShowed(boolean canRequestAds) {
            shown.add(canRequestAds);
        }
    }

    private AppActivity activity;

    @Before
    public void startGame() {
        ShadowGdprSdk.shown.clear();
        activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        // Runs work posted during setup, so the later log clear also drops start-up lines and
        // events() holds only this test's events.
        idle();
        ShadowLog.clear();
    }

    @Test
    public void a_manageConsentAsksAgainBeforeAndAfterARequest() {
        // With no request made yet, updateGDPR still shows a form, and the positive button gives
        // level 2.
        GdprSdk.updateGDPR();
        idle();
        choose(AlertDialog.BUTTON_POSITIVE);
        assertEquals(2, GdprSdk.getAdLevels());
        assertEquals(List.of("e_manage_data_click_select {ad_levels=2}"), events());
        assertEquals(List.of(true), ShadowGdprSdk.shown);

        // Asking again after a request: the negative button gives level 0, logged as the second
        // event after the one checked above.
        GdprSdk.updateGDPR();
        idle();
        choose(AlertDialog.BUTTON_NEGATIVE);
        assertEquals(0, GdprSdk.getAdLevels());
        assertEquals("e_manage_data_click_select {ad_levels=0}", events().get(1));
        assertEquals(List.of(true, true), ShadowGdprSdk.shown);
    }

    @Test
    public void b_firstRunAsksOnceAndStoresConsent() {
        // A first run logs an open event before the form and a select event after it, and stores
        // gdpr_EU_showed.
        GdprSdk.startGDPR();
        idle();
        choose(AlertDialog.BUTTON_POSITIVE);
        assertTrue(Cocos2dxHelper.getBoolForKey("gdpr_EU_showed", false));
        assertEquals(2, GdprSdk.getAdLevels());
        assertEquals(List.of("e_first_cmp_open {}", "e_first_cmp_open_select {ad_levels=2}"), events());
        assertEquals(List.of(true), ShadowGdprSdk.shown);

        // Once consent is stored, startGDPR shows no new form (still one dialog), yet it reports
        // true to onGDPRShowed again.
        GdprSdk.startGDPR();
        idle();
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        assertEquals(List.of(true, true), ShadowGdprSdk.shown);
    }

    @Test
    public void c_startGdprRefusalThenAsksAgainThroughUpdate() {
        GdprSdk.startGDPR();
        idle();
        choose(AlertDialog.BUTTON_NEGATIVE);
        assertEquals(0, GdprSdk.getAdLevels());
        assertEquals("e_first_cmp_open_select {ad_levels=0}", events().get(1));

        // After a refusal, startGDPR shows a second form, and its choice is logged as a manage
        // event at index 2, after the open and the first select.
        GdprSdk.startGDPR();
        idle();
        assertEquals(2, ShadowDialog.getShownDialogs().size());
        choose(AlertDialog.BUTTON_POSITIVE);
        assertEquals(2, GdprSdk.getAdLevels());
        assertEquals("e_manage_data_click_select {ad_levels=2}", events().get(2));
        assertEquals(List.of(true, true), ShadowGdprSdk.shown);
    }

    @Test
    public void d_adLevelFollowsTcfStrings() {
        // Each string is read by position, so p134 sets purposes 1, 3 and 4, and v755 sets only
        // bit 755. For example, p134 plus LI for purposes 2, 7, 9 and 10, with consent and LI at
        // vendor 755, gives 2; p1 with the same gives 1; and a purpose string starting with 0
        // gives 0 even with every LI set.
        String all = "1".repeat(11);
        String p134 = "1011000000";
        String p1 = "1000000000";
        String flexibleLi = "0100001011"; // purposes 2, 7, 9 and 10
        String v755 = "0".repeat(754) + "1";
        assertEquals(2, levelFor(all, "", v755, ""));
        assertEquals(2, levelFor(p134, flexibleLi, v755, v755));
        assertEquals(1, levelFor(p1, flexibleLi, v755, v755));
        assertEquals(1, levelFor("1100001011", "", v755, ""));
        // Legitimate interest counts only with the vendor's.
        assertEquals(0, levelFor(p134, flexibleLi, v755, ""));
        assertEquals(0, levelFor("0111111111", all, v755, v755));
        assertEquals(0, levelFor(all, all, "1".repeat(754), "1".repeat(754)));
        assertEquals(0, levelFor("", "", "", ""));
    }

    @Test
    public void e_scopeFollowsLocaleThenDebug() {
        assertTrue(GdprSdk.isGDPRCountry());

        // Affects only activities built later, so the activity is rebuilt and GdprSdk now sees a
        // US locale.
        RuntimeEnvironment.setQualifiers("en-rUS");
        activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        idle();
        assertFalse(GdprSdk.isGDPRCountry());
        GdprSdk.startGDPR();
        GdprSdk.updateGDPR();
        idle();
        assertEquals(0, ShadowDialog.getShownDialogs().size());
        assertEquals(List.of(), ShadowGdprSdk.shown);

        // A real device always has an ANDROID_ID, which debug mode hashes.
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
        // Debug mode brings the US device into scope, so a first run shows exactly one form.
        GdprSdk.init(activity, true);
        assertTrue(GdprSdk.isGDPRCountry());
        GdprSdk.startGDPR();
        idle();
        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }

    /** A first run that finds these TCF strings already stored, so no form is needed. */
    private int levelFor(String purposes, String purposesLi, String vendors, String vendorsLi) {
        // Clears the shown flag and the stored level so each case is a first run, and a level from
        // the previous case cannot carry over.
        Cocos2dxHelper.setBoolForKey("gdpr_EU_showed", false);
        Cocos2dxHelper.setIntegerForKey("Ad_Level", -1);
        // apply() updates the in-memory preferences at once, so startGDPR reads these strings even
        // before they reach disk.
        PreferenceManager.getDefaultSharedPreferences(activity).edit()
                .putString("IABTCF_PurposeConsents", purposes)
                .putString("IABTCF_PurposeLegitimateInterests", purposesLi)
                .putString("IABTCF_VendorConsents", vendors)
                .putString("IABTCF_VendorLegitimateInterests", vendorsLi)
                .apply();
        GdprSdk.startGDPR();
        idle();
        return GdprSdk.getAdLevels();
    }

    private void choose(int button) {
        AlertDialog form = ShadowAlertDialog.getLatestAlertDialog();
        // Fails the test when no form is up rather than clicking a stale dialog.
        assertTrue(form.isShowing());
        form.getButton(button).performClick();
        idle();
    }

    private List<String> events() {
        List<String> events = new ArrayList<>();
        // Events are read back from the log lines tagged FirebaseAnalytics, in the order they were
        // written.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("FirebaseAnalytics")) {
            events.add(item.msg);
        }
        return events;
    }

    private static void idle() {
        // Dialogs and callbacks posted to the main looper run only when this is called.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
