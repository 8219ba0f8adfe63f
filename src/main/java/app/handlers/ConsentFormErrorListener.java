/*
 * Logs a consent form load failure's message under the tag MA and otherwise lets the screen carry
 * on.
 */
package app.handlers;

import android.util.Log;

import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;

public final class ConsentFormErrorListener implements UserMessagingPlatform.OnConsentFormLoadFailureListener {
    @Override
    public final void onConsentFormLoadFailure(FormError formError) {
        Log.e("MA", formError.getMessage());
    }
}
