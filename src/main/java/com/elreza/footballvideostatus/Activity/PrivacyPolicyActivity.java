/*
 * Shows the privacy policy HTML bundled in assets, in a transparent WebView under a custom-font
 * title. It uses the same Facebook-then-Google banner fallback as the exit screen, and its back
 * button uses the activity's default back handling.
 */
package com.elreza.footballvideostatus.Activity;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.google.android.gms.ads.AdRequest;
import com.elreza.footballvideostatus.R;
import com.elreza.footballvideostatus.Utils.SettingValue;
import com.elreza.footballvideostatus.Utils.UtilsFile;

public class PrivacyPolicyActivity extends AppCompatActivity implements View.OnClickListener {

    Context con;
    RelativeLayout btnBack, layoutAdv;
    TextView title;
    WebView webview1;
    Typeface tface;
    ProgressBar progress;
    SettingValue settingValue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_policy);


        con = this;


        settingValue = SettingValue.getInstance(this);
        // Loaded first because the Google fallback reads SettingValue.bannerAdvKey.
        settingValue.loadSettingValue();


        UtilsFile.ShowAdvertisment(con);


        btnBack = findViewById(R.id.btnBack);
        layoutAdv = findViewById(R.id.layoutAdv);
        webview1 = findViewById(R.id.webview1);
        progress = findViewById(R.id.progressSocial);
        title = findViewById(R.id.title);
        tface = Typeface.createFromAsset(getAssets(), "fonts/bold_font_29.ttf");
        title.setTypeface(tface);

        webview1.setBackgroundColor(Color.TRANSPARENT);
        // Loaded from the app's assets, so the policy displays without a connection; only the
        // banner needs one.
        webview1.loadUrl("file:///android_asset/privacypolicy.html");

        // When offline, no ad is requested and the container keeps the visibility the layout gives
        // it.
        if (UtilsFile.hasConnection(this)) {
            layoutAdv.setVisibility(View.VISIBLE);
            layoutAdv.removeAllViews();

            AdView adView = new AdView(this, UtilsFile.FbBanner, AdSize.BANNER_HEIGHT_50);
            layoutAdv.addView(adView);
            adView.setAdListener(new AdListener() {
                @Override
                public void onError(Ad ad, AdError adError) {

                    // Clearing the failed Facebook view leaves the container to the Google
                    // SMART_BANNER alone.
                    layoutAdv.removeAllViews();

                    com.google.android.gms.ads.AdView mAdView = new com.google.android.gms.ads.AdView(PrivacyPolicyActivity.this);
                    mAdView.setAdSize(com.google.android.gms.ads.AdSize.SMART_BANNER);
                    mAdView.setAdUnitId(SettingValue.bannerAdvKey);

                    layoutAdv.addView(mAdView);

                    AdRequest adRequest = new AdRequest.Builder().build();
                    mAdView.loadAd(adRequest);
                }

                @Override
                public void onAdLoaded(Ad ad) {

                }

                @Override
                public void onAdClicked(Ad ad) {

                }

                @Override
                public void onLoggingImpression(Ad ad) {

                }
            });

            adView.loadAd();

        }


        btnBack.setOnClickListener(this);


    }

    @Override
    public void onClick(View v) {
        // onBackPressed is not overridden here, so this button behaves exactly like the system
        // back key.
        if (v.getId() == R.id.btnBack) {
            onBackPressed();
        }

    }
}
