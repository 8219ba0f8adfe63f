package app.util;

import android.app.Activity;

import com.bhaktiappsstore.navratrisongsangrah.R;

public final class TransitionHelper {
    private TransitionHelper() {
    }

    /**
     * The fade used on opening a screen, for API 34 and up.
     */
    public static void applyTransition(Activity activity) {
        activity.overrideActivityTransition(Activity.OVERRIDE_TRANSITION_OPEN, R.anim.fadein, R.anim.splashfadeout);
    }
}
