/*
 * Base for the Robolectric tests. Before each test it points Api.baseurl at a local ApiServer
 * built from the stubs folder and points the database client at the same stub file. It also grants
 * the permissions the app asks for, resets the SettingValue singleton and the promoted-app list,
 * copies the token from the stub file and loads the ads. Helpers let subclasses pump the main
 * looper until a condition holds and read the rows and names of a list.
 */
package com.elreza.footballvideostatus;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import com.elreza.footballvideostatus.Activity.HomeActivity;
import com.elreza.footballvideostatus.Utils.Api;
import com.elreza.footballvideostatus.Utils.SettingValue;
import com.elreza.footballvideostatus.Utils.UtilsFile;
import com.google.firebase.database.FirebaseDatabase;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import apiserver.ApiServer;

/**
 * Starts the app's stand-in servers and gives each test the state MainActivity leaves behind.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    /**
     * Shared by the server, by the database client through FILE_PROPERTY, and by the token lookup
     * in startServers.
     */
    static final File FIREBASE = new File("stubs/firebase.json");
    static final String[] PERMISSIONS = {Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.ACCESS_NETWORK_STATE,
            Manifest.permission.GET_TASKS};
    /**
     * Static and created only once, so every test in the run shares one server; only the base URL
     * is reassigned each time.
     */
    static ApiServer server;
    protected Application app;

    @Before
    public void startServers() throws Exception {
        if (server == null) {
            server = new ApiServer(new File("stubs/api-data.json"), FIREBASE);
        }
        Api.baseurl = server.getBaseUrl();
        System.setProperty(FirebaseDatabase.FILE_PROPERTY, FIREBASE.getPath());
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(PERMISSIONS);
        // Clearing the private static instance by reflection makes the next
        // SettingValue.getInstance build a new object, so no test sees the settings object of the
        // test before.
        Field instance = SettingValue.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        // adList is static on HomeActivity and would otherwise keep its entries from one test to
        // the next.
        HomeActivity.adList.clear();
        // The token is the users.token string of the stub JSON.
        UtilsFile.token = new JSONObject(Files.readString(FIREBASE.toPath())).getJSONObject("users").getString("token");
        UtilsFile.loadFacebookAdvertisment(app);
        UtilsFile.loadGoogleAdvertisment(app);
    }

    /** Runs the main looper until the condition holds, for up to five seconds. */
    protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // 200 rounds of 25 ms give the five seconds. The sleep lets background work such as
        // network replies finish, and idling the main looper then runs their callbacks.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Fails the test if the condition is still false after the last round.
        assertTrue(condition.getAsBoolean());
    }

    /** The rows of a list: the platform list view inside the RecyclerView. */
    protected static List<View> rows(View recyclerView) {
        // Expects the first child of the given view to be an AbsListView. Rows are built from its
        // adapter's getView with no recycled view, so they are new views, not the ones on screen.
        AbsListView list = (AbsListView) ((ViewGroup) recyclerView).getChildAt(0);
        List<View> rows = new ArrayList<>();
        // A list with no adapter yields no rows.
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            rows.add(list.getAdapter().getView(i, null, list));
        }
        return rows;
    }

    protected static List<String> names(View recyclerView) {
        List<String> names = new ArrayList<>();
        for (View row : rows(recyclerView)) {
            names.add(((TextView) row.findViewById(R.id.name)).getText().toString());
        }
        return names;
    }
}
