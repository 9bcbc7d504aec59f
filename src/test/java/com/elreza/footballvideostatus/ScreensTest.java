/*
 * Checks screens that need no list data. It covers the exit screen's buttons and back key, the
 * privacy page loaded into a WebView, and the detail screen's playback across a pause and a resume
 * of its lifecycle.
 */
package com.elreza.footballvideostatus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.elreza.footballvideostatus.Activity.DetailActivity;
import com.elreza.footballvideostatus.Activity.ExitActivity;
import com.elreza.footballvideostatus.Activity.HomeActivity;
import com.elreza.footballvideostatus.Activity.PrivacyPolicyActivity;
import com.elreza.footballvideostatus.Utils.UtilsFile;
import com.devbrackets.android.exomedia.ui.widget.VideoView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class ScreensTest extends AppTest {

    @Test
    public void exitScreenButtonsReturnHomeOrRateAndBackKeyDoesNothing() {
        // Each of these two buttons must open HomeActivity and finish the exit screen; a fresh
        // activity for each button keeps the first finish from affecting the second check.
        for (int button : new int[]{R.id.btnBack, R.id.lblCancel}) {
            ExitActivity exit = Robolectric.setupActivity(ExitActivity.class);
            exit.findViewById(button).performClick();
            assertEquals(HomeActivity.class.getName(), shadowOf(exit).getNextStartedActivity().getComponent().getClassName());
            assertTrue(exit.isFinishing());
        }
        ExitActivity exit = Robolectric.setupActivity(ExitActivity.class);
        exit.findViewById(R.id.lblRate).performClick();
        // Rating opens the store page for the app's own package.
        assertEquals("market://details?id=" + exit.getPackageName(), shadowOf(exit).getNextStartedActivity().getDataString());
        exit.onBackPressed();
        // Back is swallowed, so the screen stays open.
        assertFalse(exit.isFinishing());
    }

    @Test
    public void privacyPolicyShowsTheAssetPageAndBackReturns() {
        PrivacyPolicyActivity privacy = Robolectric.setupActivity(PrivacyPolicyActivity.class);
        WebView page = privacy.findViewById(R.id.webview1);
        assertEquals("file:///android_asset/privacypolicy.html", shadowOf(page).getLastLoadedUrl());
        privacy.findViewById(R.id.btnBack).performClick();
        assertTrue(privacy.isFinishing());
    }

    @Test
    public void detailPlaysTheLinkAndResumesPlaybackAfterPause() {
        UtilsFile.VideoToken = "Latest";
        Intent intent = new Intent().putExtra("VideoName", "Penalty save").putExtra("VideoLink", "file:///penalty.mp4");
        // Built with this intent so the activity reads the video's name and link from it.
        ActivityController<DetailActivity> controller = Robolectric.buildActivity(DetailActivity.class, intent).setup();
        DetailActivity detail = controller.get();
        assertEquals("Penalty save", ((TextView) detail.findViewById(R.id.txtVideoName)).getText().toString());
        VideoView video = detail.findViewById(R.id.VideoView1);
        assertEquals("file:///penalty.mp4", shadowOf(video).getVideoURIString());

        // The ExoMedia VideoView registers a wrapper as the platform listener, and that wrapper
        // ignores its MediaPlayer, so passing null is enough to fire the activity's onPrepared.
        shadowOf(video).getOnPreparedListener().onPrepared(null);
        assertTrue(video.isPlaying());
        // Pausing and then resuming the activity must stop playback and then start it again.
        controller.pause();
        assertFalse(video.isPlaying());
        controller.resume();
        assertTrue(video.isPlaying());
    }
}
