// Stand-in for Google Play services (not served by any registry here): the result of a failed
// connection. This machine has no Play services, so no result ever carries a resolution.
package com.google.android.gms.common;

import android.app.Activity;

public class ConnectionResult {
    public static final int SUCCESS = 0;
    public static final int SERVICE_MISSING = 1;

    private final int errorCode;

    public ConnectionResult(int errorCode) {
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public boolean hasResolution() {
        return false;
    }

    public void startResolutionForResult(Activity activity, int requestCode) {
        throw new IllegalStateException("no resolution for error " + errorCode);
    }
}
