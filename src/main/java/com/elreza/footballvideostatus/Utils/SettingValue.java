/*
 * Wraps one private SharedPreferences file, named by UtilsFile.SettingsName, in a lazily created
 * singleton that also caches setting values in public static fields. getInstance must run first,
 * because it sets the static preferences and editor that every save and get method uses.
 * loadSettingValue copies the stored values into the static fields and uses defaults for missing
 * keys. The saves commit synchronously but do not refresh those fields.
 */
package com.elreza.footballvideostatus.Utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SettingValue {
    /**
     * Created once by getInstance, so later calls ignore their Context argument.
     */
    static SettingValue instance = null;
    static Context userContext;
    public static SharedPreferences settingsPreferences;
    public static SharedPreferences.Editor settingsEditor;
    public static final String SettingsSharedName = UtilsFile.SettingsName;
    public static Boolean RegistrationStatus;
    public static int RateusCount;
    public static Boolean isRateus;
    public static String bannerAdvKey;
    public static String interstitialAdvKey;
    public static String nativeAdvKey;
    public static String videoAdvKey;
    public static String fcmToken;

    /**
     * Preference keys under which the matching static fields are stored.
     */
    public static String str_RegistrationStatus = "RegistrationStatus";
    public static String str_fcmToken = "fcmToken";
    public static String str_RateusCount = "RateusCount";
    public static String str_bannerAdvKey = "bannerAdvKey";
    public static String str_interstitialAdvKey = "interstitialAdvKey";
    public static String str_nativeAdvKey = "nativeAdvKey";
    public static String str_videoAdvKey = "videoAdvKey";
    public static String str_isRateus = "isRateus";


    /**
     * Each saveSetting overload writes one key through the shared editor and commits it, so the
     * value is on disk before the call returns.
     */
    public void saveSetting(String settingName, String settingValue) {
        settingsEditor.putString(settingName, settingValue);
        settingsEditor.commit();
    }

    public void saveSetting(String settingName, Boolean settingValue) {
        settingsEditor.putBoolean(settingName, settingValue);
        settingsEditor.commit();
    }
    public void saveSetting(String settingName, int settingValue) {
        settingsEditor.putInt(settingName, settingValue);
        settingsEditor.commit();
    }

    /**
     * This overload is static, unlike the others, but it still reads settingsPreferences, which
     * only getInstance sets.
     */
    public static String getSetting(String name, String defaultValue) {
        return settingsPreferences.getString(name, defaultValue);
    }
    public boolean getSetting(String name, boolean defaultValue) {
        return settingsPreferences.getBoolean(name, defaultValue);
    }
    public int getSetting(String name, int defaultValue) {
        return settingsPreferences.getInt(name, defaultValue);
    }
    public void loadSettingValue() {
        RegistrationStatus= getSetting(str_RegistrationStatus, false);

        RateusCount= getSetting(str_RateusCount, 0);
        isRateus = getSetting(str_isRateus, false);
        // Ad keys fall back to the UtilsFile unit ids when nothing is saved, except the native
        // key, whose default is an empty string.
        bannerAdvKey = getSetting(str_bannerAdvKey, UtilsFile.GoogleBanner);
        interstitialAdvKey = getSetting(str_interstitialAdvKey, UtilsFile.GoogleInterstitial);
        nativeAdvKey = getSetting(str_nativeAdvKey, "");
        videoAdvKey = getSetting(str_videoAdvKey, UtilsFile.GoogleReward);
        fcmToken = getSetting(str_fcmToken, "");
    }

    public static SettingValue getInstance(Context ctx) {
        // Only the first caller's Context is kept and used to open the preferences file.
        if (instance == null) { // Singleton pattern
            userContext = ctx;
            settingsPreferences = userContext.getSharedPreferences(SettingsSharedName, Context.MODE_PRIVATE);
            settingsEditor = settingsPreferences.edit();
            instance = new SettingValue();
        }
        return instance;
    }
}
