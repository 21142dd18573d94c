/*
 * Decides whether the consent flow applies to the user's locale region and runs the User Messaging
 * Platform consent request and form on the UI thread. It then reads the stored IAB TCF strings
 * from default shared preferences and stores an ad level of 0, 1 or 2 under "Ad_Level". init must
 * run first, since it sets the activity, the region flag and the debug and policy flags that
 * startGDPR and updateGDPR check. Each path that gets past the early returns ends in
 * onGDPRCompleted, which passes the can-request-ads result to native code on the GL thread. The
 * static consentInformation, the stored "gdpr_EU_showed" flag and hasrequestGdpr decide which path
 * a later call takes.
 */
package org.cocos2dx.cpp.GDPR;

import android.content.SharedPreferences;
import android.provider.Settings;
import android.util.Log;

import com.google.android.ump.ConsentDebugSettings;
import com.google.android.ump.ConsentForm;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;

import org.cocos2dx.cpp.FunctionLibrary;
import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxHelper;

public class GdprManager {
    private static final String TAG = "GdprManager";
    /**
     * Set by init; startGDPR, updateGDPR and loadGdprForm return early while it is null.
     */
    private static Cocos2dxActivity mActivity;
    /**
     * MD5 hex of ANDROID_ID, filled only in debug mode and passed as the test device id in the
     * debug consent settings.
     */
    private static String mTestDeviceHashedId = "";
    private static boolean mIsDebug;
    /**
     * True in debug mode, or when the current time is inside the hint window or at or after the
     * deadline computed in setGdprPolicyValid.
     */
    private static boolean mIsGdprPolicyValid;
    /**
     * Set in init by looking up the locale's country code in GdprCountrySet.
     */
    private static boolean mIsGDPRCountry;
    /**
     * Set after a consent info request succeeds, so later updateGDPR calls skip the request and
     * load the form directly.
     */
    private static boolean hasrequestGdpr;
    /**
     * Matched exactly and case-sensitively against Locale.getCountry(), so an empty country never
     * matches.
     */
    private static HashSet<String> GdprCountrySet = new HashSet<String>() {{
        add("AT");
        add("BE");
        add("BG");
        add("HR");
        add("CY");
        add("CZ");
        add("DK");
        add("EE");
        add("FI");
        add("FR");
        add("DE");
        add("GR");
        add("HU");
        add("IE");
        add("IT");
        add("LV");
        add("LT");
        add("LU");
        add("MT");
        add("NL");
        add("PL");
        add("PT");
        add("RO");
        add("SK");
        add("SI");
        add("ES");
        add("SE");
        add("GB");
    }};

    /**
     * Replaced on each consent request; the callbacks and loadGdprForm read canRequestAds from it,
     * so a request has to run before them.
     */
    private static ConsentInformation consentInformation;
    /**
     * One instance, created on the first init and returned by every later init.
     */
    private static GdprSdk sdk;



    /**
     * Returns the level last stored by setAdLevels, or 0 if none has been stored.
     */
    public static int getAdLevels() {
        return Cocos2dxHelper.getIntegerForKey("Ad_Level", 0);
    }

    /**
     * Returns the MD5 hex of the ANDROID_ID setting; the hash is computed twice, once for the log
     * line.
     */
    private static String getDeviceId() {
        final String ANDROID_ID = Settings.Secure.getString(mActivity.getContentResolver(), Settings.Secure.ANDROID_ID);
        Log.i(TAG, "ANDROID_ID:" + getMd5Value(ANDROID_ID));
        return getMd5Value(ANDROID_ID);
    }

