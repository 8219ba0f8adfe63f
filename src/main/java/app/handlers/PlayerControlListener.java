/*
 * Drives the MPA player screen from button clicks: the mode chooses track navigation, play, pause
 * and stop, the repeat-count and slideshow-interval cycles, the sound-option and prompt dialogs,
 * three tap sounds, or the offering toggle. The cases cooperate only through fields on the shared
 * activity and MPA's static fields: started gates the first-play path, intervalStep 0 marks the
 * slideshow as paused for the dialog-closing cases, and lastClickTime debounces both opening the
 * options dialog and confirming it. Apart from reading the handler in mode 4, each case runs in a
 * try, so a failure is logged under the tag MPA and keeps whatever it had already changed.
 */
package app.handlers;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.SystemClock;
import android.provider.AlarmClock;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.animation.AnimationUtils;

import app.permissions.PermissionRequester;

import com.bhaktiappsstore.navratrisongsangrah.MPA;
import com.bhaktiappsstore.navratrisongsangrah.R;
import com.google.android.gms.ads.BaseAdView;

// Handles every click on the player screen; the mode selects the action.
public final class PlayerControlListener implements View.OnClickListener {
    public final MPA activity;
    /**
     * Fixed per instance; modes 0 to 23 have their own case, and any other value, negative ones
     * included, toggles the offering.
     */
    public final int mode;

