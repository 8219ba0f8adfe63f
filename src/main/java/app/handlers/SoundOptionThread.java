/*
 * Runs off the UI thread and copies the current raw track into a file in the app's files folder.
 * It exposes that file through FileProvider as a content URI and points the chosen system sounds
 * at it. It then posts back to the UI thread, where it opens a share chooser when asked and
 * reports the outcome in the info dialog. The listener's activity supplies the track, the titles
 * and the dialogs, and the mode picks both the sound_options label and the action.
 */
package app.handlers;

import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.util.Log;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.bhaktiappsstore.navratrisongsangrah.MPA;
import com.bhaktiappsstore.navratrisongsangrah.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Copies the current track into the app's files, then makes it the default ringtone, alarm sound,
 * notification sound or all three (modes 0 to 3), or shares it (mode 4). The info dialog tells the outcome.
 */
public final class SoundOptionThread extends Thread {
    /**
     * Indexed by mode: 0 ringtone, 1 alarm, 2 notification. Mode 3 matches every index and mode 4
     * matches none.
     */
    private static final int[] TYPES = {RingtoneManager.TYPE_RINGTONE, RingtoneManager.TYPE_ALARM,
            RingtoneManager.TYPE_NOTIFICATION};
    public final PlayerControlListener listener;
    public final int mode;

    public SoundOptionThread(PlayerControlListener listener, int mode) {
        this.listener = listener;
        this.mode = mode;
    }

    @Override
    public final void run() {
        MPA activity = this.listener.activity;
        // Read before the try, so the outcome text names the option even on failure; mode must be
        // a valid index into sound_options.
        String option = activity.getResources().getStringArray(R.array.sound_options)[this.mode];
        Uri uri;
        try {
            // The file name depends only on the title, so copying the same track again overwrites
            // the same file.
            File file = new File(activity.getFilesDir(), activity.trackTitles[activity.currentIndex] + ".wav");
            try (InputStream in = activity.getResources().openRawResource(activity.tracks[activity.currentIndex]);
                 OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                // read returns -1 at the end of the stream, which ends the loop.
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
            }
            // A content: URI, so the system can tell the file's type.
            uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".files", file);
            // For example, mode 1 sets only the alarm and mode 3 sets all three, while mode 4
            // never enters the body and only shares.
            for (int i = 0; i < TYPES.length; i++) {
                if (this.mode == i || this.mode == 3) {
                    RingtoneManager.setActualDefaultRingtoneUri(activity, TYPES[i], uri);
                }
            }
        } catch (Exception e) {
            // Any exception, in the copy or while setting a sound, ends here and leaves uri null,
            // so the dialog reports Failed.
            Log.e("MPA", String.valueOf(e));
            uri = null;
        }
        // An effectively final copy for the lambda, since uri is assigned in two places.
        Uri done = uri;
        // Starting the chooser and filling the dialog touch the UI, so they have to run on the
        // main thread.
        activity.runOnUiThread(() -> {
            if (done != null && this.mode == 4) {
                // The read grant lets whichever app receives the share open the content URI.
                Intent send = new Intent(Intent.ACTION_SEND).setType("audio/*").putExtra(Intent.EXTRA_STREAM, done)
                        .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                activity.startActivity(Intent.createChooser(send, option));
            }
            ((TextView) activity.infoDialog.findViewById(R.id.text)).setText((done != null ? "Done: " : "Failed: ") + option);
            activity.infoDialog.show();
        });
    }
}
