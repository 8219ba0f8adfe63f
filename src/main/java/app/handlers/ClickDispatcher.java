/*
 * Routes a click to one of five actions picked by the mode fixed at construction, each casting
 * target to the type that mode expects: mode 0 starts MnA from the ViewSetupThread's MA with an
 * enter transition, mode 1 swaps j_2's e between 1 and 2, mode 2 posts the DialogController's
 * dialog to its handler, mode 3 closes a ContextualMode, and any other mode collapses a Toolbar's
 * expanded action view. A target of the wrong type throws ClassCastException out of onClick in
 * every mode, since each cast sits outside any try.
 */
package app.handlers;

import android.content.Intent;
import android.os.Build;
import android.util.Log;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import app.dialog.DialogController;
import app.menu.ExpandableMenuItem;
import app.util.TransitionHelper;
import app.view.ContextualMode;
import app.widget.ActionViewPresenter;

import com.bhaktiappsstore.navratrisongsangrah.MA;
import com.bhaktiappsstore.navratrisongsangrah.MnA;
import com.bhaktiappsstore.navratrisongsangrah.R;
import com.google.android.material.datepicker.j_2;

public final class ClickDispatcher implements View.OnClickListener {
    public final Object target;
    public final int mode;


    public ClickDispatcher(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        Object object = this.target;
        switch (this.mode) {
            case 0:
                MA activity = ((ViewSetupThread) object).activity;
                // Only the start and the transition are wrapped; a failure there is logged under
                // the tag MA and the click is dropped.
                try {
                    activity.startActivity(new Intent(activity, MnA.class));
                    // From UPSIDE_DOWN_CAKE on the transition goes through TransitionHelper; older
                    // releases pass fadein and splashfadeout to overridePendingTransition right
                    // after startActivity.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                        TransitionHelper.applyTransition(activity);
                        return;
                    } else {
                        activity.overridePendingTransition(R.anim.fadein, R.anim.splashfadeout);
                        return;
                    }
                } catch (Exception e) {
                    Log.e("MA", String.valueOf(e));
                    return;
                }

            case 1:
                j_2 calendar = (j_2) object;
                int selector = calendar.e;
                // Only the values 2 and 1 are swapped, by calling h with the other one; any other
                // e leaves the click with no effect.
                if (selector == 2) {
                    calendar.h(1);
                    return;
                } else {
                    if (selector == 1) {
                        calendar.h(2);
                        return;
                    }
                    return;
                }
            case 2:
                DialogController controller = (DialogController) object;
                // The message has what 1 and the dialog as obj; sendToTarget only queues it, so
                // the handler acts on it later on its own looper, not inside this click.
                controller.handler.obtainMessage(1, controller.dialog).sendToTarget();
                return;

            case 3:
                ((ContextualMode) object).close();
                return;

            default:
                ActionViewPresenter presenter = ((Toolbar) object).L;
                // A null L or no expanded item makes the click do nothing.
                ExpandableMenuItem item = presenter == null ? null : presenter.expandedItem;
                if (item != null) {
                    item.collapseActionView();
                    return;
                }
                return;


        }
    }
}
