/*
 * When the player it listens to completes, starts the activity's offeringPlayer again if one
 * exists; registered on offeringPlayer itself, this replays the sound from the start, looping it
 * until it is paused.
 */
package app.handlers;

import android.media.MediaPlayer;

import com.bhaktiappsstore.navratrisongsangrah.MPA;

public final class LoopCompletionListener implements MediaPlayer.OnCompletionListener {
    public final MPA activity;

    public LoopCompletionListener(MPA activity) {
        this.activity = activity;
    }

    @Override
    public final void onCompletion(MediaPlayer mediaPlayer) {
        MediaPlayer offeringPlayer = this.activity.offeringPlayer;
        if (offeringPlayer != null) {
            offeringPlayer.start();
        }
    }
}
