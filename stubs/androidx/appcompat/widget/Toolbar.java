// Stand-in for androidx.appcompat's Toolbar: only the field L that ClickDispatcher reads.
package androidx.appcompat.widget;

import android.content.Context;
import android.widget.FrameLayout;

import app.widget.ActionViewPresenter;

public class Toolbar extends FrameLayout {
    public ActionViewPresenter L;

    public Toolbar(Context context) {
        super(context);
    }
}
