/*
 * Checks the advertising and settings helpers against the state AppTest prepares: the exit
 * screen's banner container, the alternation of interstitial ads, the round trip of SettingValue
 * fields, and the connection check. Loss of network is simulated by clearing the active and mobile
 * entries of the shadow ConnectivityManager. The tests expect that to make UtilsFile.hasConnection
 * false.
 */
package com.elreza.footballvideostatus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.ViewGroup;

import com.elreza.footballvideostatus.Activity.ExitActivity;
import com.elreza.footballvideostatus.Utils.SettingValue;
import com.elreza.footballvideostatus.Utils.UtilsFile;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.ArrayList;
import java.util.List;

public class AdsSettingsTest extends AppTest {

    /**
     * Clears both the active network and the mobile entry. The last test expects a connected Wi-Fi
     * entry added afterwards to count as a connection again.
     */
    void disconnect() {
        ConnectivityManager manager = app.getSystemService(ConnectivityManager.class);
        shadowOf(manager).setActiveNetworkInfo(null);
        shadowOf(manager).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
    }

    @Test
    public void bannerFallsBackToGoogleOnlyWithAConnection() {
        // With a connection, the container must be visible and hold exactly one child, a Google
        // Mobile Ads AdView.
        ViewGroup layoutAdv = Robolectric.setupActivity(ExitActivity.class).findViewById(R.id.layoutAdv);
        assertEquals(View.VISIBLE, layoutAdv.getVisibility());
        assertEquals(1, layoutAdv.getChildCount());
        assertTrue(layoutAdv.getChildAt(0) instanceof AdView);

        disconnect();
        // A new ExitActivity is set up so the banner setup runs again without a connection.
        layoutAdv = Robolectric.setupActivity(ExitActivity.class).findViewById(R.id.layoutAdv);
        assertEquals(View.GONE, layoutAdv.getVisibility());
    }

    @Test
    public void interstitialShowsOnEverySecondCall() {
        final List<Integer> shownOnCalls = new ArrayList<>();
        // A one-element array lets the anonymous subclass read the loop counter, because captured
        // locals must be effectively final.
        final int[] call = {0};
        UtilsFile.mInterstitialAd = new InterstitialAd(app) {
            @Override
            public void show() {
                shownOnCalls.add(call[0]);
            }
        };
        for (call[0] = 1; call[0] <= 4; call[0]++) {
            UtilsFile.ShowAdvertisment(app);
        }
        // Four calls must show the ad on exactly the second and the fourth.
        assertEquals(List.of(2, 4), shownOnCalls);
    }

    @Test
    public void settingsComeBackOrFallToTheirDefaults() {
        SettingValue settings = SettingValue.getInstance(app);
        // Nothing has been saved yet in this test's storage, so every field must hold its default,
        // and the three ad keys fall back to UtilsFile's Google keys.
        settings.loadSettingValue();
        assertEquals(0, SettingValue.RateusCount);
        assertFalse(SettingValue.isRateus);
        assertEquals(UtilsFile.GoogleBanner, SettingValue.bannerAdvKey);
        assertEquals(UtilsFile.GoogleInterstitial, SettingValue.interstitialAdvKey);
        assertEquals(UtilsFile.GoogleReward, SettingValue.videoAdvKey);
        assertEquals("", SettingValue.nativeAdvKey);

        settings.saveSetting(SettingValue.str_RateusCount, 3);
        settings.saveSetting(SettingValue.str_isRateus, true);
        settings.saveSetting(SettingValue.str_bannerAdvKey, "banner-key");
        // The static fields are checked after another loadSettingValue, which must read the three
        // saved values back.
        settings.loadSettingValue();
        assertEquals(3, SettingValue.RateusCount);
        assertTrue(SettingValue.isRateus);
        assertEquals("banner-key", SettingValue.bannerAdvKey);
    }

    @Test
    public void hasConnectionFollowsTheNetworks() {
        assertTrue(UtilsFile.hasConnection(app));
        disconnect();
        assertFalse(UtilsFile.hasConnection(app));
        // Adding a connected Wi-Fi entry alone must make the check true again.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        assertTrue(UtilsFile.hasConnection(app));
    }
}
