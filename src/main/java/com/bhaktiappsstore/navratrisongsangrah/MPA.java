/*
 * Plays one of five bundled tracks over a slideshow, with a seek bar and time readout, four effect
 * players, and dialogs for sound options, confirmation, info and a prompt. onCreate binds the
 * views, then gives every button and dialog button a PlayerControlListener with a numeric mode, so
 * each click goes through that listener, which calls back into the public fields and helpers here.
 * The shared state is mediaPlayer for the current track, currentIndex, the playing and
 * needsRestart flags, and the statics repeatCount, playCount and soundOption. progressRunnable on
 * handler and slideRunnable on slideView repost themselves until they are removed, and onDestroy
 * removes both and releases every player.
 */
package com.bhaktiappsstore.navratrisongsangrah;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import app.handlers.LoopCompletionListener;
import app.handlers.PlayerControlListener;

import com.google.android.gms.ads.BaseAdView;

import java.util.Locale;

/**
 * The player. PlayerControlListener and LoopCompletionListener drive it; each view's mode is set in onCreate.
 */
public class MPA extends Activity {
    /**
     * The audio read permission is READ_MEDIA_AUDIO from API 33 and READ_EXTERNAL_STORAGE below
     * it, chosen once when the class loads.
     */
    public static final String[] permissions = {Build.VERSION.SDK_INT >= 33
            ? Manifest.permission.READ_MEDIA_AUDIO : Manifest.permission.READ_EXTERNAL_STORAGE};
    /**
     * How many times a track plays before it rests; static, so it outlives a screen, which is why
     * onCreate sets it back to 1.
     */
    public static int repeatCount = 1;
    /**
     * Set when a track has finished its repeats and rests, and cleared whenever playTrack starts a
     * track; startRepeat replays only while it is set.
     */
    public static boolean needsRestart;
    /**
     * Milliseconds between slides; slideRunnable reads it at each step, so a new value applies
     * from the next slide.
     */
    public static long slideInterval = 1000L;
    /**
     * A 1-based option: showConfirmDialog reads sound_options[soundOption - 1], and 5 +
     * soundOption gives back the option's dialog mode, so 1 means the ringtone, mode 6.
     */
    public static int soundOption;
    /**
     * When true, onCreate shows the prompt dialog; static, so its value outlives this screen.
     */
    public static boolean promptEnabled = true;
    // How often the current track has ended since the count was last reset.
    static int playCount;

    /**
     * The track order by index; trackTitles is read with the same currentIndex, so the two arrays
     * must line up.
     */
    public final int[] tracks = {R.raw.track1, R.raw.track2, R.raw.track3, R.raw.track4, R.raw.track5};
    private final int[] slides = {R.drawable.slide1, R.drawable.slide2, R.drawable.slide3};
    /**
     * Main-looper handler that runs progressRunnable; onDestroy clears everything queued on it.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    public String[] trackTitles;
    public int currentIndex;
    public int countStep = 1;
    public int intervalStep;
    private int slideIndex;
    public long lastClickTime;
    public boolean playing, started, offeringShown;
    public MediaPlayer mediaPlayer, soundPlayer, secondSoundPlayer, thirdSoundPlayer, offeringPlayer;
    public View topPanel, bottomPanel, playButton, soundView, secondSoundView, thirdSoundView, offeringView, offeringButton;
    public TextView titleText, currentTimeText, durationText, countText, intervalText;
    public SeekBar seekBar;
    public ImageView slideView;
    public BaseAdView adView;
    public Animation showAnimation, hideAnimation, countAnimation, intervalAnimation, soundAnimation,
            secondSoundAnimation, thirdSoundAnimation;
    public Dialog optionsDialog, confirmDialog, infoDialog, promptDialog;

    /**
     * Reads mediaPlayer on every run, so it may only be posted once a track exists, which
     * playTrack ensures by posting it.
     */
    public final Runnable progressRunnable = new Runnable() {
        @Override
        public void run() {
            // Max is set on every tick because a new track brings a new duration.
            seekBar.setMax(mediaPlayer.getDuration());
            seekBar.setProgress(mediaPlayer.getCurrentPosition());
            currentTimeText.setText(time(mediaPlayer.getCurrentPosition()));
            durationText.setText(time(mediaPlayer.getDuration()));
            // It goes on while paused too, so a resumed track moves again; Stop removes it.
            handler.postDelayed(this, 1000);
        }
    };

    private final Runnable slideRunnable = new Runnable() {
        @Override
        public void run() {
            // Wraps around: with three slides the index goes 0, 1, 2, 0.
            slideIndex = (slideIndex + 1) % slides.length;
            slideView.setImageResource(slides[slideIndex]);
            // Posted on the view, not on handler, so stopSlideshow's removal from the view cancels
            // it.
            slideView.postDelayed(this, slideInterval);
        }
    };

