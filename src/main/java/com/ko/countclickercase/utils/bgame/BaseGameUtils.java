package com.ko.countclickercase.utils.bgame;

import android.app.Activity;
import android.app.AlertDialog;
import android.support.v7.view.ContextThemeWrapper;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.ko.countclickercase.R;

/**
 * Sign-in helpers for the Games client: resolve a failed connection, or tell the user why
 * sign-in did not work.
 */
public final class BaseGameUtils {

    /**
     * Starts the resolution of a failed connection when it has one and returns true. Otherwise
     * shows fallbackErrorMessage in a dialog and returns false.
     */
    public static boolean resolveConnectionFailure(Activity activity, GoogleApiClient client,
                                                   ConnectionResult result, int requestCode,
                                                   String fallbackErrorMessage) {
        if (result.hasResolution()) {
            result.startResolutionForResult(activity, requestCode);
            return true;
        }
        showAlert(activity, fallbackErrorMessage);
        return false;
    }

    /**
     * Shows errorDescription after a sign-in activity came back with a result other than
     * RESULT_OK.
     */
    public static void showActivityResultError(Activity activity, int requestCode, int actResp,
                                               int errorDescription) {
        showAlert(activity, activity.getString(errorDescription));
    }

    private static void showAlert(Activity activity, String message) {
        new AlertDialog.Builder(new ContextThemeWrapper(activity, R.style.AlertDialogCustom))
                .setMessage(message)
                .setPositiveButton(activity.getString(R.string.ok), null)
                .create()
                .show();
    }
}