    public PlayerControlListener(MPA activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        MPA activity = this.activity;
        switch (this.mode) {
            // Previous track, wrapping from the first to the last: with 5 tracks and currentIndex
            // 0 it plays index 4 and stores 4. playTrack gets the new index as an argument, and
            // refreshTrack is called only after currentIndex holds it.
            case 0:
                try {
                    int index = activity.currentIndex;
                    if (index > 0) {
                        activity.playTrack(index - 1);
                        activity.currentIndex--;
                        activity.refreshTrack();
                    } else {
                        activity.playTrack(activity.tracks.length - 1);
                        activity.currentIndex = activity.tracks.length - 1;
                        activity.refreshTrack();
                    }
                    // Skipping a track also counts as starting playback, so the first such click
                    // shows both panels and sets started, as the first play in mode 1 does.
                    activity.playing = true;
                    if (!activity.started) {
                        activity.topPanel.setVisibility(View.VISIBLE);
                        activity.bottomPanel.setVisibility(View.VISIBLE);
                        activity.topPanel.startAnimation(activity.showAnimation);
                        activity.bottomPanel.startAnimation(activity.showAnimation);
                        activity.started = true;
                    }
                    // MPA.resetPlayCount runs after every manual track change here and in mode 2,
                    // as well as on stop and at step 1 of the repeat cycle.
                    MPA.resetPlayCount();
                    return;
                } catch (Exception e) {
                    Log.e("MPA", String.valueOf(e));
                    return;
                }
            // The checks run in a fixed order: a playing player is paused, a screen not yet
            // started begins at track 0, a set MPA.needsRestart replays the current track, and
            // only otherwise is the existing player resumed.
            case 1:
                try {
                    MediaPlayer mediaPlayer = activity.mediaPlayer;
                    if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                        activity.mediaPlayer.pause();
                        activity.playing = false;
                        activity.playButton.setBackgroundResource(R.drawable.play);
                        return;
                    }
                    // After mode 4 stops playback, started is false, so the next play click
                    // reaches playTrack(0) here instead of calling start on a MediaPlayer in the
                    // Stopped state, which can't play again without being prepared.
                    if (!activity.started) {
                        activity.playTrack(0);
                        activity.topPanel.setVisibility(View.VISIBLE);
                        activity.countText.setText("1");
                        activity.bottomPanel.setVisibility(View.VISIBLE);
                        activity.topPanel.startAnimation(activity.showAnimation);
                        activity.bottomPanel.startAnimation(activity.showAnimation);
                        activity.started = true;
                        return;
                    }
                    // needsRestart is a static MPA flag that this class reads but never changes.
                    if (MPA.needsRestart) {
                        activity.playTrack(activity.currentIndex);
                        return;
                    }
                    mediaPlayer = activity.mediaPlayer;
                    if (mediaPlayer != null) {
                        mediaPlayer.start();
                        activity.playButton.setBackgroundResource(R.drawable.pause);
                    }
                    activity.playing = true;
                    return;
                } catch (Exception e) {
                    Log.e("MPA", String.valueOf(e));
                    return;
                }
            // Next track, wrapping from the last to the first: with 5 tracks and currentIndex 4
            // the test 4 < 4 fails, so track 0 plays and currentIndex becomes 0. The remaining
            // steps mirror mode 0.
            case 2:
                try {
                    int index = activity.currentIndex;
                    if (index < activity.tracks.length - 1) {
                        activity.playTrack(index + 1);
                        activity.currentIndex++;
                        activity.refreshTrack();
                    } else {
                        activity.playTrack(0);
                        activity.currentIndex = 0;
                        activity.refreshTrack();
                    }
                    activity.playing = true;
                    if (!activity.started) {
                        activity.topPanel.setVisibility(View.VISIBLE);
                        activity.bottomPanel.setVisibility(View.VISIBLE);
                        activity.topPanel.startAnimation(activity.showAnimation);
                        activity.bottomPanel.startAnimation(activity.showAnimation);
                        activity.started = true;
                    }
                    MPA.resetPlayCount();
                    return;
                } catch (Exception e) {
                    Log.e("MPA", String.valueOf(e));
                    return;
                }
            // Each click advances the repeat count one step: countStep 1 to 6 set MPA.repeatCount
            // to 1, 11, 21, 28, 51 and 108, shown as the same number in countText.
            case 3:
                try {
                    // The animation starts before the step is computed, so it plays even when the
                    // step matches no branch.
                    activity.countText.startAnimation(activity.countAnimation);
                    int step = activity.countStep + 1;
                    activity.countStep = step;
                    // Step 1 only resets the play count; steps 2 to 6 call MPA.startRepeat after
                    // repeatCount already holds the new value.
                    if (step == 1) {
                        MPA.repeatCount = 1;
                        activity.countText.setText("1");
                        MPA.resetPlayCount();
                        return;
                    } else if (step == 2) {
                        MPA.repeatCount = 11;
                        activity.countText.setText("11");
                        MPA.startRepeat(activity);
                        return;
                    } else if (step == 3) {
                        MPA.repeatCount = 21;
                        activity.countText.setText("21");
                        MPA.startRepeat(activity);
                        return;
                    } else if (step == 4) {
                        MPA.repeatCount = 28;
                        activity.countText.setText("28");
                        MPA.startRepeat(activity);
                        return;
                    } else if (step == 5) {
                        MPA.repeatCount = 51;
                        activity.countText.setText("51");
                        MPA.startRepeat(activity);
                        return;
                    } else if (step == 6) {
                        MPA.repeatCount = 108;
                        activity.countText.setText("108");
                        MPA.startRepeat(activity);
                        // Resetting to 0 makes the next click compute step 1, wrapping the cycle
                        // from 108 back to 1. A countStep already above 5 before a click matches
                        // no branch and just keeps growing.
                        activity.countStep = 0;
                        return;
                    } else {
                        return;
                    }
                } catch (Exception e) {
                    Log.e("MPA", String.valueOf(e));
                    return;
                }
            // Stop returns the player state to its initial values, so the next play click behaves
            // like the first one.
            case 4:
                final Handler handler = activity.handler;
                try {
                    activity.started = false;
                    MediaPlayer mediaPlayer = activity.mediaPlayer;
                    // A paused player is not stopped here, but with started now false mode 1 won't
                    // resume it; it goes through playTrack(0).
                    if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                        activity.mediaPlayer.stop();
                        activity.playButton.setBackgroundResource(R.drawable.play);
                    }
                    activity.playing = false;
                    activity.currentIndex = 0;
                    activity.refreshTrack();
                    activity.topPanel.startAnimation(activity.hideAnimation);
                    activity.bottomPanel.startAnimation(activity.hideAnimation);
                    // INVISIBLE, so the panels keep their layout space.
                    activity.topPanel.setVisibility(View.INVISIBLE);
                    activity.bottomPanel.setVisibility(View.INVISIBLE);
                    handler.removeCallbacks(activity.progressRunnable);
                    // Passing null removes every pending callback and message on this handler, not
                    // only progressRunnable, so nothing posted before the stop runs after it.
                    handler.removeCallbacksAndMessages(null);
                    activity.titleText.setText(activity.trackTitles[0]);
                    activity.seekBar.setProgress(0);
                    activity.currentTimeText.setText(activity.getResources().getString(R.string.dialog_default_light_h));
                    activity.durationText.setText(activity.getResources().getString(R.string.dialog_default_light_h));
                    // With countStep at 1 and the text at 1, the next repeat click in mode 3
                    // computes step 2 and sets 11.
                    activity.countStep = 1;
                    MPA.repeatCount = 1;
                    activity.countText.setText("1");
                    MPA.resetPlayCount();
                    return;
                } catch (Exception e) {
                    Log.e("MPA", String.valueOf(e));
                    return;
                }
            // Each click advances the slideshow interval: intervalStep 1 to 5 set
            // MPA.slideInterval to 1000, 3000, 5000, 10000 and 20000 ms, shown in seconds (3000 ms
            // shows 3), and step 6 pauses it.
            case 5:
                try {
                    activity.intervalText.startAnimation(activity.intervalAnimation);
                    int step = activity.intervalStep + 1;
                    activity.intervalStep = step;
                    if (step == 1) {
                        // Each step stops the slideshow, stores the new interval and then starts
                        // it again, in that order.
                        activity.stopSlideshow();
                        MPA.slideInterval = 1000L;
                        activity.intervalText.setText("1");
                        activity.startSlideshow();
                        return;
                    } else if (step == 2) {
                        activity.stopSlideshow();
                        MPA.slideInterval = 3000L;
                        activity.intervalText.setText("3");
                        activity.startSlideshow();
                        return;
                    } else if (step == 3) {
                        activity.stopSlideshow();
                        MPA.slideInterval = 5000L;
                        activity.intervalText.setText("5");
                        activity.startSlideshow();
                        return;
                    } else if (step == 4) {
                        activity.stopSlideshow();
                        MPA.slideInterval = 10000L;
                        activity.intervalText.setText("10");
                        activity.startSlideshow();
                        return;
                    } else if (step == 5) {
                        activity.stopSlideshow();
                        MPA.slideInterval = 20000L;
                        activity.intervalText.setText("20");
                        activity.startSlideshow();
                        return;
                    } else if (step == 6) {
                        activity.stopSlideshow();
                        activity.intervalText.setText("||");
                        // Step 6 leaves the slideshow stopped and resets intervalStep to 0; modes
                        // 12, 13 and 14 treat 0 as paused and won't restart it when a dialog
                        // closes. The next click computes step 1, giving 1000 ms.
                        activity.intervalStep = 0;
                        return;
                    } else {
                        return;
                    }
                } catch (Exception e) {
                    Log.e("MPA", String.valueOf(e));
                    return;
                }
            // Modes 6 to 9 pick sound options 1 to 4 behind one gate: missing runtime permissions
            // are requested first with request code 1, then write-settings access, and only with
            // both does the options dialog give way to the confirm dialog.
            case 6:
                try {
                    MPA.prepareDialogAction(activity);
                    // soundOption is static and stored before the checks, so it is still set after
                    // a permission detour; mode 14 reads it to decide what to do.
                    MPA.soundOption = 1;
                    if (MPA.lacksPermissions(activity, MPA.permissions)) {
                        PermissionRequester.request(activity, MPA.permissions, 1);
                    } else if (!Settings.System.canWrite(activity)) {
                        activity.requestWriteSettings();
                    } else {
                        activity.optionsDialog.dismiss();
                        MPA.showConfirmDialog(activity);
                    }
                    return;
                } catch (Exception e) {
                    Log.e("MPA", String.valueOf(e));
                    return;
                }
            // Modes 7 to 9 repeat mode 6 with options 2, 3 and 4.
            case 7:
                try {
                    MPA.prepareDialogAction(activity);
                    MPA.soundOption = 2;
                    if (MPA.lacksPermissions(activity, MPA.permissions)) {
                        PermissionRequester.request(activity, MPA.permissions, 1);
                    } else if (!Settings.System.canWrite(activity)) {
                        activity.requestWriteSettings();
                    } else {
                        activity.optionsDialog.dismiss();
                        MPA.showConfirmDialog(activity);
                    }
                    return;
                } catch (Exception e) {
                    Log.e("MPA", String.valueOf(e));
                    return;
                }
            case 8:
                try {
                    MPA.prepareDialogAction(activity);
                    MPA.soundOption = 3;

                    if (MPA.lacksPermissions(activity, MPA.permissions)) {
                        PermissionRequester.request(activity, MPA.permissions, 1);
                    } else if (!Settings.System.canWrite(activity)) {
                        activity.requestWriteSettings();
                    } else {
                        activity.optionsDialog.dismiss();
                        MPA.showConfirmDialog(activity);
                    }
                    return;
                } catch (Exception e) {
                    Log.e("MPA", String.valueOf(e));
                    return;
                }
            case 9:
                try {
                    MPA.prepareDialogAction(activity);
                    MPA.soundOption = 4;

                    if (MPA.lacksPermissions(activity, MPA.permissions)) {
                        PermissionRequester.request(activity, MPA.permissions, 1);
                    } else if (!Settings.System.canWrite(activity)) {
                        activity.requestWriteSettings();
                    } else {
                        activity.optionsDialog.dismiss();
                        MPA.showConfirmDialog(activity);
                    }
                    return;
                } catch (Exception e) {
                    Log.e("MPA", String.valueOf(e));
                    return;
                }
            // Option 5 skips both permission checks and goes straight to the confirm dialog.
            case 10:
                try {
                    MPA.prepareDialogAction(activity);
                    MPA.soundOption = 5;
                    activity.optionsDialog.dismiss();
                    MPA.showConfirmDialog(activity);
                    return;
                } catch (Exception e) {
                    Log.e("MPA", String.valueOf(e));
                    return;
                }
            // Opens the options dialog at most once per second; elapsedRealtime is monotonic, so
            // wall-clock changes can't bypass the check. With lastClickTime 5000, a click at 5600
            // is ignored and one at 6000 opens the dialog.
            case 11:
                try {
                    if (SystemClock.elapsedRealtime() - activity.lastClickTime >= 1000) {
                        // lastClickTime is shared with mode 14, so a confirm click within a second
                        // of this one is ignored as well.
                        activity.lastClickTime = SystemClock.elapsedRealtime();
                        MPA.showOptionsDialog(activity);
                        return;
                    }
                    return;
                } catch (Exception e) {
                    Log.e("MPA", String.valueOf(e));
                    return;
                }
            // Cancelling the options dialog restarts the slideshow unless intervalStep is 0,
            // resumes the ad view if there is one, and calls onDialogClosed last.
            case 12:
                try {
                    MPA.prepareDialogAction(activity);
                    activity.optionsDialog.dismiss();
                    if (activity.intervalStep != 0) {
                        activity.startSlideshow();
                    }
                    BaseAdView adView = activity.adView;
                    if (adView != null) {
                        adView.resume();
                    }
                    activity.onDialogClosed();
                    return;
                } catch (Exception e) {
                    Log.e("MPA", String.valueOf(e));
                    return;
                }
            // Same as mode 12, for the confirm dialog.
            case 13:
                try {
                    MPA.prepareDialogAction(activity);
                    activity.confirmDialog.dismiss();
                    if (activity.intervalStep != 0) {
                        activity.startSlideshow();
                    }
                    BaseAdView adView = activity.adView;
                    if (adView != null) {
                        adView.resume();
                    }
                    activity.onDialogClosed();
                    return;
                } catch (Exception e) {
                    Log.e("MPA", String.valueOf(e));
                    return;
                }
            // Confirms the stored soundOption, debounced like mode 11. Each option starts a
            // SoundOptionThread with mode soundOption - 1 (option 4 uses mode 3); the thread runs
            // alongside, so the dialog and slideshow steps after start don't wait for it.
            case 14:
                try {
                    if (SystemClock.elapsedRealtime() - activity.lastClickTime >= 1000) {
                        activity.lastClickTime = SystemClock.elapsedRealtime();
                        // A soundOption of 0 or above 5 does nothing more, though lastClickTime
                        // has already been updated.
                        int option = MPA.soundOption;
                        if (option == 1) {
                            new SoundOptionThread(this, 0).start();
                            activity.confirmDialog.dismiss();
                            if (activity.intervalStep != 0) {
                                activity.startSlideshow();
                            }
                            BaseAdView adView = activity.adView;
                            if (adView != null) {
                                adView.resume();
                            }
                            activity.onDialogClosed();
                            return;
                        } else if (option == 2) {
                            new SoundOptionThread(this, 1).start();
                            activity.confirmDialog.dismiss();
                            activity.onDialogClosed();

                            try {
                                Intent intent = new Intent(AlarmClock.ACTION_SET_ALARM);
                                // NEW_TASK is required when starting an activity from the
                                // application context.
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                activity.getApplicationContext().startActivity(intent);
                                return;
                            } catch (ActivityNotFoundException e) {
                                Log.e("MPA", String.valueOf(e));
                                return;
                            }
                        } else if (option == 3) {
                            // Option 3 only starts its thread; the confirm dialog stays open.
                            new SoundOptionThread(this, 2).start();
                            return;
                        } else if (option == 4) {
                            new SoundOptionThread(this, 3).start();
                            activity.confirmDialog.dismiss();
                            if (activity.intervalStep != 0) {
                                activity.startSlideshow();
                            }
                            BaseAdView adView = activity.adView;
                            if (adView != null) {
                                adView.resume();
                            }
                            activity.onDialogClosed();
                            return;
                        } else if (option == 5) {
                            new SoundOptionThread(this, 4).start();
                            activity.confirmDialog.dismiss();
                            if (activity.intervalStep != 0) {
                                activity.startSlideshow();
                            }
                            BaseAdView adView = activity.adView;
                            if (adView != null) {
                                adView.resume();
                            }
                            activity.onDialogClosed();
                            return;
                        } else {
                            return;
                        }
                    }
                    return;
                } catch (Exception e) {
                    Log.e("MPA", String.valueOf(e));
                    return;
                }
            // Modes 15, 16 and 19 only dismiss a dialog.
            case 15:
                try {
                    activity.infoDialog.dismiss();
                    return;
                } catch (Exception e) {
                    Log.e("MPA", String.valueOf(e));
                    return;
                }
            case 16:
                try {
                    activity.promptDialog.dismiss();
                    return;
                } catch (Exception e) {
                    Log.e("MPA", String.valueOf(e));
                    return;
                }
            // Modes 17, 22 and 23 each animate one sound view and start its matching player; the
            // animation still plays when that player is null.
            case 17:
                try {
                    activity.soundView.startAnimation(activity.soundAnimation);
                    MediaPlayer mediaPlayer = activity.soundPlayer;
                    if (mediaPlayer != null) {
                        mediaPlayer.start();
                        return;
                    }
                    return;
                } catch (Exception e) {
                    Log.e("MPA", String.valueOf(e));
                    return;
                }
            // Modes 18 and 21 run MPA.handlePromptAction before dismissing the prompt.
            case 18:
                try {
                    MPA.handlePromptAction(activity);
                    activity.promptDialog.dismiss();
                    return;
                } catch (Exception e) {
                    Log.e("MPA", String.valueOf(e));
                    return;
                }
            case 19:
                try {
                    activity.promptDialog.dismiss();
                    return;
                } catch (Exception e) {
                    Log.e("MPA", String.valueOf(e));
                    return;
                }
            case 20:
                try {
                    // promptEnabled is static, so clearing it outlives this activity instance.
                    MPA.promptEnabled = false;
                    activity.promptDialog.dismiss();
                    return;
                } catch (Exception e) {
                    Log.e("MPA", String.valueOf(e));
                    return;
                }
            case 21:
                try {
                    MPA.handlePromptAction(activity);
                    activity.promptDialog.dismiss();
                    return;
                } catch (Exception e) {
                    Log.e("MPA", String.valueOf(e));
                    return;
                }
            case 22:
                try {
                    activity.secondSoundView.startAnimation(activity.secondSoundAnimation);
                    MediaPlayer mediaPlayer = activity.secondSoundPlayer;
                    if (mediaPlayer != null) {
                        mediaPlayer.start();
                        return;
                    }
                    return;
                } catch (Exception e) {
                    Log.e("MPA", String.valueOf(e));
                    return;
                }
            case 23:
                try {
                    activity.thirdSoundView.startAnimation(activity.thirdSoundAnimation);
                    MediaPlayer mediaPlayer = activity.thirdSoundPlayer;
                    if (mediaPlayer != null) {
                        mediaPlayer.start();
                        return;
                    }
                    return;
                } catch (Exception e) {
                    Log.e("MPA", String.valueOf(e));
                    return;
                }
            // Every other mode toggles the offering on offeringShown: the first click shows
            // offeringView with zoom_in, starts offeringPlayer and shows the full button; the next
            // hides the view, pauses the player if playing and shows the empty button.
            default:
                try {
                    if (!activity.offeringShown) {
                        activity.offeringView.setVisibility(View.VISIBLE);
                        activity.offeringView.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.zoom_in));
                        MediaPlayer mediaPlayer = activity.offeringPlayer;
                        if (mediaPlayer != null) {
                            mediaPlayer.start();
                        }
                        activity.offeringButton.setBackgroundResource(R.drawable.laddu_full);
                        activity.offeringShown = true;
                        return;
                    }
                    // clearAnimation cancels a zoom_in that is still running, so the view hides at
                    // once.
                    activity.offeringView.clearAnimation();
                    activity.offeringView.setVisibility(View.INVISIBLE);
                    MediaPlayer mediaPlayer = activity.offeringPlayer;
                    // The player is paused rather than stopped, so the next show resumes it from
                    // where it left off.
                    if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                        activity.offeringPlayer.pause();
                    }
                    activity.offeringButton.setBackgroundResource(R.drawable.laddu_empty);
                    activity.offeringShown = false;
                    return;
                } catch (Exception e) {
                    Log.e("MPA", String.valueOf(e));
                    return;
                }
        }
    }
}
