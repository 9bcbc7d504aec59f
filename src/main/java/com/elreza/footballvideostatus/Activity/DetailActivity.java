/*
 * Plays one video streamed from the link passed in the launching intent, lists more videos fetched
 * by a POST request, and lets the user download the shown video through the system
 * DownloadManager. A downloaded file can also be handed to a share intent. onCreate reads the
 * intent extras, wires the views and the ad banner, and registers a download-completion receiver.
 * onResume starts a background task that queues the list request, and the response to that request
 * builds the adapter. Both download buttons share one path (permission check, DownloadTask,
 * downloadVideo), which stores the file name and enqueue id in fields that the receiver later
 * reads to decide what to do.
 */
package com.elreza.footballvideostatus.Activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.DownloadManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.devbrackets.android.exomedia.listener.OnPreparedListener;
import com.devbrackets.android.exomedia.ui.widget.VideoView;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.google.android.gms.ads.AdRequest;
import com.elreza.footballvideostatus.Adapter.DetailVideoListAdapter;
import com.elreza.footballvideostatus.R;
import com.elreza.footballvideostatus.Utils.Api;
import com.elreza.footballvideostatus.Utils.CustomRequest;
import com.elreza.footballvideostatus.Utils.SettingValue;
import com.elreza.footballvideostatus.Utils.UtilsFile;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DetailActivity extends AppCompatActivity implements View.OnClickListener {
    VideoView videoView;
    RecyclerView listMore;
    /**
     * Static, so these hold the values of the most recently created instance; downloadVideo and
     * the download request title read them rather than values captured per click.
     */
    public static String VideoName, url;

    Context con;
    TextView txtVideoName, title;
    ImageView imgDownload;
    ImageView imgWhatsApp;
    ArrayList<HashMap<String, String>> videoData;
    /**
     * True while playback need not be resumed; onPause clears it only when it actually paused a
     * playing video, so onResume restarts playback only in that case.
     */
    boolean flag = true;
    Typeface tface;
    RelativeLayout layoutAdv;
    SettingValue settingValue;
    int color;
    RelativeLayout btnBack;
    private DownloadManager downloadManager;
    // 1 = share the downloaded video to WhatsApp when finished, 0 = download only
    int shareToWhatsApp = 0;
    /**
     * Every entry must be granted for checkPermission to pass, and the same array is what
     * requestPermissions asks for.
     */
    private String[] permission;
    private static final int PERMISSION_CODE = 111;
    /**
     * Name of the file from the most recent download request; each download overwrites it, so the
     * receiver can only locate the newest file.
     */
    String fileName;
    /**
     * Id returned by the newest enqueue call; completion broadcasts carrying any other id are
     * ignored.
     */
    long downloadId;
    BroadcastReceiver receiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail);
        con = DetailActivity.this;
        // Settings are loaded before anything below reads SettingValue fields, such as the
        // fallback banner key.
        settingValue = SettingValue.getInstance(con);
        settingValue.loadSettingValue();
        permission = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.GET_TASKS};
        UtilsFile.ShowAdvertisment(con);
        VideoName = getIntent().getStringExtra("VideoName");
        url = getIntent().getStringExtra("VideoLink");
        TypedValue typedValue = new TypedValue();
        Resources.Theme theme = this.getTheme();
        // Resolves the theme's colorPrimary attribute into a raw color int; with resolveRefs set
        // to true, a reference is followed to its final value.
        theme.resolveAttribute(R.attr.colorPrimary, typedValue, true);
        color = typedValue.data;
        btnBack = findViewById(R.id.btnBack);
        imgDownload = findViewById(R.id.imgDownload);
        imgWhatsApp = findViewById(R.id.imgWhatsApp);
        txtVideoName = findViewById(R.id.txtVideoName);
        listMore = findViewById(R.id.listMore);
        title = findViewById(R.id.title);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(con);
        listMore.setLayoutManager(mLayoutManager);
        listMore.setItemAnimator(new DefaultItemAnimator());
        downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        videoView = findViewById(R.id.VideoView1);
        tface = Typeface.createFromAsset(getAssets(), "fonts/bold_font_29.ttf");
        title.setTypeface(tface);
        // Any exception from parsing the link or setting it on the player, e.g. a missing
        // VideoLink extra, is logged and setup continues.
        try {
            Uri link = Uri.parse(url);
            videoView.setVideoURI(link);
        } catch (Exception e) {
            Log.e("Error", e.getMessage());
            e.printStackTrace();
        }
        // Playback starts automatically once the player has prepared the stream.
        videoView.setOnPreparedListener(new OnPreparedListener() {
            @Override
            public void onPrepared() {
                videoView.start();
            }
        });
        txtVideoName.setText(VideoName);
        imgDownload.setOnClickListener(this);
        imgWhatsApp.setOnClickListener(this);
        btnBack.setOnClickListener(this);
        layoutAdv = findViewById(R.id.layoutAdv);
        // The ad container is filled only when a connection is available; otherwise it keeps the
        // visibility set by the layout.
        if (UtilsFile.hasConnection(this)) {
            layoutAdv.setVisibility(View.VISIBLE);
            layoutAdv.removeAllViews();
            AdView adView = new AdView(this, UtilsFile.FbBanner, AdSize.BANNER_HEIGHT_50);
            layoutAdv.addView(adView);
            adView.setAdListener(new AdListener() {
                @Override
                public void onError(Ad ad, AdError adError) {
                    // Fall back to an AdMob banner when the Facebook banner fails
                    layoutAdv.removeAllViews();
                    com.google.android.gms.ads.AdView bannerAdView = new com.google.android.gms.ads.AdView(DetailActivity.this);
                    bannerAdView.setAdSize(com.google.android.gms.ads.AdSize.SMART_BANNER);
                    bannerAdView.setAdUnitId(SettingValue.bannerAdvKey);
                    layoutAdv.addView(bannerAdView);
                    bannerAdView.loadAd(new AdRequest.Builder().build());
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
        // The receiver is registered here and unregistered in onDestroy, so it lives as long as
        // the activity, including while paused, and can react to downloads that finish in the
        // background.
        registerBroadcast();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resumes only a video that onPause itself paused, then resets the marker.
        if (!flag) {
            videoView.start();
            flag = true;
        }
        // Runs on every resume, including the first one after onCreate, so the list is fetched
        // again and its adapter replaced each time the screen returns.
        new VideoListTask().execute();
    }

    @Override
    protected void onPause() {
        // Only a video that was actually playing is marked for resume; a video the user had
        // already paused stays paused.
        if (videoView.isPlaying()) {
            videoView.pause();
            flag = false;
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(receiver);
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            // After navigating back, control falls through to the superclass result.
            case android.R.id.home:
                onBackPressed();
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @SuppressLint("StaticFieldLeak")
    private class VideoListTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... voids) {
            getVideoList();
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {

        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnBack:
                onBackPressed();
                break;
            case R.id.imgDownload:
                // Set before the permission check, so a download started later from
                // onRequestPermissionsResult still knows which button asked for it.
                shareToWhatsApp = 0;
                try {
                    if (checkPermission()) {
                        Toast.makeText(getApplicationContext(), "Download Started.", Toast.LENGTH_LONG).show();
                        new DownloadTask().execute();
                    } else {
                        ActivityCompat.requestPermissions(DetailActivity.this, permission, PERMISSION_CODE);
                    }
                } catch (Exception e) {

                }
                break;
            case R.id.imgWhatsApp:
                // Same path as the download button, but on completion the receiver opens a share
                // intent instead of showing a toast.
                shareToWhatsApp = 1;
                try {
                    if (checkPermission()) {
                        Toast.makeText(getApplicationContext(), "Download Started.", Toast.LENGTH_LONG).show();
                        new DownloadTask().execute();
                    } else {
                        ActivityCompat.requestPermissions(DetailActivity.this, permission, PERMISSION_CODE);
                    }
                } catch (Exception e) {

                }
                break;
        }
    }

    /**
     * Returns false at the first permission that is not granted, and true only when all four in
     * the array are granted.
     */
    private boolean checkPermission() {
        for (String p : permission) {
            int result = ContextCompat.checkSelfPermission(con, p);
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    @SuppressLint("StaticFieldLeak")
    private class DownloadTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... voids) {
            downloadVideo(url);
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {

        }
    }

    @Override
    public void onRequestPermissionsResult(int permsRequestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (permsRequestCode) {
            case PERMISSION_CODE:
                // Permissions are checked again rather than read from grantResults; if any is
                // still refused, the download is not started and the user is told so.
                if (checkPermission()) {
                    Toast.makeText(getApplicationContext(), "Download Started.", Toast.LENGTH_LONG).show();
                    new DownloadTask().execute();
                } else {
                    Toast.makeText(getApplicationContext(), "Permission denied.", Toast.LENGTH_LONG).show();
                }
                break;
        }
    }

    public void downloadVideo(String url) {
        // Target folder under the external storage root, created along with any missing parents on
        // first use.
        File destinationDirectory = new File(Environment.getExternalStorageDirectory().getPath() + "/" + UtilsFile.appFolder);
        if (!destinationDirectory.exists()) {
            destinationDirectory.mkdirs();
        }
        // Names the file after the current time in milliseconds, e.g. a reading of 1234 gives
        // 1234.mp4; the digits hold no spaces, so replaceAll finds nothing to remove.
        fileName = (System.currentTimeMillis() + ".mp4").replaceAll(" ", "");
        Uri uri = Uri.parse(url);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        // Allows both Wi-Fi and mobile data by OR-ing the two flags; the next line excludes
        // roaming.
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI
                | DownloadManager.Request.NETWORK_MOBILE);
        request.setAllowedOverRoaming(false);
        request.setTitle(VideoName);
        request.setDescription(VideoName);
        request.setDestinationUri(Uri.fromFile(new File(destinationDirectory, fileName)));
        request.allowScanningByMediaScanner();
        // The notification shows while the download runs and stays after it completes.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        // enqueue returns at once with the id that the receiver compares against; a second
        // download replaces both this id and fileName before the first one finishes.
        downloadId = downloadManager.enqueue(request);

    }

    private void getVideoList() {
        String listUrl = "";
        final Map<String, String> params = new HashMap<>();
        // Only the Popular and Latest tokens pick an endpoint, and both send the same category and
        // token parameters; any other value leaves listUrl empty and params empty.
        if (UtilsFile.VideoToken.equals("Popular")) {
            listUrl = Api.baseurl + Api.randomVideo;
            params.put("category_name", UtilsFile.category);
            params.put("secure_token_key", UtilsFile.token);
        } else if (UtilsFile.VideoToken.equals("Latest")) {
            listUrl = Api.baseurl + Api.video;
            params.put("category_name", UtilsFile.category);
            params.put("secure_token_key", UtilsFile.token);
        }
        // Posts the params map through CustomRequest; the listener below runs when the response
        // arrives.
        CustomRequest myReq = new CustomRequest(Request.Method.POST, listUrl, params, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Log.e("RESPONSE", "==> " + response.toString());
                try {
                    // A missing data array or a missing key in any item throws JSONException,
                    // which is only printed; items parsed before that point stay in videoData with
                    // no adapter built.
                    JSONArray jsonArray = response.getJSONArray("data");
                    // A fresh list for each response, so a refetch on resume replaces the previous
                    // entries rather than appending to them.
                    videoData = new ArrayList<>();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        HashMap<String, String> list = new HashMap<>();
                        list.put("VideoName", jsonObject.getString("video_disp_name"));
                        list.put("VideoImage", jsonObject.getString("video_thumbnail"));
                        list.put("VideoLink", jsonObject.getString("video_name"));
                        videoData.add(list);
                        // The adapter is attached once, after the last item; an empty data array
                        // therefore leaves any previous adapter in place.
                        if (i == jsonArray.length() - 1) {
                            DetailVideoListAdapter videoListAdapter = new DetailVideoListAdapter(con, videoData);
                            listMore.setAdapter(videoListAdapter);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("ERROR", "==> " + error.toString());
            }
        });
        // Caching is off, so every resume fetches the list from the network again.
        myReq.setShouldCache(false);
        UtilsFile.getRequestQueue(con).add(myReq);
    }

    public int dpToPx(int i) {
        // Scales by the screen's horizontal physical dpi over the 160 baseline, e.g. 10 at an xdpi
        // of 320 gives 20.
        return Math.round(i * (con.getResources().getDisplayMetrics().xdpi / DisplayMetrics.DENSITY_DEFAULT));
    }

    public void registerBroadcast() {
        IntentFilter filter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        // Reacts only to the completion of this screen's newest download, as only the newest
        // file name is known.
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Broadcasts for other downloads, or those without the extra (read as -1), are
                // ignored.
                if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                    return;
                }
                // The mode is read at completion time, so pressing the other button before a
                // download finishes changes what happens when it completes.
                if (shareToWhatsApp == 1) {
                    File mediaFile = new File(Environment.getExternalStorageDirectory().getPath() + "/" + UtilsFile.appFolder + "/" + fileName);
                    // If the file cannot be found at the expected path, nothing happens, not even
                    // a toast.
                    if (mediaFile.exists()) {
                        Uri contentUri;
                        // Above API 23, a FileProvider content URI is passed, since handing a file
                        // URI to another app is rejected on newer Android versions; on API 23 and
                        // below, a plain file URI is built from the File.
                        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                            contentUri = FileProvider.getUriForFile(con, getString(R.string.file_provider_authority), mediaFile);
                        } else {
                            contentUri = Uri.parse(String.valueOf(mediaFile.toURI()));
                        }
                        Intent shareIntent = new Intent();
                        shareIntent.setAction(Intent.ACTION_SEND);
                        // Restricts the share to the package named here rather than offering a
                        // chooser.
                        shareIntent.setPackage("com.whatsapp");
                        String shareBody = "\nDownload " + con.getResources().getString(R.string.app_name) + " App for Lattest Video Status\n\n";
                        shareBody = shareBody + "https://play.google.com/store/apps/details?id=com.elreza.footballvideostatus \n\n";
                        shareIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
                        shareIntent.putExtra(Intent.EXTRA_STREAM, contentUri);
                        shareIntent.setType("video/mp4");
                        // Lets the receiving app read the content URI without holding storage
                        // permission itself.
                        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        try {
                            startActivity(shareIntent);
                        } catch (ActivityNotFoundException ex) {
                            Toast.makeText(getApplicationContext(), "Whatsapp have not been installed.", Toast.LENGTH_SHORT).show();
                        }
                    }
                } else {
                    Toast.makeText(getApplicationContext(), "Download Completed.", Toast.LENGTH_LONG).show();
                }
            }
        };
        // Registered on this activity's context; it receives completion broadcasts for every
        // download, which is why the id check comes first.
        registerReceiver(receiver, filter);
    }
}