    /**
     * Order matters here: views and trackTitles are bound before refreshTrack and the position
     * jump use them, and every dialog exists before any listener could open one.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mpa);
        trackTitles = getResources().getStringArray(R.array.navaratri_list);
        titleText = findViewById(R.id.title);
        topPanel = findViewById(R.id.top);
        bottomPanel = findViewById(R.id.bottom);
        seekBar = findViewById(R.id.seek);
        currentTimeText = findViewById(R.id.current);
        durationText = findViewById(R.id.duration);
        countText = findViewById(R.id.count);
        intervalText = findViewById(R.id.interval);
        playButton = findViewById(R.id.play);
        slideView = findViewById(R.id.slide);
        soundView = findViewById(R.id.sound1);
        secondSoundView = findViewById(R.id.sound2);
        thirdSoundView = findViewById(R.id.sound3);
        offeringView = findViewById(R.id.offering);
        offeringButton = findViewById(R.id.offer);
        adView = findViewById(R.id.ad);
        showAnimation = AnimationUtils.loadAnimation(this, R.anim.fadein);
        hideAnimation = AnimationUtils.loadAnimation(this, R.anim.splashfadeout);
        // A single animation object is shared by all five fields, so they also share its running
        // state.
        countAnimation = intervalAnimation = soundAnimation = secondSoundAnimation = thirdSoundAnimation =
                AnimationUtils.loadAnimation(this, R.anim.zoom_in);
        // MediaPlayer.create returns null if a source can't be prepared; onDestroy skips null
        // players.
        soundPlayer = MediaPlayer.create(this, R.raw.bell);
        secondSoundPlayer = MediaPlayer.create(this, R.raw.conch);
        thirdSoundPlayer = MediaPlayer.create(this, R.raw.drum);
        offeringPlayer = MediaPlayer.create(this, R.raw.offering);
        // Only the offering player gets a LoopCompletionListener, and a null player is left
        // without one.
        if (offeringPlayer != null) {
            offeringPlayer.setOnCompletionListener(new LoopCompletionListener(this));
        }
        // Pairs of view id and mode: each button's listener gets the mode next to it, for example
        // mode 2 for the next button and 11 for options.
        wire(getWindow(), R.id.prev, 0, R.id.play, 1, R.id.next, 2, R.id.count, 3, R.id.stop, 4, R.id.interval, 5,
                R.id.options, 11, R.id.sound1, 17, R.id.sound2, 22, R.id.sound3, 23, R.id.offer, 24);
        // The options buttons use modes 6 to 10 for ringtone, alarm, notification, all and share,
        // and 12 for close.
        optionsDialog = dialog(R.layout.options, R.id.ringtone, 6, R.id.alarm, 7, R.id.notification, 8, R.id.all, 9,
                R.id.share, 10, R.id.close, 12);
        confirmDialog = dialog(R.layout.confirm, R.id.ok, 14, R.id.cancel, 13);
        infoDialog = dialog(R.layout.info, R.id.ok, 15);
        promptDialog = dialog(R.layout.prompt, R.id.close, 16, R.id.rate, 18, R.id.later, 19, R.id.never, 20,
                R.id.stars, 21);
        // Resets the statics for this screen: one play per track and a fresh play count.
        repeatCount = 1;
        resetPlayCount();
        // Shows trackTitles[0], because currentIndex is still 0 at this point.
        refreshTrack();
        if (getIntent().hasExtra("position")) {
            // A tapped title begins as the next button begins a track, from the title before it.
            currentIndex = getIntent().getIntExtra("position", 0) - 1;
            // Mode 2 is the mode wired to the next button in the wire call above.
            new PlayerControlListener(this, 2).onClick(playButton);
        }
        if (promptEnabled) {
            promptDialog.show();
        }
    }

    /**
     * idsAndModes alternates a view id and a mode, so its length must be even. Each id must exist
     * in the window, or findViewById returns null and the call throws.
     */
    private void wire(Window window, int... idsAndModes) {
        for (int i = 0; i < idsAndModes.length; i += 2) {
            window.findViewById(idsAndModes[i]).setOnClickListener(new PlayerControlListener(this, idsAndModes[i + 1]));
        }
    }

    /**
     * The content is set before wiring, because the button ids are only found in the dialog's
     * window after setContentView.
     */
    private Dialog dialog(int layout, int... idsAndModes) {
        Dialog dialog = new Dialog(this);
        dialog.setContentView(layout);
        wire(dialog.getWindow(), idsAndModes);
        return dialog;
    }

