/*
 * Static app-wide helpers: a shared Volley queue, a network check, and loading and showing of
 * AdMob rewarded and interstitial ads and Facebook interstitial ads. The AdMob unit ids are read
 * from SettingValue's static fields. Its defaults come from the constants here. ShowAdvertisment
 * uses both interstitial fields, so loadGoogleAdvertisment and loadFacebookAdvertisment must both
 * run before it. Dismissing either interstitial starts a reload through the stored Context con. A
 * counter in the shared preferences file makes only every second ShowAdvertisment call show an ad.
 */
package com.elreza.footballvideostatus.Utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

public class UtilsFile {

    public static String GoogleBanner = "YOUR_ADMOB_BANNER_UNIT_ID";
    public static String FbBanner = "YOUR_FB_BANNER_PLACEMENT_ID";

    public static String FbLargeBanner = "YOUR_FB_BANNER_PLACEMENT_ID";

    public static String GoogleInterstitial = "YOUR_ADMOB_INTERSTITIAL_UNIT_ID";
    public static String FbInterstitial = "YOUR_FB_INTERSTITIAL_PLACEMENT_ID";

    public static String GoogleReward  = "YOUR_ADMOB_REWARDED_UNIT_ID";

    public static InterstitialAd interstitialAd;
    public static com.google.android.gms.ads.InterstitialAd mInterstitialAd;
    public static AdRequest adRequest;

    public static SharedPreferences Preference;
    public static SharedPreferences.Editor editor;
    /**
     * SettingValue opens the same file name, so the AdvFlag counter lives alongside the saved
     * settings.
     */
    public static final String SettingsName = "VIDEOSTATUS";

    public static  String deviceName;
    public static  String deviceVersion;
    public static  String AppId = "174";
    public static  String timezone;
    public static  String VideoToken;
    public static  String category = "Football";
    public static  String appFolder = "FootballVideoStatus";


    public static String token = "";

    public static RewardedVideoAd mRewardedVideoAd;
    /**
     * Context from the latest loadVideoAdv or loadGoogleAdvertisment call, reused when a dismissed
     * interstitial is reloaded.
     */
    public static Context con;
    private static RequestQueue requestQueue;

    /**
     * One Volley queue for the whole app, so its worker threads are started only once.
     */
    public static synchronized RequestQueue getRequestQueue(Context con) {
        if (requestQueue == null) {
            // The application context is used so the long-lived queue does not keep the caller's
            // Activity.
            requestQueue = Volley.newRequestQueue(con.getApplicationContext());
        }
        return requestQueue;
    }

    /**
     * Checks Wi-Fi, then mobile, then the active network, and returns true as soon as one reports
     * connected. It returns false only when none does.
     */
    public static boolean hasConnection(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifiInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        if (wifiInfo != null && wifiInfo.isConnected()) {
            return true;
        }
        NetworkInfo mobileInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        if (mobileInfo != null && mobileInfo.isConnected()) {
            return true;
        }
        NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
        if(activeNetwork == null || !activeNetwork.isConnected())
            return false;
        else
            return true;
    }


    /**
     * Each call opens a fresh editor; ShowAdvertisment calls this every time before it reads the
     * counter.
     */
    public static void createPref(Context con) {
        Preference = con.getSharedPreferences(SettingsName, Context.MODE_PRIVATE);
        editor = Preference.edit();
    }


    public static void loadVideoAdv(Context con) {
        UtilsFile.con = con;
        // getInstance only opens the preferences file. videoAdvKey is set by loadSettingValue, so
        // that must already have run.
        SettingValue.getInstance(con);

        mRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(con);
        mRewardedVideoAd.loadAd(SettingValue.videoAdvKey, new AdRequest.Builder().build());
        // The listener shows the ad as soon as it loads, so this method loads the ad and displays
        // it.
        mRewardedVideoAd.setRewardedVideoAdListener(new RewardedVideoAdListener() {
            @Override
            public void onRewardedVideoAdLoaded() {
                Log.e("VIDEOADV", "Load");
                mRewardedVideoAd.show();
            }

            @Override
            public void onRewardedVideoAdOpened() {

            }

            @Override
            public void onRewardedVideoStarted() {

            }

            @Override
            public void onRewardedVideoAdClosed() {

            }

            @Override
            public void onRewarded(RewardItem rewardItem) {

            }

            @Override
            public void onRewardedVideoAdLeftApplication() {

            }

            @Override
            public void onRewardedVideoAdFailedToLoad(int i) {
                Log.e("VIDEOADV", "Fail");
            }

            @Override
            public void onRewardedVideoCompleted() {

            }
        });

    }

    /**
     * mRewardedVideoAd must already be set by loadVideoAdv; an ad that has not finished loading is
     * not shown.
     */
    public static void showVideo() {
        if (mRewardedVideoAd.isLoaded()) {
            mRewardedVideoAd.show();
        }
    }

    public static void ShowAdvertisment(Context con) {
        createPref(con);
        // Counter example: the first call reads the default 1 and stores 2 without showing an ad.
        // The second call reads 2, stores 1 and shows one, so ads appear on every second call.
        int adv = Preference.getInt("AdvFlag", 1);
        if (adv == 2) {
            editor.putInt("AdvFlag", 1);
            editor.commit();
            // The Facebook interstitial takes priority when it is loaded; otherwise the AdMob
            // interstitial's show is called without a load check.
            if (interstitialAd.isAdLoaded()) {
                interstitialAd.show();
            } else {
                mInterstitialAd.show();
            }
        } else {
            adv = adv + 1;
            editor.putInt("AdvFlag", adv);
            editor.commit();
        }
    }

    public static void loadGoogleAdvertisment(Context con) {
        UtilsFile.con = con;
        // interstitialAdvKey is set by SettingValue.loadSettingValue, which has to have run before
        // this call.
        SettingValue.getInstance(UtilsFile.con);
        mInterstitialAd = new com.google.android.gms.ads.InterstitialAd(con);
        mInterstitialAd.setAdUnitId(SettingValue.interstitialAdvKey);
        adRequest = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest);
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdClosed() {
                // Reload so the next interstitial is ready
                loadGoogleAdvertisment(UtilsFile.con);
            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
            }
        });
        mInterstitialAd.loadAd(adRequest);
    }



    public static void loadFacebookAdvertisment(Context con) {
        // Uses the fixed FbInterstitial placement id, not a key from SettingValue.
        interstitialAd = new InterstitialAd(con, FbInterstitial);
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onError(Ad ad, AdError error) {
                // Interstitial ad failed to load
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Interstitial ad is loaded and ready to be displayed
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Interstitial ad clicked
            }

            @Override
            public void onInterstitialDisplayed(Ad ad) {
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // The reload uses UtilsFile.con, which loadVideoAdv and loadGoogleAdvertisment set
                // but this method does not.
                loadFacebookAdvertisment(UtilsFile.con);

            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        });
        interstitialAd.loadAd();
    }


}
