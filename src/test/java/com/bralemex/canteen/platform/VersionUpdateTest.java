/*
 * Runs MainActivity's version check against a test server set to a newer, equal or forced version.
 * Accepting the update dialog starts UpdateService with the apk URL and shows a progress dialog.
 * The test then plays the system's DownloadManager: it copies the file to the request's
 * destination, sets sizes and status on Robolectric's request shadow and notifies
 * UpdateService.CONTENT_URI. A download-complete broadcast then leads to an install intent through
 * the app's file provider. SizedDownloadManager is installed for every test here through @Config
 * and counts download cursors left open.
 */
package com.bralemex.canteen.platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.Intent;
import android.database.Cursor;
import android.database.CursorWrapper;
import android.net.Uri;

import com.bralemex.canteen.AppTestBase;
import com.bralemex.canteen.service.UpdateService;
import com.bralemex.canteen.version.presenter.impl.UpdatePresenterImpl;
import com.bralemex.canteen.version.view.IUpdateResult;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/** MainActivity's version check, the update dialog, UpdateService's download and the install step. */
@Config(shadows = VersionUpdateTest.SizedDownloadManager.class)
public class VersionUpdateTest extends AppTestBase {

    /**
     * Robolectric's download cursor answers getInt only for the status; the system's gives the sizes too.
     * Counts the cursors not closed yet.
     */
    @Implements(DownloadManager.class)
    public static class SizedDownloadManager extends ShadowDownloadManager {
        /**
         * Raised by each query and lowered by the first close of that query's cursor. Static, so
         * the test reads it without reaching the shadow.
         */
        static int open;

        @Implementation
        @Override
        protected Cursor query(DownloadManager.Query query) {
            open++;
            return new CursorWrapper(super.query(query)) {
                @Override
                public int getInt(int column) {
                    // Every column but the status is read as a long and narrowed to int, so the
                    // size columns reach getInt. The status keeps the wrapped cursor's own answer.
                    return column == getColumnIndex(DownloadManager.COLUMN_STATUS) ? super.getInt(column) : (int) getLong(column);
                }

                @Override
                public void close() {
                    // A cursor that is already closed does not lower the count a second time.
                    open -= isClosed() ? 0 : 1;
                    super.close();
                }
            };
        }
    }

    /** Waits for the update dialog and presses one of its buttons. */
    private static void answerUpdate(int button) {
        // The version check answers asynchronously, so the dialog is awaited before its button is
        // pressed.
        waitUntil("update dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(button));
    }

    @Test
    public void newerVersionDownloadsThroughUpdateServiceAndInstalls() throws Exception {
        // A version above the app's own makes the check offer the update.
        server.setVersionName("9.9.9");
        Activity main = launch();
        answerUpdate(AlertDialog.BUTTON_POSITIVE);

        Intent start = shadowOf(main).getNextStartedService();
        String apkUrl = start.getStringExtra("apkUrl");
        // The apk is served by the local test server.
        assertEquals("http://127.0.0.1:" + server.getPort() + "/download/app-latest.apk", apkUrl);
        ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());

        UpdateService service = Robolectric.buildService(UpdateService.class, start).create().startCommand(0, 1).get();
        DownloadManager dm = main.getSystemService(DownloadManager.class);
        ShadowDownloadManager downloads = Shadow.extract(dm);
        // Exactly one download is queued, and it asks for the offered apk URL.
        assertEquals(1, downloads.getRequestCount());
        DownloadManager.Request request = downloads.getRequest(0);
        ShadowDownloadManager.ShadowRequest queued = Shadow.extract(request);
        assertEquals(Uri.parse(apkUrl), queued.getUri());

        // The system's download: the file lands at the request's destination, progress is told.
        File apk = new File(queued.getDestination().getPath());
        apk.getParentFile().mkdirs();
        // The apk is fetched from the test server itself to fill the destination file.
        try (InputStream in = new URL(apkUrl).openStream()) {
            Files.copy(in, apk.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        queued.setTotalSize(apk.length());
        // Half of the total size is marked done, so the dialog should show 50, for example 1000 of
        // 2000 bytes.
        queued.setBytesSoFar(apk.length() / 2);
        // UpdateService learns of progress only through a change on its CONTENT_URI, so each step
        // is announced by hand.
        main.getContentResolver().notifyChange(UpdateService.CONTENT_URI, null);
        waitUntil("progress", () -> progress.getProgress() == 50);
        queued.setBytesSoFar(apk.length());
        queued.setStatus(DownloadManager.STATUS_SUCCESSFUL);
        main.getContentResolver().notifyChange(UpdateService.CONTENT_URI, null);
        // A finished download at full size closes the progress dialog.
        waitUntil("progress dialog closed", () -> !progress.isShowing());

        // The install step runs with the app allowed to request package installs.
        shadowOf(main.getPackageManager()).setCanRequestPackageInstalls(true);
        main.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
                .putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0L));
        waitUntil("install", () -> shadowOf(main).peekNextStartedActivity() != null);
        Intent install = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The apk is offered through the app's fileProvider authority under
        // download/app-latest.apk, not as a file path.
        assertEquals("content://com.bralemex.canteen.fileProvider/download/app-latest.apk", install.getData().toString());
        assertTrue(shadowOf(service).isStoppedBySelf());
        // Every cursor UpdateService queried must have been closed by the time the install starts.
        assertEquals("download cursors left open", 0, SizedDownloadManager.open);
    }

    /** The system restarts the killed service with no intent: nothing to download, it stops. */
    @Test
    public void restartedWithoutIntentUpdateServiceStops() {
        UpdateService service = Robolectric.buildService(UpdateService.class).create().get();
        // A null intent, as after a restart by the system, leaves nothing to download, and the
        // service stops itself.
        service.onStartCommand(null, 0, 1);
        assertTrue(shadowOf(service).isStoppedBySelf());
    }

    @Test
    public void declinedUpdateClosesTheAppOnlyWhenForced() throws Exception {
        server.setVersionName("9.9.9");
        Activity main = launch();
        answerUpdate(AlertDialog.BUTTON_NEGATIVE);
        assertFalse(main.isFinishing());
        // Declining an update that is not forced keeps MainActivity open and starts no download.
        assertNull(shadowOf(main).getNextStartedService());

        // The earlier dialog is cleared so the wait only ends on the second launch's dialog.
        ShadowAlertDialog.reset();
        server.setForceUpdate(true);
        Activity forced = launch();
        answerUpdate(AlertDialog.BUTTON_NEGATIVE);
        // When the server forces the update, declining finishes the activity.
        assertTrue(forced.isFinishing());
    }

    /** MainActivity's check, with a view that tells when the server's answer has been handled. */
    @Test
    public void sameVersionShowsNothing() throws Exception {
        server.setVersionName("1.0.0");
        // A one-element array lets the anonymous view set the flag from inside.
        boolean[] answered = new boolean[1];
        new UpdatePresenterImpl(launch(), false, new IUpdateResult() {
            @Override
            public void initProgressDialog(String apkUrl) {
                // Either of these callbacks failing the test proves the same version offers
                // nothing to download or refuse.
                fail("no update to download");
            }

            @Override
            public void onCheckVersionResult() {
                answered[0] = true;
            }

            @Override
            public void forceClose() {
                fail("nothing to refuse");
            }
        }).checkVersion("ANDROID", "1.0.0");
        waitUntil("the check's answer", () -> answered[0]);
        // Once the answer is handled, no update dialog has been shown.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }
}
