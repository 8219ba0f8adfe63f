/*
 * Checks the rating prompt that opens with the player. Rate and stars send the user to the store
 * listing, while later, close and never only dismiss it. A missing store app is logged under MPA
 * and the dialog still closes. Each case opens a fresh player with player(0), so the dialog starts
 * out shown.
 */
package com.bhaktiappsstore.navratrisongsangrah;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

public class PromptTest extends AppTest {
    @Test
    public void rateAndStarsOpenTheStorePageAndClose() {
        for (int id : new int[] {R.id.rate, R.id.stars}) {
            MPA player = player(0);
            assertTrue(player.promptDialog.isShowing());
            player.promptDialog.findViewById(id).performClick();
            Intent store = shadowOf(player).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, store.getAction());
            // The store link uses the market scheme with the app's own package.
            assertEquals("market://details?id=" + player.getPackageName(), store.getDataString());
            assertFalse(player.promptDialog.isShowing());
        }
    }

    @Test
    public void laterAndCloseOnlyCloseItButNeverEndsIt() {
        for (int id : new int[] {R.id.later, R.id.close, R.id.never}) {
            MPA player = player(0);
            assertTrue(player.promptDialog.isShowing());
            player.promptDialog.findViewById(id).performClick();
            assertFalse(player.promptDialog.isShowing());
        }
        // Never is tapped last, so a player opened afterwards must not show the prompt again.
        assertFalse(player(0).promptDialog.isShowing());
    }

    @Test
    public void missingStoreIsLogged() {
        // With activity checking on, Robolectric throws ActivityNotFoundException for an intent
        // that no activity handles, as happens with the store link here.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        MPA player = player(0);
        player.promptDialog.findViewById(R.id.rate).performClick();
        assertTrue(ShadowLog.getLogsForTag("MPA").stream().anyMatch(log -> log.msg.contains("ActivityNotFound")));
        assertFalse(player.promptDialog.isShowing());
    }
}
