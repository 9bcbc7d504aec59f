/*
 * Drives HomeActivity under Robolectric through four behaviours. These are the downloads tab
 * listing saved .mp4 files and opening one, the sliding menu's toggling and entries, and the rate
 * prompt's counter in SettingValue. The fourth is the back key closing the drawer before moving to
 * the exit screen. Each test sets up a new HomeActivity and reads results from started intents,
 * dialogs and saved settings.
 */
package com.elreza.footballvideostatus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.view.ViewGroup;
import android.widget.ListView;

import com.elreza.footballvideostatus.Activity.DetailActivity;
import com.elreza.footballvideostatus.Activity.ExitActivity;
import com.elreza.footballvideostatus.Activity.HomeActivity;
import com.elreza.footballvideostatus.Activity.PrivacyPolicyActivity;
import com.elreza.footballvideostatus.Utils.SettingValue;
import com.elreza.footballvideostatus.Utils.UtilsFile;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;

public class HomeTest extends AppTest {

    @Test
    public void myDownloadsListsTheSavedVideosAndPlaysOne() throws Exception {
        // The folder lies under external storage; notes.txt is there to show that files not ending
        // in .mp4 are left out.
        File folder = new File(Environment.getExternalStorageDirectory(), UtilsFile.appFolder);
        folder.mkdirs();
        for (String name : new String[]{"1.mp4", "2.mp4", "notes.txt"}) {
            new File(folder, name).createNewFile();
        }
        HomeActivity home = Robolectric.setupActivity(HomeActivity.class);
        ((ViewGroup) home.findViewById(R.id.bottom_navigation_bar)).getChildAt(2).performClick();
        // After the third bottom-bar item is clicked, idling the main looper lets the fragment
        // change finish before the list is read.
        shadowOf(home.getMainLooper()).idle();
        // Compared as sets because the listing order follows the file system.
        assertEquals(new HashSet<>(Arrays.asList("1.mp4", "2.mp4")), new HashSet<>(names(home.findViewById(R.id.list))));

        rows(home.findViewById(R.id.list)).get(0).performClick();
        Intent play = shadowOf(home).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), play.getComponent().getClassName());
        File file = new File(folder, play.getStringExtra("VideoName"));
        assertEquals("file://" + file.getAbsolutePath(), play.getStringExtra("VideoLink"));
    }

    @Test
    public void slidingMenuOpensClosesAndStartsEachEntry() {
        HomeActivity home = Robolectric.setupActivity(HomeActivity.class);
        ViewGroup drawer = home.findViewById(R.id.layoutSliding);
        home.findViewById(R.id.btnMenu).performClick();
        // The menu button toggles: the first click shows the drawer and the second hides it.
        assertTrue(drawer.isShown());
        home.findViewById(R.id.btnMenu).performClick();
        assertFalse(drawer.isShown());

        ListView menu = home.findViewById(R.id.lv_sliding_menu);
        // Expected values for menu positions 3 to 6, in order: share text containing the app's
        // store id, the market link for rating, the developer page, and the privacy screen's
        // class.
        String[] expected = {"details?id=com.elreza.footballvideostatus", "market://details?id=" + home.getPackageName(),
                "https://play.google.com/store/apps/developer?id=Example+Developer",
                PrivacyPolicyActivity.class.getName()};
        // Positions 3 to 6 are the entries that start something; the drawer is reopened before
        // each click.
        for (int position = 3; position <= 6; position++) {
            home.findViewById(R.id.btnMenu).performClick();
            menu.performItemClick(null, position, position);
            Intent started = shadowOf(home).getNextStartedActivity();
            if (position == 3) {
                // Position 3 wraps the ACTION_SEND intent in the started intent's EXTRA_INTENT, so
                // the share intent is read from there.
                Intent send = started.getParcelableExtra(Intent.EXTRA_INTENT);
                assertEquals(Intent.ACTION_SEND, send.getAction());
                assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains(expected[0]));
            } else {
                // Position 6 is checked by the class it starts; the other positions are checked by
                // their data URI.
                assertEquals(expected[position - 3], position == 6 ? started.getComponent().getClassName() : started.getDataString());
            }
            // Every entry must also close the drawer.
            assertFalse(drawer.isShown());
        }
    }

    @Test
    public void ratePromptComesOnTheSixthStartUntilRated() {
        SettingValue settings = SettingValue.getInstance(app);
        // Starting from 4 stored launches, the next start must raise the count to 5 with no
        // dialog. The start after that must show the prompt and reset the count to 0.
        settings.saveSetting(SettingValue.str_RateusCount, 4);
        Robolectric.setupActivity(HomeActivity.class);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(5, settings.getSetting(SettingValue.str_RateusCount, 0));

        HomeActivity home = Robolectric.setupActivity(HomeActivity.class);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        // The getter's default of 5 ensures the 0 comes from storage, not from the default.
        assertEquals(0, settings.getSetting(SettingValue.str_RateusCount, 5));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(home.getMainLooper()).idle();
        assertEquals("market://details?id=" + home.getPackageName(), shadowOf(home).getNextStartedActivity().getDataString());
        // Rating must open the market link and store isRateus as true.
        assertTrue(settings.getSetting(SettingValue.str_isRateus, false));

        Robolectric.setupActivity(HomeActivity.class);
        // Once rated, a further start must leave the counter at 0 instead of counting up.
        assertEquals(0, settings.getSetting(SettingValue.str_RateusCount, 5));
    }

    @Test
    public void backClosesTheDrawerFirstThenOpensTheExitScreen() {
        HomeActivity home = Robolectric.setupActivity(HomeActivity.class);
        home.findViewById(R.id.btnMenu).performClick();
        // The first back press only closes the open drawer and starts nothing.
        home.onBackPressed();
        assertFalse(home.findViewById(R.id.layoutSliding).isShown());
        assertNull(shadowOf(home).getNextStartedActivity());

        home.onBackPressed();
        // The second press must start ExitActivity and finish the home screen.
        assertEquals(ExitActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertTrue(home.isFinishing());
    }
}
