// Stand-in for Google's User Messaging Platform consent form: showing it records consent and
// reports it dismissed.
package com.google.android.ump;

import android.app.Activity;

public class ConsentForm {
    public interface OnConsentFormDismissedListener {
        void onConsentFormDismissed(FormError formError);
    }

    public ConsentForm() {
    }

    public void show(Activity activity, OnConsentFormDismissedListener onDismissed) {
        ConsentInformation.preferences(activity).edit()
                .putInt("status", ConsentInformation.ConsentStatus.OBTAINED).apply();
        onDismissed.onConsentFormDismissed(null);
    }
}
