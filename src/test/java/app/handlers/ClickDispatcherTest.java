/*
 * Robolectric tests that attach a ClickDispatcher with a target and a mode to a throwaway View,
 * click it, and then check the target's state.
 */
package app.handlers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import app.dialog.DialogController;
import app.menu.ExpandableMenuItem;
import app.view.ContextualMode;
import app.widget.ActionViewPresenter;

import com.bhaktiappsstore.navratrisongsangrah.MnA;
import com.google.android.material.datepicker.j_2;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.junit.runner.RunWith;

@RunWith(RobolectricTestRunner.class)
public class ClickDispatcherTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * performClick calls the listener at once, on the test thread.
     */
    private void click(Object target, int mode) {
        View view = new View(context);
        view.setOnClickListener(new ClickDispatcher(target, mode));
        view.performClick();
    }

    @Test
    public void dialogControllerDismissesTheDialogOnceTheLooperRuns() {
        // Showing a dialog needs an activity context, so a started home screen supplies it.
        Dialog dialog = new Dialog(Robolectric.buildActivity(MnA.class).setup().get());
        dialog.show();
        click(new DialogController(dialog), 2);
        // Still showing, because the dismissal travels as a message on the main looper, which only
        // runs once idled.
        assertTrue(dialog.isShowing());
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void contextualModeCloses() {
        View bar = new View(context);
        click(new ContextualMode(bar), 3);
        assertEquals(View.GONE, bar.getVisibility());
    }

    @Test
    public void toolbarCollapsesItsExpandedItemElseDoesNothing() {
        Toolbar toolbar = new Toolbar(context);
        // The first two clicks, first with no presenter and then with no expanded item, pass as
        // long as nothing throws.
        click(toolbar, 5);
        toolbar.L = new ActionViewPresenter();
        click(toolbar, 5);
        View actionView = new View(context);
        toolbar.L.expandedItem = new ExpandableMenuItem(actionView);
        click(toolbar, 5);
        assertEquals(View.GONE, actionView.getVisibility());
    }

    @Test
    public void calendarSelectorSwapsOneAndTwoOnly() {
        // The test expects mode 1 to swap the values 1 and 2 and to leave 3 as it is.
        j_2 calendar = new j_2(1);
        click(calendar, 1);
        assertEquals(2, calendar.e);
        click(calendar, 1);
        assertEquals(1, calendar.e);
        j_2 other = new j_2(3);
        click(other, 1);
        assertEquals(3, other.e);
    }
}
