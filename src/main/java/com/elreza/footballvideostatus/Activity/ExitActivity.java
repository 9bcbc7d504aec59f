/*
 * Exit screen that shows a three-column grid of promoted apps, a banner ad, and Rate, Exit and
 * Cancel choices. onCreate loads settings, calls the interstitial helper, wires the grid and the
 * click listeners, and, when a connection exists, tries a Facebook banner first. It swaps in a
 * Google banner only if the Facebook banner reports an error. onClick routes the four controls,
 * and onDestroy releases whichever banner views were created.
 */
package com.elreza.footballvideostatus.Activity;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.google.android.gms.ads.AdRequest;
import com.elreza.footballvideostatus.Adapter.AdvListAdapter;
import com.elreza.footballvideostatus.R;
import com.elreza.footballvideostatus.Utils.SettingValue;
import com.elreza.footballvideostatus.Utils.UtilsFile;

/**
 * Acts as its own click listener so all four controls share one switch in onClick.
 */
public class ExitActivity extends AppCompatActivity implements View.OnClickListener {

    Context con;
    RelativeLayout btnBack,layoutAdv;
    RecyclerView listAdv;
    TextView title,lblRate,lblExit,lblCancel;
    Typeface tface;
    SettingValue settingValue;
    AdView adView;
    /**
     * Stays null unless the Facebook banner fails; onDestroy checks it before destroying it.
     */
    com.google.android.gms.ads.AdView mAdView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exit);

        con = this;

        settingValue = SettingValue.getInstance(this);
        // Loaded before any ad is built, because the Google fallback below reads its ad unit id
        // from SettingValue.
        settingValue.loadSettingValue();

        UtilsFile.ShowAdvertisment(con);

        btnBack = findViewById(R.id.btnBack);
        layoutAdv = findViewById(R.id.layoutAdv);
        lblRate = findViewById(R.id.lblRate);
        lblExit = findViewById(R.id.lblExit);
        lblCancel = findViewById(R.id.lblCancel);
        listAdv = findViewById(R.id.listAdv);
        title = findViewById(R.id.title);
        tface = Typeface.createFromAsset(getAssets(), "fonts/bold_font_29.ttf");
        title.setTypeface(tface);

        GridLayoutManager gridManager = new GridLayoutManager(con,3);
        listAdv.setLayoutManager(gridManager);
        listAdv.setItemAnimator(new DefaultItemAnimator());
        // The adapter receives only the context, so the items it shows come from its own source
        // rather than from this screen.
        listAdv.setAdapter(new AdvListAdapter(con));

        btnBack.setOnClickListener(this);
        lblRate.setOnClickListener(this);
        lblExit.setOnClickListener(this);
        lblCancel.setOnClickListener(this);

        // Without a connection no ad is requested, and the container keeps whatever visibility the
        // layout gives it.
        if (UtilsFile.hasConnection(this)) {
            layoutAdv.setVisibility(View.VISIBLE);
            // Cleared first so only one banner sits in the container.
            layoutAdv.removeAllViews();

            adView = new AdView(this,UtilsFile.FbBanner, AdSize.BANNER_HEIGHT_50);
            layoutAdv.addView(adView);
            adView.setAdListener(new AdListener() {
                @Override
                public void onError(Ad ad, AdError adError) {

                    // Removes the failed Facebook view so the Google banner takes its place
                    // instead of stacking below it.
                    layoutAdv.removeAllViews();

                    mAdView = new com.google.android.gms.ads.AdView(ExitActivity.this);
                    mAdView.setAdSize(com.google.android.gms.ads.AdSize.SMART_BANNER);
                    // The Google ad unit id comes from SettingValue, so it is whatever
                    // loadSettingValue read in onCreate.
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

    }

    @Override
    public void onClick(View v) {

        switch (v.getId())
        {

            // Back and Cancel behave the same way: a new HomeActivity is started and this screen
            // finishes, because HomeActivity finished itself before opening this one.
            case R.id.btnBack : {
                Intent intent1 = new Intent(getApplicationContext(),HomeActivity.class);
                startActivity(intent1);
                finish();
                break;
            }

            case R.id.lblCancel:  {
                Intent intent1 = new Intent(getApplicationContext(),HomeActivity.class);
                startActivity(intent1);
                finish();
                break;
            }

            // System.exit ends the whole process after finish, so static state such as
            // HomeActivity.adList starts empty on the next launch.
            case R.id.lblExit : {
                finish();
                System.exit(0);
                break;
            }

            case R.id.lblRate : {
                try {
                    // The market URI is built from the running package name; if no app can handle
                    // it, startActivity throws ActivityNotFoundException, which is caught below
                    // and shown as a toast.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + con.getPackageName())));
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(getApplicationContext(), "No app store has been installed.", Toast.LENGTH_SHORT).show();
                }
                break;
            }

        }

    }

    @Override
    protected void onDestroy() {
        // Either banner may be null: adView exists only if a connection was found in onCreate, and
        // mAdView only after the Facebook banner errored.
        if (adView != null) {
            adView.destroy();
        }
        if (mAdView != null) {
            mAdView.destroy();
        }
        super.onDestroy();
    }

    /**
     * Left empty so the system back key does nothing; leaving this screen goes through the buttons
     * only.
     */
    @Override
    public void onBackPressed() {

    }
}
