package app.permissions;

import android.app.Activity;

public final class PermissionRequester {
    private PermissionRequester() {
    }

    /**
     * The system answers through the activity's onRequestPermissionsResult with requestCode.
     */
    public static void request(Activity activity, String[] permissions, int requestCode) {
        activity.requestPermissions(permissions, requestCode);
    }
}
