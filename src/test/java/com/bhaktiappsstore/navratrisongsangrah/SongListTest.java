package com.bhaktiappsstore.navratrisongsangrah;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;

import app.handlers.ConsentFormLoadListener;

import com.google.android.ump.ConsentForm;
import com.google.android.ump.ConsentInformation.ConsentStatus;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.util.DataSource;

public class SongListTest extends AppTest {
    @Test
    public void listIsTwoColumnGridOfTheTitles() {
        MA list = songList();
        // Idling the main looper lets the RecyclerView lay out its rows; without it,
        // findViewHolderForAdapterPosition would have no holders to return.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, ((GridLayoutManager) list.recyclerView.getLayoutManager()).getSpanCount());
        String[] titles = list.getResources().getStringArray(R.array.navaratri_list);
        assertEquals(5, list.recyclerView.getAdapter().getItemCount());
        for (int i = 0; i < titles.length; i++) {
            assertEquals(titles[i], text((TextView) list.recyclerView.findViewHolderForAdapterPosition(i).itemView));
        }
    }

    @Test
    public void tapOnThirdTitlePlaysThirdTrack() {
        MPA player = player(2);
        assertEquals("Song 3", text(player.titleText));
        assertTrue(player.mediaPlayer.isPlaying());
        // The player loads the track by an android.resource URI built from the package and the raw
        // id, which is track3 for index 2.
        assertEquals(DataSource.toDataSource("android.resource://" + player.getPackageName() + "/" + R.raw.track3),
                shadowOf(player.mediaPlayer).getDataSource());
        assertEquals(View.VISIBLE, player.topPanel.getVisibility());
        assertEquals(View.VISIBLE, player.bottomPanel.getVisibility());
    }

    @Test
    public void backOpensHomeWithFade() {
        MA list = songList();
        list.findViewById(R.id.back).performClick();
        opened(list, MnA.class);
        ShadowActivity.OverriddenActivityTransition fade =
                shadowOf(list).getOverriddenActivityTransition(Activity.OVERRIDE_TRANSITION_OPEN);
        assertEquals(R.anim.fadein, fade.enterAnim);
        assertEquals(R.anim.splashfadeout, fade.exitAnim);
    }

    @Test
    public void consentFormIsShownOnFirstStartOnly() {
        assertEquals(ConsentStatus.OBTAINED, songList().consentInformation.getConsentStatus());
        int[] shown = {0};
        ConsentForm form = new ConsentForm() {
            @Override
            public void show(Activity activity, OnConsentFormDismissedListener onDismissed) {
                shown[0]++;
            }
        };
        // A second list reads that stored status, so handing its load listener a counting form
        // must not show the form.
        new ConsentFormLoadListener(songList()).onConsentFormLoadSuccess(form);
        assertEquals(0, shown[0]);
    }

    @Test
    public void consentStaysRequiredWithoutFormOrWhenLoadFails() {
        // With no form available the status stays REQUIRED. A load error also leaves it REQUIRED,
        // and the error's message is logged under MA.
        UserMessagingPlatform.formAvailable = false;
        assertEquals(ConsentStatus.REQUIRED, songList().consentInformation.getConsentStatus());
        UserMessagingPlatform.formAvailable = true;
        UserMessagingPlatform.loadError = new FormError(1, "form failed to load");
        assertEquals(ConsentStatus.REQUIRED, songList().consentInformation.getConsentStatus());
        assertTrue(ShadowLog.getLogsForTag("MA").stream().anyMatch(log -> log.msg.equals("form failed to load")));
    }
}
