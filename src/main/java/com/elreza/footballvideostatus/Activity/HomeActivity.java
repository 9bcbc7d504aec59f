/*
 * Main screen that hosts three content fragments in MainFrame, chosen from a bottom navigation bar
 * or from a left drawer whose first three rows mirror the tabs. onCreate loads settings, builds
 * both menus, shows the Latest fragment, and runs the rate-prompt counter. It also fetches the
 * promoted-app list into the static adList once per process. Tab and drawer selections replace the
 * fragment, set the title and call the interstitial helper, while the other drawer rows open
 * share, store or privacy screens. Back closes the drawer if it is open and otherwise hands off to
 * ExitActivity.
 */
package com.elreza.footballvideostatus.Activity;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.ashokvarma.bottomnavigation.BottomNavigationBar;
import com.ashokvarma.bottomnavigation.BottomNavigationItem;
import com.elreza.footballvideostatus.Adapter.SlidingMenuAdapter;
import com.elreza.footballvideostatus.Fragment.FragmentDownload;
import com.elreza.footballvideostatus.Fragment.FragmentLatest;
import com.elreza.footballvideostatus.Fragment.FragmentPopular;
import com.elreza.footballvideostatus.R;
import com.elreza.footballvideostatus.Utils.AdItem;
import com.elreza.footballvideostatus.Utils.Api;
import com.elreza.footballvideostatus.Utils.CustomRequest;
import com.elreza.footballvideostatus.Utils.SettingValue;
import com.elreza.footballvideostatus.Utils.UtilsFile;
import com.elreza.footballvideostatus.Utils.slidingMenuItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeActivity extends AppCompatActivity implements BottomNavigationBar.OnTabSelectedListener, View.OnClickListener {

    BottomNavigationBar bottomNavigationBar;
    /**
     * Static so the inner listeners and Volley callbacks can reach a context; it is overwritten on
     * every onCreate.
     */
    static Context con;
    FrameLayout MainFrame;

    /**
     * Shared across the process: getAdData appends to this list, and onCreate calls getAdData only
     * while the list is empty, so its contents survive this activity being finished and recreated.
     */
    public static ArrayList<AdItem> adList = new ArrayList<>();


    /**
     * Public static and reassigned on each onCreate, which lets code outside this class open or
     * close the drawer.
     */
    public static DrawerLayout drawerLayout;
    ArrayList<slidingMenuItem> slidingMenuItems;
    SlidingMenuAdapter adapter;
    RelativeLayout btnMenu,layoutSliding;
    ListView listViewSlidingMenu;
    ActionBarDrawerToggle drawerToggle;
    TextView title;
    Typeface tface;
    static SettingValue settingValue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);


        con = this;


        settingValue = SettingValue.getInstance(this);
        // Must run before the rate check below, which reads SettingValue.isRateus and
        // SettingValue.RateusCount as static fields filled by this load.
        settingValue.loadSettingValue();

        MainFrame = findViewById(R.id.MainFrame);
        bottomNavigationBar = findViewById(R.id.bottom_navigation_bar);
        drawerLayout = findViewById(R.id.layoutDrawer);
        listViewSlidingMenu = findViewById(R.id.lv_sliding_menu);
        btnMenu = findViewById(R.id.btnMenu);
        title = findViewById(R.id.title);
        layoutSliding = findViewById(R.id.layoutSliding);


        // Order matters: SlideMenuClickListener dispatches on list position, so indexes 0 to 6
        // here must match its branches.
        slidingMenuItems = new ArrayList<>();
        slidingMenuItems.add(new slidingMenuItem("Latest Status", R.drawable.ic_home_black_24dp));
        slidingMenuItems.add(new slidingMenuItem("Popular Status", R.drawable.fireicon));
        slidingMenuItems.add(new slidingMenuItem("My Download", R.drawable.ic_folder_black_24dp));
        slidingMenuItems.add(new slidingMenuItem("Share App", R.drawable.ic_share_black_24dp));
        slidingMenuItems.add(new slidingMenuItem("Rate App", R.drawable.ic_star_black_24dp));
        slidingMenuItems.add(new slidingMenuItem("More App", R.drawable.ic_apps_black_24dp));
        slidingMenuItems.add(new slidingMenuItem("Privacy Policy", R.drawable.ic_security_black_24dp));

        adapter = new SlidingMenuAdapter(getApplicationContext(), slidingMenuItems);
        listViewSlidingMenu.setAdapter(adapter);
        listViewSlidingMenu.setOnItemClickListener(new SlideMenuClickListener());

        tface = Typeface.createFromAsset(getAssets(), "fonts/bold_font_29.ttf");
        title.setTypeface(tface);
        title.setText("Latest Status");

        // Tab order is 0 Latest, 1 Popular, 2 Download, which must match the position checks in
        // onTabSelected.
        bottomNavigationBar
                .addItem(new BottomNavigationItem(R.drawable.home, "Latest").setActiveColorResource(R.color.colorPrimary))
                .addItem(new BottomNavigationItem(R.drawable.fire, "Popular").setActiveColorResource(R.color.colorPrimary))
                .addItem(new BottomNavigationItem(R.drawable.downloadicon, "Download").setActiveColorResource(R.color.colorPrimary))
                .setFirstSelectedPosition(0)
                .initialise();

        Fragment fragment = new FragmentLatest();
        getSupportFragmentManager().beginTransaction().replace(R.id.MainFrame, fragment).commit();

        // The listener is attached after initialise, so selecting position 0 above did not reach
        // onTabSelected; that is why the first fragment and title are set directly above.
        bottomNavigationBar.setTabSelectedListener(this);
        btnMenu.setOnClickListener(this);


        // On each launch with isRateus unset, the stored count is incremented until it reaches 5;
        // the launch that reads 5 shows the dialog and stores 0. Example: a stored 4 becomes 5,
        // and the next launch reads 5, shows the dialog and saves 0, so the prompt returns every
        // sixth launch until RATE NOW is pressed.
        if (!SettingValue.isRateus)
        {
            int count = SettingValue.RateusCount;

            if (count == 5)
            {
                new AlertDialog.Builder(this)
                        .setTitle("Rate this app")
                        .setMessage("If you are enjoying Football Video Status, Please take a moment to rate it.Thanks !")
                        .setPositiveButton("RATE NOW", new DialogInterface.OnClickListener()
                        {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Intent intent = new Intent(Intent.ACTION_VIEW);
                                intent.setData(Uri.parse("market://details?id=" + getPackageName()));
                                try {
                                    startActivity(intent);
                                } catch (ActivityNotFoundException e) {
                                    Toast.makeText(getApplicationContext(), "No app store has been installed.", Toast.LENGTH_SHORT).show();
                                }

                                // Saved even if the store could not be opened, so after RATE NOW
                                // is tapped the prompt never appears again.
                                settingValue.saveSetting(SettingValue.str_isRateus,true);
                            }
                        })
                        .setNegativeButton("LATER",new DialogInterface.OnClickListener() {
                            // LATER leaves isRateus false, so the counter simply restarts from 0.
                            @Override
                            public void onClick(DialogInterface d, int w) {
                            }
                        })
                        .show();
                count =0;
            }
            else
            {
                count++;
            }

            settingValue.saveSetting(SettingValue.str_RateusCount,count);
        }

        // Skips the request when an earlier fetch in this process already filled the list; a
        // response with no items leaves the list empty, so the next onCreate asks again.
        if (adList.size() <1 )
        {
            getAdData();
        }

    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Lets the drawer toggle handle the home selection before the default handling runs.
        if (drawerToggle.onOptionsItemSelected(item)) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return super.onPrepareOptionsMenu(menu);
    }

    /**
     * Each selection builds a new fragment and replaces whatever is in MainFrame, so fragment
     * state is not kept across tab switches; the interstitial helper runs after every selection.
     */
    @Override
    public void onTabSelected(int position) {

        if (position == 0) {

            title.setText("Latest Status");
            Fragment fragment = new FragmentLatest();
            getSupportFragmentManager().beginTransaction().replace(R.id.MainFrame, fragment).commit();
        }
        else if (position == 1) {

            title.setText("Popular Status");
            Fragment fragment = new FragmentPopular();
            getSupportFragmentManager().beginTransaction().replace(R.id.MainFrame, fragment).commit();
        }
        else if (position == 2) {

            title.setText("My Download");
            Fragment fragment = new FragmentDownload();
            getSupportFragmentManager().beginTransaction().replace(R.id.MainFrame, fragment).commit();
        }

        UtilsFile.ShowAdvertisment(con);

    }

    @Override
    public void onTabUnselected(int position) {

    }

    @Override
    public void onTabReselected(int position) {

    }

    /**
     * Dispatches drawer rows by index: rows 0 to 2 do what the matching tabs do, rows 3 to 6 start
     * other screens, and every row ends by closing the drawer.
     */
    private class SlideMenuClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            if (position == 0) {

                title.setText("Latest Status");
                Fragment fragment = new FragmentLatest();
                getSupportFragmentManager().beginTransaction().replace(R.id.MainFrame, fragment).commit();
                UtilsFile.ShowAdvertisment(con);
            }
            else if (position == 1) {

                title.setText("Popular Status");
                Fragment fragment = new FragmentPopular();
                getSupportFragmentManager().beginTransaction().replace(R.id.MainFrame, fragment).commit();
                UtilsFile.ShowAdvertisment(con);
            }
            else if (position == 2) {

                title.setText("My Download");
                Fragment fragment = new FragmentDownload();
                getSupportFragmentManager().beginTransaction().replace(R.id.MainFrame, fragment).commit();
                UtilsFile.ShowAdvertisment(con);
            }
            else if (position == 3) {

                // Plain-text share sheet whose subject is the app name and whose body carries a
                // store link for the app.
                Intent sIntent = new Intent(Intent.ACTION_SEND);
                sIntent.setType("text/plain");
                sIntent.putExtra(Intent.EXTRA_SUBJECT, con.getResources().getString(R.string.app_name));
                String shareBody = "\nDownload " + con.getResources().getString(R.string.app_name) + " App for Lattest Video Status\n\n";
                shareBody = shareBody + "https://play.google.com/store/apps/details?id=com.elreza.footballvideostatus"+" \n\n";
                sIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
                startActivity(Intent.createChooser(sIntent, "choose one"));
            }
            else if (position == 4) {

                try {
                    // Same store intent as the rate dialog; if no store app is installed, a toast
                    // appears instead.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + con.getPackageName())));
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(getApplicationContext(), "No app store has been installed.", Toast.LENGTH_SHORT).show();
                }
            }
            else if (position == 5) {

                // Opens a web store listing through whichever app handles the https URI.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=Example+Developer")));
            }
            else if (position == 6) {
                Intent intent = new Intent(getApplicationContext(),PrivacyPolicyActivity.class);
                startActivity(intent);

            }
            // Runs after every row, including rows that start another activity.
            drawerLayout.closeDrawer(layoutSliding);

        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnMenu)
        {
            // Toggles the left drawer: if it is visible it closes, otherwise it opens.
            if (drawerLayout.isDrawerVisible(Gravity.LEFT))
                drawerLayout.closeDrawer(Gravity.LEFT);
            else
                drawerLayout.openDrawer(Gravity.LEFT);
        }

    }

    /**
     * With the drawer shut, back never leaves the app directly: ExitActivity is started and this
     * activity finishes, so returning from ExitActivity starts a new HomeActivity.
     */
    @Override
    public void onBackPressed() {
        if (drawerLayout.isDrawerVisible(Gravity.LEFT))
            drawerLayout.closeDrawer(Gravity.LEFT);
        else
        {
            Intent intent = new Intent(getApplicationContext(), ExitActivity.class);
            startActivity(intent);
            finish();

        }
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        drawerToggle.onConfigurationChanged(newConfig);
    }


    /**
     * Posts the application id and the token held in UtilsFile to the ad endpoint, then appends
     * one AdItem to adList for each element of the response's "data" array. Without a connection
     * it only logs. The token is the one MainActivity copied from the database before it opened
     * this screen.
     */
    public void getAdData()
    {

        if (UtilsFile.hasConnection(con))
        {
            String url = Api.baseurl + Api.adv;
            Map<String, String> params = new HashMap<String, String>();
            params.put("application_id",UtilsFile.AppId);
            params.put("secure_token_key", UtilsFile.token);

            Log.e("PARAM", "==> application_id=" + UtilsFile.AppId);

            CustomRequest jsonObjReq = new CustomRequest(Request.Method.POST, url, params, new Response.Listener<JSONObject>() {

                @Override
                public void onResponse(JSONObject response) {

                    try {

                        // A missing "data" key, or a record without name, store_link or icon,
                        // throws JSONException, which ends the loop; items added before that
                        // record stay in adList.
                        JSONArray jsonArray = response.getJSONArray("data");
                        for (int i=0;i<jsonArray.length();i++){
                            JSONObject customRecord=jsonArray.getJSONObject(i);

                                AdItem item = new AdItem();
                                item.setName(customRecord.getString("name"));
                                item.setLink(customRecord.getString("store_link"));
                                item.setIcon(customRecord.getString("icon"));

                                adList.add(item);

                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    Log.e("RESPONSE", "==> "+response.toString());

                    }
            }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {
                    Log.e("ERROR", "==>" + error.toString());

                }
            });
            // Adding request to request queue
            jsonObjReq.setShouldCache(false);
            // Caching is turned off just above, so each call sends a fresh POST rather than
            // reusing a stored reply.
            UtilsFile.getRequestQueue(con).add(jsonObjReq);

        }
        else
        {
            Log.e("ERROR", "==> No Internet Connection.");
        }

    }


}