    /**
     * Minutes don't wrap at an hour. For 125000 ms, 125000 / 60000 gives 2 and 125 % 60 gives 5,
     * so the text is 02:05, while 3600000 ms gives 60:00. Locale.US keeps the digits ASCII.
     */
    static String time(int milliseconds) {
        return String.format(Locale.US, "%02d:%02d", milliseconds / 60000, milliseconds / 1000 % 60);
    }

    /**
     * Releases the old player first, so only one track plays at a time; index must lie within
     * tracks.
     */
    public void playTrack(int index) {
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        mediaPlayer = MediaPlayer.create(this, tracks[index]);
        mediaPlayer.setOnCompletionListener(player -> {
            // The track plays again until it has ended repeatCount times, then the player rests.
            if (++playCount < repeatCount) {
                // Worked count with repeatCount 3: the first and second ends restart the track
                // here and the third end rests it. With repeatCount 1, the first end rests it at
                // once.
                player.start();
            } else {
                playing = false;
                playButton.setBackgroundResource(R.drawable.play);
                // Marks the rest, so startRepeat knows to start the track over.
                needsRestart = true;
                resetPlayCount();
            }
        });
        mediaPlayer.start();
        playing = true;
        playButton.setBackgroundResource(R.drawable.pause);
        needsRestart = false;
        // Removing before posting keeps a single update loop; without it, each new track would add
        // another once-a-second loop.
        handler.removeCallbacks(progressRunnable);
        handler.post(progressRunnable);
    }

    public void refreshTrack() {
        titleText.setText(trackTitles[currentIndex]);
    }

    public static void resetPlayCount() {
        playCount = 0;
    }

    // The chosen count runs from now, replaying a track that has already ended.
    public static void startRepeat(MPA activity) {
        resetPlayCount();
        // Only a resting track is replayed; a playing one keeps going and just counts from zero
        // again.
        if (needsRestart) {
            activity.playTrack(activity.currentIndex);
        }
    }

    public void startSlideshow() {
        // Each call posts one more loop; stopSlideshow removes every pending post of slideRunnable
        // at once.
        slideView.postDelayed(slideRunnable, slideInterval);
    }

    public void stopSlideshow() {
        slideView.removeCallbacks(slideRunnable);
    }

    public static void showOptionsDialog(MPA activity) {
        // Everything that runs on its own is paused while the dialog is open. playing stays true,
        // so onDialogClosed can resume the track.
        activity.stopSlideshow();
        if (activity.adView != null) {
            activity.adView.pause();
        }
        // No track player exists until playTrack has run, hence the null check.
        if (activity.mediaPlayer != null && activity.mediaPlayer.isPlaying()) {
            activity.mediaPlayer.pause();
        }
        activity.optionsDialog.show();
    }

    public static void prepareDialogAction(MPA activity) {
        activity.stopSlideshow();
    }

    public void onDialogClosed() {
        // Resumes only while playing is still true, so a rested track stays still.
        if (playing && mediaPlayer != null) {
            mediaPlayer.start();
        }
    }

    public static void showConfirmDialog(MPA activity) {
        // soundOption must run from 1 to the array's length; 0 would index -1 and throw.
        String option = activity.getResources().getStringArray(R.array.sound_options)[soundOption - 1];
        ((TextView) activity.confirmDialog.findViewById(R.id.text)).setText("Use this track: " + option + "?");
        activity.confirmDialog.show();
    }

    /**
     * Returns true as soon as one permission isn't granted; an empty array gives false.
     */
    public static boolean lacksPermissions(Context context, String[] permissions) {
        for (String permission : permissions) {
            if (context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                return true;
            }
        }
        return false;
    }

    public void requestWriteSettings() {
        startActivity(new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS, Uri.parse("package:" + getPackageName())));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Checks the permissions the system reports for this request rather than the static array;
        // code 1 is the options' request.
        if (requestCode == 1 && !lacksPermissions(this, permissions)) {
            // Granted: the chosen option's tap goes on to its next step.
            new PlayerControlListener(this, 5 + soundOption).onClick(null);
        }
    }

    public static void handlePromptAction(MPA activity) {
        // Fires ACTION_VIEW on a details URI built from this package name; when no app handles it,
        // the exception is logged and nothing else happens.
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=" + activity.getPackageName())));
        } catch (ActivityNotFoundException e) {
            Log.e("MPA", String.valueOf(e));
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the track player and the four effect players, skipping any that was never
        // created.
        for (MediaPlayer player : new MediaPlayer[] {mediaPlayer, soundPlayer, secondSoundPlayer, thirdSoundPlayer,
                offeringPlayer}) {
            if (player != null) {
                player.release();
            }
        }
        // A null token removes every callback and message, progressRunnable included.
        handler.removeCallbacksAndMessages(null);
        // Slides are posted on slideView, not on handler, so they need their own removal.
        stopSlideshow();
        super.onDestroy();
    }
}
