/*
 * Checks the app's video and promoted-app lists from start to finish. Each test starts an activity
 * with Robolectric and waits for its list to fill from the server's asynchronous reply. It then
 * checks the rows shown and the Intent that a row click starts. The static fields
 * UtilsFile.VideoToken, UtilsFile.token and HomeActivity.adList carry state from one screen to the
 * next, so tests set them or wait on them before going on.
 */
package com.elreza.footballvideostatus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import com.elreza.footballvideostatus.Activity.DetailActivity;
import com.elreza.footballvideostatus.Activity.ExitActivity;
import com.elreza.footballvideostatus.Activity.HomeActivity;
import com.elreza.footballvideostatus.Utils.UtilsFile;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

public class ListsTest extends AppTest {

    /**
     * Names of the three videos in the order the Latest list shows them; the Popular tab is
     * checked only against the same set.
     */
    static final List<String> FOOTBALL = Arrays.asList("Bicycle kick goal", "Last-minute header", "Penalty save");

    @Test
    public void latestThenPopularShowTheCategoryFromTheServer() throws Exception {
        HomeActivity home = Robolectric.setupActivity(HomeActivity.class);
        // Rows appear only after the asynchronous load ends, so the test waits for all three
        // before asserting.
        waitFor(() -> names(home.findViewById(R.id.list)).size() == 3);
        assertEquals(FOOTBALL, names(home.findViewById(R.id.list)));
        assertEquals("Latest", UtilsFile.VideoToken);
        assertEquals("Latest Status", ((TextView) home.findViewById(R.id.title)).getText().toString());
        rows(home.findViewById(R.id.list)).get(0).performClick();
        assertEquals("Bicycle kick goal", shadowOf(home).getNextStartedActivity().getStringExtra("VideoName"));

        ((ViewGroup) home.findViewById(R.id.bottom_navigation_bar)).getChildAt(1).performClick();
        shadowOf(home.getMainLooper()).idle();
        waitFor(() -> names(home.findViewById(R.id.list)).size() == 3);
        // Compared as sets, so the check holds whatever order this tab's list arrives in.
        assertEquals(new HashSet<>(FOOTBALL), new HashSet<>(names(home.findViewById(R.id.list))));
        assertEquals("Popular", UtilsFile.VideoToken);
    }

    @Test
    public void wrongTokenLeavesTheListEmpty() throws Exception {
        // ApiServer answers a secure_token_key other than its own with only a message and no data
        // array, so nothing should be listed.
        UtilsFile.token = "wrong";
        HomeActivity home = Robolectric.setupActivity(HomeActivity.class);
        // A wait for zero rows would succeed before loading even began; an adapter on the list
        // view inside the RecyclerView shows the load has finished.
        waitFor(() -> ((AbsListView) ((ViewGroup) home.findViewById(R.id.list)).getChildAt(0)).getAdapter() != null);
        assertEquals(0, names(home.findViewById(R.id.list)).size());
        assertEquals(0, HomeActivity.adList.size());
    }

    @Test
    public void promotedAppsFillTheExitGridAndOpenTheirStoreLinks() throws Exception {
        Robolectric.setupActivity(HomeActivity.class);
        // The exit grid is checked for the two apps HomeActivity keeps in the static adList, so
        // ExitActivity starts only once that list is filled.
        waitFor(() -> HomeActivity.adList.size() == 2);
        ExitActivity exit = Robolectric.setupActivity(ExitActivity.class);
        assertEquals(Arrays.asList("Cricket Video Status", "Goal Ringtones"), names(exit.findViewById(R.id.listAdv)));

        rows(exit.findViewById(R.id.listAdv)).get(1).performClick();
        Intent store = shadowOf(exit).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // store_link is not among ApiServer's media fields, so it reaches the Intent without a
        // media prefix.
        assertEquals("market://details?id=com.example.goalringtones", store.getDataString());
    }

    @Test
    public void detailListFollowsTheVideoToken() throws Exception {
        // Static fields keep their values from test to test, so the token is set here; the exact
        // order checked below is the Latest one.
        UtilsFile.VideoToken = "Latest";
        DetailActivity detail = Robolectric.setupActivity(DetailActivity.class);
        View listMore = detail.findViewById(R.id.listMore);
        waitFor(() -> names(listMore).size() == 3);
        assertEquals(FOOTBALL, names(listMore));

        rows(listMore).get(0).performClick();
        Intent next = shadowOf(detail).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("Bicycle kick goal", next.getStringExtra("VideoName"));
        // video_name is a media field, so the link is the request's host and port followed by
        // /statsapp/media/ and the file name; the port differs from run to run, so only the end is
        // checked.
        assertTrue(next.getStringExtra("VideoLink").endsWith("/statsapp/media/bicycle.mp4"));
    }
}
