/*
 * Checks MainActivity's launch sequence: it fetches the token from the database stub, waits half a
 * second, then starts HomeActivity and finishes. HomeActivity in turn opens FragmentLatest in
 * MainFrame. The tests also cover a launch screen destroyed before the database answers. The last
 * case is a missing permission that is asked for without blocking the move to the home screen.
 */
package com.elreza.footballvideostatus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.elreza.footballvideostatus.Activity.HomeActivity;
import com.elreza.footballvideostatus.Activity.MainActivity;
import com.elreza.footballvideostatus.Fragment.FragmentLatest;
import com.elreza.footballvideostatus.Utils.UtilsFile;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

public class LaunchTest extends AppTest {

    @Test
    public void launchReadsTokenThenOpensHomeAfterHalfASecond() {
        // The token is cleared first so the later assertion proves the launch fetched it again.
        UtilsFile.token = "";
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("stand-in-token-174", UtilsFile.token);
        // Right after the fetch nothing has started yet; the 500 ms delay must pass on the main
        // looper first.
        assertEquals(null, shadowOf(main).getNextStartedActivity());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(main.isFinishing());
        // Building HomeActivity from the very intent MainActivity started checks that the home
        // screen opens with FragmentLatest.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.MainFrame) instanceof FragmentLatest);
    }

    @Test
    public void launchScreenGoneBeforeTheDatabaseAnswersOpensNothing() {
        // The activity is created and destroyed before any idling, so the delayed start must never
        // happen.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).create().destroy().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void launchAsksForMissingPermissionsThenOpensHomeWhateverTheAnswer() {
        // Only the fourth permission is denied, yet the request must ask for all four.
        shadowOf(app).denyPermissions(PERMISSIONS[3]);
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(PERMISSIONS.length, shadowOf(main).getLastRequestedPermission().requestedPermissions.length);
        // The single denial among the results must still let the home screen open after the delay.
        main.onRequestPermissionsResult(111, PERMISSIONS, new int[]{0, 0, 0, -1});
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(HomeActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
