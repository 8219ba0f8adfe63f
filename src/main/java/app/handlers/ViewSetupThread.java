/*
 * Sets up MA's screen in one of two ways picked by mode: mode 0 loads the navaratri_list titles
 * into a two-column grid backed by a new TitleAdapter and installs the item-click handler, and any
 * other mode attaches a mode-0 ClickDispatcher to the back view. Handing this thread to
 * ItemClickHandler and ClickDispatcher lets them reach MA through its activity field. Exceptions
 * in either path are logged under the tag MA and swallowed.
 */
package app.handlers;

import android.util.Log;

import androidx.recyclerview.widget.GridLayoutManager;

import app.listeners.ItemClickHandler;

import com.bhaktiappsstore.navratrisongsangrah.MA;
import com.bhaktiappsstore.navratrisongsangrah.R;

import java.util.ArrayList;
import java.util.Collections;

public final class ViewSetupThread extends Thread {
    public final MA activity;
    public final int mode;

    public ViewSetupThread(MA activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void run() {
        MA activity = this.activity;
        switch (this.mode) {
            case 0:
        try {
            activity.titles = activity.getResources().getStringArray(R.array.navaratri_list);
            // The new list is assigned to titleList before addAll fills it, so activity.titleList
            // and adapter.titles are the same list.
            Collections.addAll(activity.titleList = new ArrayList<>(), activity.titles);
            activity.recyclerView = activity.findViewById(R.id.recyclerview);
            activity.recyclerView.setLayoutManager(new GridLayoutManager(activity, 2));

            TitleAdapter adapter = new TitleAdapter();
            adapter.activity = activity;
            adapter.titles = activity.titleList;
            // The adapter keeps the list itemList holds now; a later reassignment of the field
            // doesn't reach it.
            adapter.items = activity.itemList;
            activity.adapter = adapter;

            activity.recyclerView.setAdapter(adapter);
            activity.recyclerView.setHasFixedSize(true);
            activity.recyclerView.setNestedScrollingEnabled(false);
            activity.recyclerView.setFocusable(false);
            // itemClickListener is static, so it's shared by every TitleAdapter and replaced each
            // time mode 0 runs.
            TitleAdapter.itemClickListener = new ItemClickHandler(this);


        } catch (Exception e) {


            Log.e("MA", String.valueOf(e));

        }
        break;


            default:
        try {
            activity.findViewById(R.id.back).setOnClickListener(new ClickDispatcher(this, 0));
        } catch (Exception e) {
            Log.e("MA", String.valueOf(e));
        }
        break;


        }
    }
}
