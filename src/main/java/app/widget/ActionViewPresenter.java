package app.widget;

import app.menu.ExpandableMenuItem;

/**
 * Keeps the toolbar's menu item whose action view is expanded, if any.
 */
public class ActionViewPresenter {
    public ExpandableMenuItem expandedItem;
}
