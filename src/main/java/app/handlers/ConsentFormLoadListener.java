/*
 * Runs once the consent form has loaded, and shows it over the song list only if consent is still
 * required at that moment. Any error from showing the form goes to an empty callback and is
 * dropped.
 */
package app.handlers;

import com.bhaktiappsstore.navratrisongsangrah.MA;
import com.google.android.ump.ConsentForm;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.UserMessagingPlatform;

/**
 * Shows the loaded consent form only while the platform still requires consent.
 */
public final class ConsentFormLoadListener implements UserMessagingPlatform.OnConsentFormLoadSuccessListener {
    public final MA activity;

    public ConsentFormLoadListener(MA activity) {
        this.activity = activity;
    }

    @Override
    public final void onConsentFormLoadSuccess(ConsentForm consentForm) {
        MA activity = this.activity;
        // Relies on the activity's consentInformation being set already, which MA does in onCreate
        // before it asks for the update.
        if (activity.consentInformation.getConsentStatus() == ConsentInformation.ConsentStatus.REQUIRED) {
            consentForm.show(activity, formError -> { });
        }
    }
}
