/*
 * Base class for the app's Robolectric tests, with helpers that move through screens as a user
 * would: the home button, then the song list, then a tapped title. Each new screen is built from
 * the intent the previous one started. Before each test, it fixes the media length and resets
 * static flags.
 */
package com.bhaktiappsstore.navratrisongsangrah;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.widget.TextView;

import com.google.android.ump.UserMessagingPlatform;

import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * Screens start as the system starts them. The host's part: every audio source plays as 10 s of audio.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    @Before
    public void host() {
        // Every source reports a duration of 10000 ms, so the player's times and track ends are
        // predictable.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(10000, 0));
        // These are statics that survive between tests, so each test sets them again.
        MPA.promptEnabled = true;
        UserMessagingPlatform.formAvailable = true;
        UserMessagingPlatform.loadError = null;
    }

    static void advance(long seconds) {
        // Runs the main looper work due within that many seconds, such as the player's
        // once-a-second updates.
        ShadowLooper.idleMainLooper(seconds, TimeUnit.SECONDS);
    }

    static void tap(MPA player, int id) {
        player.findViewById(id).performClick();
    }

    static String text(TextView view) {
        return view.getText().toString();
    }

    static int drawable(Drawable drawable) {
        // Gives the resource id a drawable was created from, so tests can tell slides apart.
        return shadowOf(drawable).getCreatedFromResId();
    }

    /** The screen that the given one asked for, started. */
    static <T extends Activity> ActivityController<T> opened(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // Built from the started intent, so extras such as position reach onCreate.
        return Robolectric.buildActivity(type, intent).setup();
    }

    static MA songList() {
        MnA home = Robolectric.buildActivity(MnA.class).setup().get();
        home.findViewById(R.id.open).performClick();
        return opened(home, MA.class).get();
    }

    static ActivityController<MPA> playerScreen(int position) {
        MA list = songList();
        // Runs pending main looper work first, because findViewHolderForAdapterPosition returns
        // null for a row that hasn't been laid out.
        shadowOf(Looper.getMainLooper()).idle();
        list.recyclerView.findViewHolderForAdapterPosition(position).itemView.performClick();
        return opened(list, MPA.class);
    }

    static MPA player(int position) {
        return playerScreen(position).get();
    }
}
