/*
 * Exercises DetailActivity's download flow under Robolectric. Each test opens the screen for one
 * video link and clicks a button. It then checks the queued DownloadManager request, the toasts,
 * and what happens when the completion broadcast for that request arrives. requested must run
 * before complete, since complete reads the id of the first queued request.
 */
package com.elreza.footballvideostatus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import com.elreza.footballvideostatus.Activity.DetailActivity;
import com.elreza.footballvideostatus.Utils.UtilsFile;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

public class DownloadTest extends AppTest {

    /**
     * The same link must come back as the request's URI in requested.
     */
    static final String LINK = "http://localhost/statsapp/media/penalty.mp4";
    DetailActivity detail;
    ShadowDownloadManager downloads;

    @Before
    public void openDetail() {
        // Set before the activity is built, as a list fragment would leave it.
        UtilsFile.VideoToken = "Latest";
        Intent intent = new Intent().putExtra("VideoName", "Penalty save").putExtra("VideoLink", LINK);
        detail = Robolectric.buildActivity(DetailActivity.class, intent).setup().get();
        // The shadow of the system download service records requests without downloading anything.
        downloads = shadowOf((DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE));
    }

    /** Waits for the download request and returns the file it saves to. */
    File requested() throws Exception {
        // Waits until exactly one request is queued; a second request would also make this wait
        // fail.
        waitFor(() -> downloads.getRequestCount() == 1);
        DownloadManager.Request request = downloads.getRequest(0);
        assertEquals(Uri.parse(LINK), shadowOf(request).getUri());
        assertEquals("Penalty save", shadowOf(request).getTitle());
        assertEquals("Download Started.", ShadowToast.getTextOfLatestToast());
        // The destination must lie directly in the app folder on external storage, the folder
        // FragmentDownload scans.
        File file = new File(shadowOf(request).getDestination().getPath());
        File folder = new File(Environment.getExternalStorageDirectory(), UtilsFile.appFolder);
        assertEquals(folder.getAbsolutePath(), file.getParent());
        return file;
    }

    /** Tells the screen that the download it requested has finished. */
    void complete() {
        // Uses the id of the first queued request. Idling the main looper afterwards runs the
        // receivers of the broadcast.
        long id = shadowOf(downloads.getRequest(0)).getId();
        detail.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        shadowOf(detail.getMainLooper()).idle();
    }

    @Test
    public void downloadEnqueuesTheVideoAndToastsOnCompletion() throws Exception {
        detail.findViewById(R.id.imgDownload).performClick();
        requested();
        complete();
        assertEquals("Download Completed.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void downloadAsksForMissingPermissionsOnceThenRetries() throws Exception {
        // With all four permissions denied, the click must ask for them instead of queuing a
        // download.
        shadowOf(app).denyPermissions(PERMISSIONS);
        detail.findViewById(R.id.imgDownload).performClick();
        PermissionsRequest asked = shadowOf(detail).getLastRequestedPermission();
        assertEquals(PERMISSIONS.length, asked.requestedPermissions.length);
        // Request code 111 with four -1 results, which are PERMISSION_DENIED, must produce a toast
        // without asking again: the same request object stays the last one.
        detail.onRequestPermissionsResult(111, PERMISSIONS, new int[]{-1, -1, -1, -1});
        assertSame(asked, shadowOf(detail).getLastRequestedPermission());
        assertEquals("Permission denied.", ShadowToast.getTextOfLatestToast());
        shadowOf(app).grantPermissions(PERMISSIONS);
        // After granting, a result of four zeros, PERMISSION_GRANTED, must make the screen retry
        // and queue the download.
        detail.onRequestPermissionsResult(111, PERMISSIONS, new int[]{0, 0, 0, 0});
        requested();
    }

    @Test
    public void whatsAppSharesTheDownloadedFileOrSaysItIsMissing() throws Exception {
        detail.findViewById(R.id.imgWhatsApp).performClick();
        File file = requested();
        // The shadow download writes nothing, so the file is created by hand for the share step to
        // find.
        file.getParentFile().mkdirs();
        file.createNewFile();
        complete();
        Intent share = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("com.whatsapp", share.getPackage());
        Uri stream = share.getParcelableExtra(Intent.EXTRA_STREAM);
        // The shared stream must be a content URI, not a file URI, and it must open through the
        // content resolver.
        assertEquals("content", stream.getScheme());
        assertTrue(app.getContentResolver().openInputStream(stream) != null);

        // checkActivities(true) makes starting an activity with no installed handler fail, so the
        // second completion must end in the not-installed toast.
        shadowOf(app).checkActivities(true);
        complete();
        assertEquals("Whatsapp have not been installed.", ShadowToast.getTextOfLatestToast());
    }
}
