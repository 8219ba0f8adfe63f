/*
 * Walks the options dialog end to end on a real player screen. It covers the permission request,
 * the write-settings screen, the confirm dialog, and the background copy with the info dialog that
 * reports it, as well as sharing and the close and cancel buttons. The helpers open the dialog and
 * confirm past the click guard, then poll until the background thread's result reaches the main
 * looper.
 */
package com.bhaktiappsstore.navratrisongsangrah;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.app.Application;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;
import android.os.Process;
import android.provider.Settings;

import androidx.core.content.FileProvider;

import java.lang.reflect.Field;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

public class OptionsTest extends AppTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void freshFileProvider() throws Exception {
        // FileProvider keeps its roots in a static cache, and each test has a data folder of its own.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        // The field is private, so reflection has to open it; clearing it makes getUriForFile
        // resolve its roots against this test's folders.
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    /** Opens the options dialog past its 1000 ms guard and taps the option. */
    private static MPA chosen(int option) {
        // Position 0 opens the first track, track1, and starts it playing.
        MPA player = player(0);
        advance(1);
        tap(player, R.id.options);
        player.optionsDialog.findViewById(option).performClick();
        return player;
    }

    private static void confirm(MPA player) throws InterruptedException {
        // Waits out the guard again before the OK tap.
        advance(1);
        player.confirmDialog.findViewById(R.id.ok).performClick();
        // The copy runs on its own thread and posts back, so the loop sleeps 10 ms and runs the
        // main looper, up to 1000 times or about 10 s, until the info dialog shows.
        for (int i = 0; i < 1000 && !player.infoDialog.isShowing(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(player.infoDialog.isShowing());
    }

    private void writeSettings(int mode) {
        // Sets the write-settings app-op for this uid and package; while it is errored, the
        // ringtone path sends the user to the settings screen.
        shadowOf(app.getSystemService(AppOpsManager.class))
                .setMode(AppOpsManager.OPSTR_WRITE_SETTINGS, Process.myUid(), app.getPackageName(), mode);
    }

    @Test
    public void ringtoneAsksPermissionThenWriteSettingsThenSetsTheTrack() throws Exception {
        MPA player = chosen(R.id.ringtone);
        // Opening the options paused the track.
        assertFalse(player.mediaPlayer.isPlaying());
        ShadowActivity.PermissionsRequest request = shadowOf(player).getLastRequestedPermission();
        // The request uses code 1, the code that onRequestPermissionsResult acts on.
        assertEquals(1, request.requestCode);
        assertArrayEquals(MPA.permissions, request.requestedPermissions);
        shadowOf(app).grantPermissions(MPA.permissions);
        // Storage is granted but writing settings is refused, so the result leads to the
        // manage-write-settings screen for this package.
        writeSettings(AppOpsManager.MODE_ERRORED);
        player.onRequestPermissionsResult(1, MPA.permissions, new int[] {PackageManager.PERMISSION_GRANTED});
        Intent settings = shadowOf(player).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, settings.getAction());
        assertEquals("package:" + app.getPackageName(), settings.getDataString());
        writeSettings(AppOpsManager.MODE_ALLOWED);
        // With both allowed, the same tap now reaches the confirm dialog.
        player.optionsDialog.findViewById(R.id.ringtone).performClick();
        assertTrue(player.confirmDialog.isShowing());
        assertTrue(text(player.confirmDialog.findViewById(R.id.text)).contains("ringtone"));
        confirm(player);
        // After confirming, the track plays again.
        assertTrue(player.mediaPlayer.isPlaying());
        ContentResolver resolver = app.getContentResolver();
        // The ringtone setting holds the content URI, and reading through it must give the raw
        // track's exact bytes.
        Uri ringtone = Uri.parse(Settings.System.getString(resolver, Settings.System.RINGTONE));
        assertArrayEquals(app.getResources().openRawResource(R.raw.track1).readAllBytes(),
                resolver.openInputStream(ringtone).readAllBytes());
    }

    @Test
    public void allThreeSetsEveryPhoneSound() throws Exception {
        // Granting first means the tap goes straight to the confirm dialog without a permission
        // request.
        shadowOf(app).grantPermissions(MPA.permissions);
        MPA player = chosen(R.id.all);
        confirm(player);
        assertNotNull(Settings.System.getString(app.getContentResolver(), Settings.System.RINGTONE));
        assertNotNull(Settings.System.getString(app.getContentResolver(), Settings.System.ALARM_ALERT));
        assertNotNull(Settings.System.getString(app.getContentResolver(), Settings.System.NOTIFICATION_SOUND));
    }

    @Test
    public void shareNeedsNoPermissionAndOffersTheTrack() throws Exception {
        MPA player = chosen(R.id.share);
        // Null means no permission was requested at all for sharing.
        assertNull(shadowOf(player).getLastRequestedPermission());
        confirm(player);
        // The next started activity is the chooser that wraps the send intent.
        Intent chooser = shadowOf(player).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("content", ((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getScheme());
    }

    @Test
    public void closeAndCancelRestoreSlideshowAndTrack() {
        MPA player = player(0);
        tap(player, R.id.interval);
        advance(1);
        // Waits out the 1000 ms guard before opening the options.
        tap(player, R.id.options);
        assertFalse(player.mediaPlayer.isPlaying());
        player.optionsDialog.findViewById(R.id.close).performClick();
        assertFalse(player.optionsDialog.isShowing());
        assertTrue(player.mediaPlayer.isPlaying());
        // The slide before and after one second must differ, so the slides run again after
        // closing.
        int slide = drawable(player.slideView.getDrawable());
        advance(1);
        assertNotEquals(slide, drawable(player.slideView.getDrawable()));
        // The one second advanced just above also covers the guard for this tap.
        tap(player, R.id.options);
        player.optionsDialog.findViewById(R.id.share).performClick();
        // Cancelling on the confirm dialog must resume the track as well.
        player.confirmDialog.findViewById(R.id.cancel).performClick();
        assertFalse(player.confirmDialog.isShowing());
        assertTrue(player.mediaPlayer.isPlaying());
    }
}
