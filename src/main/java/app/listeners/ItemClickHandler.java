/*
 * Starts the player activity with the tapped position as the position extra, which the player's
 * onCreate reads to pick its first track. The starting activity comes from the view-setup thread.
 */
package app.listeners;

import android.content.Intent;

import app.handlers.ViewSetupThread;

import com.bhaktiappsstore.navratrisongsangrah.MA;
import com.bhaktiappsstore.navratrisongsangrah.MPA;

/**
 * Opens the player on the tapped title.
 */
public final class ItemClickHandler {
    public final ViewSetupThread viewSetupThread;

    public ItemClickHandler(ViewSetupThread viewSetupThread) {
        this.viewSetupThread = viewSetupThread;
    }

    public final void onItemClick(int position) {
        MA activity = viewSetupThread.activity;
        activity.startActivity(new Intent(activity, MPA.class).putExtra("position", position));
    }
}
