// Stand-in for Google's User Messaging Platform: consent information and a consent form with no
// network. The service offers a form; only a test's own call sets "no form" or a load failure.
package com.google.android.ump;

import android.content.Context;

public final class UserMessagingPlatform {
    public interface OnConsentFormLoadSuccessListener {
        void onConsentFormLoadSuccess(ConsentForm consentForm);
    }

    public interface OnConsentFormLoadFailureListener {
        void onConsentFormLoadFailure(FormError formError);
    }

    public static boolean formAvailable = true;
    public static FormError loadError;

    private UserMessagingPlatform() {
    }

    public static ConsentInformation getConsentInformation(Context context) {
        return new ConsentInformation(context);
    }

    public static void loadConsentForm(Context context, OnConsentFormLoadSuccessListener onSuccess,
            OnConsentFormLoadFailureListener onFailure) {
        if (loadError != null) {
            onFailure.onConsentFormLoadFailure(loadError);
        } else {
            onSuccess.onConsentFormLoadSuccess(new ConsentForm());
        }
    }
}
