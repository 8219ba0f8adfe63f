package app.menu;

import android.view.View;

/**
 * A menu item whose action view, while expanded, is shown.
 */
public class ExpandableMenuItem {
    public final View actionView;

    public ExpandableMenuItem(View actionView) {
        this.actionView = actionView;
    }

    public boolean collapseActionView() {
        actionView.setVisibility(View.GONE);
        return true;
    }
}