    /**
     * Builds an uppercase 32-character hex string by shifting each digest byte into 0..255 and
     * padding it to two digits. For example, byte -1 becomes 255 and "FF", and byte 10 becomes
     * "0A". Returns an empty string if MD5 is unavailable.
     */
    private static String getMd5Value(String sSecret) {
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            md5.update(sSecret.getBytes());
            int i;
            StringBuilder buf = new StringBuilder();
            byte[] digest = md5.digest();// 计算摘要
            for (byte digestByte : digest) {
                i = digestByte;
                if (i < 0) {
                    i += 256;
                }
                if (i < 16) {
                    buf.append("0");
                }
                buf.append(Integer.toHexString(i));
            }
            return buf.toString().toUpperCase();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 给定的consent基于purposeId
     *
     * @param consent   consent字符串
     * @param purposeId 给定的purpose id.
     * @return 授予用户consent该purpose则返回True，否则返回false
     */
    private static boolean hasAttribute(String consent, int purposeId) {
        // A null string counts as not granted; an empty one fails the length check below.
        if (consent == null) {
            return false;
        }

        // Positions are 1-based: purposeId 3 reads index 2, so with "1101" purpose 3 gives '0' and
        // false, and a string shorter than purposeId gives false.
        return consent.length() >= purposeId && consent.charAt(purposeId - 1) == '1';
    }

    /**
     * 得到用户是否consented指定 purpose .
     *
     * @param requiredPurposes         用户为了获得consent 而请求的purpose id.
     * @param purposeConsentString     用于确定服务允许对用户数据执行哪些操作的consent字符串.
     * @param shouldVendorHaveConsents 该供应商是否已获得用户的consent.
     * @return True 用户订阅了所有的给定的purpose
     */
    private static boolean hasConsentFor(List<Integer> requiredPurposes, String purposeConsentString, boolean shouldVendorHaveConsents) {
        // Stops at the first purpose not marked '1'. If all pass, the result is the vendor flag,
        // so an empty list returns just that flag.
        for (Integer purposeId : requiredPurposes) {
            if (!hasAttribute(purposeConsentString, purposeId)) {
                Log.e(TAG, "hasConsentFor: denied for purpose #" + purposeId);
                return false;
            }
        }
        return shouldVendorHaveConsents;
    }

    /**
     * 检查用户是否基于purpose consent 和/ 或者合法权益，confesed 到具体的 purpose.
     *
     * @param requiredPurposes              应该从用户那里得到consented的 purposes.
     * @param purposeConsentString          确定该用户数据允许进行的操作的consent字符串.
     * @param purposeLegitimateInterestIds  确定该用户数据允许进行的合法权益
     * @param shouldVendorHaveConsents      保证该服务具备用户授权history中的consent.
     * @param shouldVendorHaveInterestsPurp 确保该服务具备基于IAB Global Vendor List的legitimate interest.
     * @return True 如果用户基于purpose consents 和/或者合法权益，授权给该服务所有的 purpose
     */
    private static boolean hasConsentOrLegitimateInterestFor(
        List<Integer> requiredPurposes,
        String purposeConsentString,
        String purposeLegitimateInterestIds,
        boolean shouldVendorHaveConsents,
        boolean shouldVendorHaveInterestsPurp) {

        // A purpose passes through either route. Legitimate interest needs the vendor interest
        // flag and a '1' in the interest string; consent needs the vendor consent flag and a '1'
        // in the consent string. For example, purpose 7 with consent bit '0' still passes if the
        // vendor interest flag is true and its interest bit is '1'.
        for (Integer purposeId : requiredPurposes) {

            boolean hasLegitimateInterest = shouldVendorHaveInterestsPurp
                && hasAttribute(purposeLegitimateInterestIds, purposeId);

            boolean hasConsent = shouldVendorHaveConsents
                && hasAttribute(purposeConsentString, purposeId);

            if (!hasLegitimateInterest && !hasConsent) {
                Log.e(TAG, "hasConsentOrLegitimateInterestFor: denied for #" + purposeId);
                return false;
            }
        }

        // Reached only when every purpose passed, and also for an empty list.
        return true;
    }

    /**
     * Repeated calls keep the first GdprSdk but replace the activity and recompute the region and
     * policy flags.
     */
    public static GdprSdk init(Cocos2dxActivity activity, boolean isDebug) {
        Log.e(TAG, "初始化GDPR");
        if (sdk == null) {
            Log.e(TAG, "新建GDPR对象");
            sdk = new GdprSdk();
        }
        mActivity = activity;
        // The region comes from the app configuration's locale, not from the network or SIM.
        String country = mActivity.getResources().getConfiguration().locale.getCountry();
        mIsGDPRCountry = GdprCountrySet.contains(country);
        // Must follow the activity assignment, because debug mode reads ANDROID_ID through
        // mActivity.
        setDebug(isDebug);
        return sdk;
    }

    /**
     * Debug mode forces true so the flow runs anywhere; otherwise both the region and the policy
     * window must hold.
     */
    public static boolean isGDPRCountry() {
        if (mIsDebug) {
            return true;
        }
        return mIsGDPRCountry && mIsGdprPolicyValid;
    }

    /**
     * Loads a new consent form on the UI thread and shows it without checking whether one is
     * required. On dismissal it recomputes the ad level, logs it as an event and reports
     * canRequestAds. A load failure reports canRequestAds without showing anything.
     */
    private static void loadGdprForm() {
        if(mActivity == null) {
            return;
        }
        mActivity.runOnUiThread(() -> {
            UserMessagingPlatform.loadConsentForm(
              mActivity.getApplicationContext(),
              new UserMessagingPlatform.OnConsentFormLoadSuccessListener() {
                  @Override
                  public void onConsentFormLoadSuccess(final ConsentForm consentForm) {
                      Log.d(TAG, "loadGdprForm: Load ConsentForm Success!");
                      consentForm.show(mActivity, new ConsentForm.OnConsentFormDismissedListener(){
                          @Override
                          public void onConsentFormDismissed(FormError formError) {
                              Log.d(TAG, "loadGdprForm: Show ConsentForm Success!");
                              setAdLevels();
                              FunctionLibrary.doEventVauleInt("e_manage_data_click_select","ad_levels", getAdLevels());
                              onGDPRCompleted(consentInformation.canRequestAds());
                          }
                      });

                  }
              },
              new UserMessagingPlatform.OnConsentFormLoadFailureListener() {
                  @Override
                  public void onConsentFormLoadFailure(FormError formError) {
                      Log.d(TAG, "loadGdprForm: Load ConsentForm Fails!");
                      onGDPRCompleted(consentInformation.canRequestAds());
                  }
              }

          );
        });
    }
    /**
     * Posts to the GL thread so the native onGDPRShowed runs on the engine thread, not the UI
     * thread used by the consent callbacks.
     */
    private static void onGDPRCompleted(boolean canRequestAds) {
        Log.d(TAG, "onGDPRComplete: 完成GDPR操作");
        mActivity.runOnGLThread(() -> {
            GdprSdk.onGDPRShowed(canRequestAds);
        });
    }


    //未显示过CMP，第一次启动CMP面板
    private static void requestConsentInfoUpdate() {
        Log.d(TAG, "requestConsentInfoUpdate: 进入GdprCmpManager");
        mActivity.runOnUiThread(() -> {
            // Debug mode forces EEA geography and registers this device's hashed id as a test
            // device, so the form appears outside the EEA. Both branches mark the user as not
            // under the age of consent.
            ConsentRequestParameters params ;
            if(mIsDebug) {
                Log.d(TAG, "requestConsentInfoUpdate: mIsDebug params");
                // 调试地区设为EEA
                ConsentDebugSettings.Builder debugSettingsBuilder = new ConsentDebugSettings.Builder(mActivity.getApplicationContext())
                    .setDebugGeography(ConsentDebugSettings.DebugGeography.DEBUG_GEOGRAPHY_EEA)
                    .addTestDeviceHashedId(mTestDeviceHashedId);
                final ConsentDebugSettings debugSettings = debugSettingsBuilder.build();
                ConsentRequestParameters.Builder paramsBuilder = new ConsentRequestParameters.Builder()
                    .setTagForUnderAgeOfConsent(false)
                    .setConsentDebugSettings(debugSettings);
                params = paramsBuilder.build();
            } else {
                ConsentRequestParameters.Builder paramsBuilder = new ConsentRequestParameters.Builder()
                    .setTagForUnderAgeOfConsent(false);
                params = paramsBuilder.build();
            }

            // Stored for these callbacks and for later loadGdprForm and updateGDPR calls.
            consentInformation = UserMessagingPlatform.getConsentInformation(mActivity);
            consentInformation.requestConsentInfoUpdate(
                mActivity,
                params,
                () -> {
                    // The platform shows a form only if one is required. Its callback fires after
                    // the form closes, or at once if none is needed, with formError set on
                    // failure.
                    UserMessagingPlatform.loadAndShowConsentFormIfRequired(
                        mActivity,
                        formError -> {
                            hasrequestGdpr = true;
                            // The flag is read inside the callback; if it is already set, true is
                            // reported and the ad level is left unchanged.
                            boolean result = Cocos2dxHelper.getBoolForKey("gdpr_EU_showed", false);
                            if (!result) {
                                Log.d(TAG, "启动CMP弹窗, canRequest is " + consentInformation.canRequestAds());

                                // Only an error-free run sets the flag, so after an error the next
                                // startGDPR takes this first-run path again.
                                if (formError != null) {
                                    Log.w(TAG, String.format("%s: %s", formError.getErrorCode(), formError.getMessage()));
                                }
                                else {
                                    Log.i(TAG, "set gdpr true");
                                    Cocos2dxHelper.setBoolForKey("gdpr_EU_showed", true);
                                }
                                FunctionLibrary.doEventByName("e_first_cmp_open");
                                // Consent has been gathered.
                                setAdLevels();
                                FunctionLibrary.doEventVauleInt("e_first_cmp_open_select","ad_levels", getAdLevels());
                                onGDPRCompleted(consentInformation.canRequestAds());
                            }else {
                                Log.d(TAG, "requestConsentInfoUpdate: has shown CMP before");
                                onGDPRCompleted(true);
                            }
                        }
                    );
                },
                requestConsentError -> {
                    // No form is shown; the current canRequestAds value, which may come from an
                    // earlier session, is reported.
                    Log.d(TAG, "未启动CMP弹窗, canRequest is " + consentInformation.canRequestAds());

                    // Consent gathering failed.
                    Log.w(TAG, String.format("%s: %s",
                        requestConsentError.getErrorCode(),
                        requestConsentError.getMessage()));
                    onGDPRCompleted(consentInformation.canRequestAds());
                });
        });
    }


    /**
     * Missing keys read as empty strings, which fail every check and give level 0. Level 2 needs
     * vendor consent and consent on purposes 1, 3 and 4, plus consent or legitimate interest on 2,
     * 7, 9 and 10. Level 1 drops 3 and 4 from the consent list, and anything else gives 0.
     */
    private static void setAdLevels() {
        SharedPreferences sharedPreferences = androidx.preference.PreferenceManager.getDefaultSharedPreferences(mActivity.getApplicationContext());
        // 广告供应商的ID
        String vendorId = "755";
        String purposesConsent = sharedPreferences.getString("IABTCF_PurposeConsents", "");
        String vendorsConsent = sharedPreferences.getString("IABTCF_VendorConsents", "");
        String vendorLI = sharedPreferences.getString("IABTCF_VendorLegitimateInterests", "");
        String purposesLI = sharedPreferences.getString("IABTCF_PurposeLegitimateInterests", "");

        // The vendor id is used as a 1-based position, so these checks read index 754 of each
        // vendor string.
        boolean vendorsAllowed = hasAttribute(vendorsConsent, Integer.parseInt(vendorId));
        boolean vendorsLI = hasAttribute(vendorLI, Integer.parseInt(vendorId));
        List<Integer> basicPurposes = new ArrayList<>();
        basicPurposes.add(1);
        basicPurposes.add(3);
        basicPurposes.add(4);
        List<Integer> flexiblePurposes = new ArrayList<>();
        flexiblePurposes.add(2);
        flexiblePurposes.add(7);
        flexiblePurposes.add(9);
        flexiblePurposes.add(10);
        // Example: a purposes string of "1111111111" with vendor consent '1' gives level 2. With
        // "1011111111", purpose 3 fails here, the retry needs only purpose 1, and the result is
        // level 1.
        if (hasConsentFor(basicPurposes, purposesConsent, vendorsAllowed)
            && hasConsentOrLegitimateInterestFor(flexiblePurposes, purposesConsent, purposesLI, vendorsAllowed, vendorsLI)) {
            // 个性化广告
            Log.d(TAG, "setAdLevels: Ad Level is " + 2);
            Cocos2dxHelper.setIntegerForKey("Ad_Level", 2);
        } else {
            // The cast to Integer removes by value; an int argument would remove by index.
            basicPurposes.remove((Integer)3);
            basicPurposes.remove((Integer)4);
            if (hasConsentFor(basicPurposes, purposesConsent, vendorsAllowed)
                && hasConsentOrLegitimateInterestFor(flexiblePurposes, purposesConsent, purposesLI, vendorsAllowed, vendorsLI)) {
                // 非个性化广告
                Log.d(TAG, "setAdLevels: Ad Level is " + 1);
                Cocos2dxHelper.setIntegerForKey("Ad_Level", 1);
            } else {
                // 不显示广告
                Log.d(TAG, "setAdLevels: Ad Level is " + 0);
                Cocos2dxHelper.setIntegerForKey("Ad_Level", 0);
            }
        }
    }

    /**
     * The policy check runs after the flag is set because debug mode makes it valid without
     * looking at the time.
     */
    private static void setDebug(boolean isDebug) {
        if (isDebug) {
            mIsDebug = true;
            mTestDeviceHashedId = getDeviceId();
        }
        setGdprPolicyValid();
    }

    /**
     * Valid only strictly inside the hint window, or at or after the deadline; before the window
     * and between its end and the deadline it is invalid. Calendar months are zero-based, and
     * unset fields keep the current time of day.
     */
    private static void setGdprPolicyValid() {
        if (mIsDebug) {
            mIsGdprPolicyValid = true;
            return;
        }

        final Calendar current = Calendar.getInstance();
        final Calendar deadline = Calendar.getInstance();
        final Calendar hintFirstStart = Calendar.getInstance();
        final Calendar hintLastDay = Calendar.getInstance();
        deadline.set(2024, 0, 7);
        hintFirstStart.set(2023, 11, 13);
        hintLastDay.set(2023, 11, 22);
        boolean canShowHint = current.after(hintFirstStart) && current.before(hintLastDay);
        mIsGdprPolicyValid = canShowHint || !current.before(deadline);
    }


    /**
     * Picks one of three paths from the stored flag and level. If the form was shown and the level
     * is 2, it reports true at once. If the form was never shown, it runs the first-run request.
     * If it was shown with a lower level, it reopens the form through updateGDPR.
     */
    public static void startGDPR() {
        if (mActivity==null || !isGDPRCountry()) {
            Log.e(TAG, "startGDPR: GDPRSDK is not inited");
            return;
        }
        mActivity.runOnUiThread(() ->{
            Log.d(TAG, "startGDPR: GDPR Country");
            boolean result = Cocos2dxHelper.getBoolForKey("gdpr_EU_showed", false);
            if(result && getAdLevels() == 2) {
                Log.d(TAG, "has start CMP before, so skip request GDPR");
                Log.d(TAG, "startGDPR: Ad Level is " + getAdLevels());
                GdprManager.onGDPRCompleted(true);
            }
            else if(!result){
                Log.d(TAG, "begin request GDPR");
                GdprManager.requestConsentInfoUpdate();
            }else {
                // 已显示过CMP但广告等级不是2，重新更新GDPR
                updateGDPR();

            }
        });
    }

    /**
     * The first call in a process requests consent info before loading the form, and later calls
     * load the form directly. Returns silently before init or when the region or policy check
     * fails.
     */
    public static void updateGDPR() {
        if (mActivity==null || !isGDPRCountry()) {
            return;
        }
        if(!hasrequestGdpr) {
            mActivity.runOnUiThread(() -> {
                Log.d(TAG, "requestBeforeUpdate: has not launched CMP");

                ConsentRequestParameters params;
                // Same parameters as in requestConsentInfoUpdate: EEA test geography in debug
                // mode, with the user marked not under the age of consent.
                if(mIsDebug) {
                    // 调试地区设为EEA
                    ConsentDebugSettings.Builder debugSettingsBuilder = new ConsentDebugSettings.Builder(mActivity.getApplicationContext())
                        .setDebugGeography(ConsentDebugSettings.DebugGeography.DEBUG_GEOGRAPHY_EEA)
                        .addTestDeviceHashedId(mTestDeviceHashedId);
                    final ConsentDebugSettings debugSettings = debugSettingsBuilder.build();
                    ConsentRequestParameters.Builder paramsBuilder = new ConsentRequestParameters.Builder()
                        .setTagForUnderAgeOfConsent(false)
                        .setConsentDebugSettings(debugSettings);
                    params = paramsBuilder.build();
                } else {
                    ConsentRequestParameters.Builder paramsBuilder = new ConsentRequestParameters.Builder()
                        .setTagForUnderAgeOfConsent(false);
                    params = paramsBuilder.build();
                }
                consentInformation = UserMessagingPlatform.getConsentInformation(mActivity);
                consentInformation.requestConsentInfoUpdate(
                    mActivity,
                    params,
                    () -> {
                        // Set before loading the form so later calls skip the request.
                        hasrequestGdpr = true;
                        loadGdprForm();
                    },
                    requestConsentError -> {
                        Log.d(TAG, "Request failed, canRequest is " + consentInformation.canRequestAds());
                        // Consent gathering failed.
                        Log.w(TAG, "loadAndShowConsentFormIfRequired" + String.format("%s: %s",
                            requestConsentError.getErrorCode(),
                            requestConsentError.getMessage()));
                        onGDPRCompleted(consentInformation.canRequestAds());
                    });
            });
        }else{
            Log.d(TAG, "requestBeforeUpdate: has launched CMP, skip request");
            loadGdprForm();
        }
    }
}
