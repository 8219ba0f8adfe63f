/*
 * Drives the player screen through taps and simulated time, checking pause and resume, track
 * wrap-around, stop, the repeat count, the seek bar and clock labels, the slideshow interval, tap
 * sounds, the offering toggle, and the release of players on destroy. Each test opens the player
 * at a zero-based track index with player(n), presses buttons by view id with tap, and moves time
 * with advance, whose argument the assertions treat as seconds. The tests then read the activity's
 * fields directly. Track 0 shows a length of ten seconds, and the timing expectations below depend
 * on that.
 */
package com.bhaktiappsstore.navratrisongsangrah;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.view.View;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

public class PlayerTest extends AppTest {
    @Test
    public void pauseAndResumeKeepThePosition() {
        MPA player = player(0);
        advance(3);
        tap(player, R.id.play);
        assertFalse(player.mediaPlayer.isPlaying());
        assertEquals(R.drawable.play, drawable(player.playButton.getBackground()));
        // The position is read after the pause and checked again two seconds later, so passing
        // time must not move a paused track.
        int position = player.mediaPlayer.getCurrentPosition();
        advance(2);
        assertEquals(position, player.mediaPlayer.getCurrentPosition());
        tap(player, R.id.play);
        assertTrue(player.mediaPlayer.isPlaying());
        // Resuming must continue from the paused position, allowing 100 ms of drift.
        assertEquals(position, player.mediaPlayer.getCurrentPosition(), 100);
        assertEquals(R.drawable.pause, drawable(player.playButton.getBackground()));
    }

    @Test
    public void nextFromLastAndPreviousFromFirstWrapAround() {
        // Index 4 is the last of the five titles, so next wraps to Song 1 and prev then wraps back
        // to Song 5, and each move starts playback.
        MPA player = player(4);
        tap(player, R.id.next);
        assertEquals("Song 1", text(player.titleText));
        assertTrue(player.mediaPlayer.isPlaying());
        tap(player, R.id.prev);
        assertEquals("Song 5", text(player.titleText));
        assertTrue(player.mediaPlayer.isPlaying());
    }

    @Test
    public void stopReturnsToTheInitialState() {
        MPA player = player(2);
        // Tapping count before stopping means the later count label and repeatCount checks prove
        // that stop resets them, not merely that they were never changed.
        tap(player, R.id.count);
        advance(3);
        tap(player, R.id.stop);
        assertFalse(player.mediaPlayer.isPlaying());
        assertEquals("Song 1", text(player.titleText));
        assertEquals(View.INVISIBLE, player.topPanel.getVisibility());
        assertEquals(View.INVISIBLE, player.bottomPanel.getVisibility());
        assertEquals(0, player.seekBar.getProgress());
        assertEquals("00:00", text(player.currentTimeText));
        assertEquals("00:00", text(player.durationText));
        assertEquals("1", text(player.countText));
        // repeatCount is static on MPA, so it outlives any one activity instance and stop has to
        // reset the class-wide value.
        assertEquals(1, MPA.repeatCount);
        tap(player, R.id.play);
        assertTrue(player.mediaPlayer.isPlaying());
        assertEquals(View.VISIBLE, player.topPanel.getVisibility());
    }

    @Test
    public void trackPlaysRepeatCountTimesThenRestsUntilPlay() {
        MPA player = player(0);
        // With a repeat count of 1, the ten-second track has ended by 11 seconds.
        advance(11);
        assertFalse(player.playing);
        // One tap moves the count from 1 to 11 and restarts playback.
        tap(player, R.id.count);
        assertEquals("11", text(player.countText));
        assertTrue(player.mediaPlayer.isPlaying());
        // Eleven plays of ten seconds take 110 s. At 105 s the last play is still running, and 10
        // s more (115 s in all) passes its end, which leaves the play icon shown.
        advance(105);
        assertTrue(player.mediaPlayer.isPlaying());
        advance(10);
        assertFalse(player.mediaPlayer.isPlaying());
        assertEquals(R.drawable.play, drawable(player.playButton.getBackground()));
        tap(player, R.id.play);
        assertTrue(player.mediaPlayer.isPlaying());
    }

    @Test
    public void seekBarAndTimesFollowThePlayingTrack() {
        MPA player = player(0);
        advance(3);
        // The seek bar's max is the duration in milliseconds (10000 for ten seconds) and its
        // progress is the position. Three seconds in, that gives about 3000, shown as 00:03 of
        // 00:10.
        assertEquals(10000, player.seekBar.getMax());
        assertEquals(3000, player.seekBar.getProgress(), 100);
        assertEquals("00:03", text(player.currentTimeText));
        assertEquals("00:10", text(player.durationText));
    }

    @Test
    public void leavingThePlayerReleasesItsPlayers() {
        ActivityController<MPA> screen = playerScreen(0);
        MediaPlayer track = screen.get().mediaPlayer;
        // The offering player is read after the tap, so the test holds the instance in use.
        // Destroy must then move both players to END, the state Robolectric's shadow reports after
        // release().
        tap(screen.get(), R.id.offer);
        MediaPlayer offering = screen.get().offeringPlayer;
        screen.pause().stop().destroy();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(track).getState());
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(offering).getState());
    }

    @Test
    public void intervalLabelStepsAndSlideshowFollowsUntilPaused() {
        MPA player = player(0);
        // Each tap steps the interval through 1, 3, 5, 10 and 20 seconds, and waiting exactly that
        // long must change the slide.
        String[] labels = {"1", "3", "5", "10", "20"};
        for (String label : labels) {
            tap(player, R.id.interval);
            assertEquals(label, text(player.intervalText));
            int slide = drawable(player.slideView.getDrawable());
            advance(Integer.parseInt(label));
            assertNotEquals(slide, drawable(player.slideView.getDrawable()));
        }
        // A sixth tap shows || and stops the slideshow, so 30 s pass with the same slide.
        tap(player, R.id.interval);
        assertEquals("||", text(player.intervalText));
        int slide = drawable(player.slideView.getDrawable());
        advance(30);
        assertEquals(slide, drawable(player.slideView.getDrawable()));
    }

    @Test
    public void eachTapSoundPlays() {
        MPA player = player(0);
        tap(player, R.id.sound1);
        tap(player, R.id.sound2);
        tap(player, R.id.sound3);
        // All three sound players play at once, so tapping one must not stop another.
        assertTrue(player.soundPlayer.isPlaying());
        assertTrue(player.secondSoundPlayer.isPlaying());
        assertTrue(player.thirdSoundPlayer.isPlaying());
    }

    @Test
    public void offeringShowsWithLoopingSoundAndHidesWithItPaused() {
        MPA player = player(0);
        tap(player, R.id.offer);
        assertEquals(View.VISIBLE, player.offeringView.getVisibility());
        assertEquals(R.drawable.laddu_full, drawable(player.offeringButton.getBackground()));
        // Fifteen seconds on, the offering sound is still playing. Hiding the offering pauses it,
        // and a third tap resumes it.
        advance(15);
        assertTrue(player.offeringPlayer.isPlaying());
        tap(player, R.id.offer);
        assertEquals(View.INVISIBLE, player.offeringView.getVisibility());
        assertEquals(R.drawable.laddu_empty, drawable(player.offeringButton.getBackground()));
        assertFalse(player.offeringPlayer.isPlaying());
        tap(player, R.id.offer);
        assertTrue(player.offeringPlayer.isPlaying());
    }
}
