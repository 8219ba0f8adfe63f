/*
 * After consent information updates successfully, loads the consent form for the activity, passing
 * a ConsentFormLoadListener for success and a ConsentFormErrorListener for failure; without an
 * available form nothing happens.
 */
package app.handlers;

import com.bhaktiappsstore.navratrisongsangrah.MA;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.UserMessagingPlatform;

public final class ConsentFormListener implements ConsentInformation.OnConsentInfoUpdateSuccessListener {
    public final MA activity;

    public ConsentFormListener(MA activity) {
        this.activity = activity;
    }

    @Override
    public final void onConsentInfoUpdateSuccess() {
        MA activity = this.activity;
        // consentInformation is read when the callback fires, so the activity must have it set by
        // then.
        if (activity.consentInformation.isConsentFormAvailable()) {
            UserMessagingPlatform.loadConsentForm(activity, new ConsentFormLoadListener(activity), new ConsentFormErrorListener());
        }
    }
}
