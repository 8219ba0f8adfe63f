package app.view;

import android.view.View;

/**
 * A contextual bar shown over a screen.
 */
public class ContextualMode {
    public final View bar;

    public ContextualMode(View bar) {
        this.bar = bar;
    }

    public void close() {
        bar.setVisibility(View.GONE);
    }
}
