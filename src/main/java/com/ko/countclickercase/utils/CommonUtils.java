/*
 * Static helpers that check device prerequisites and show fixed message dialogs. Two checks return
 * booleans: whether Google Play services are usable and whether an active network is connected.
 * The three dialog methods share one pattern: an AlertDialog themed with AlertDialogCustom, not
 * cancelable, with a single OK button whose null listener just dismisses it, created and shown at
 * once.
 */
package com.ko.countclickercase.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v7.view.ContextThemeWrapper;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.ko.countclickercase.R;

public final class CommonUtils {

    public static boolean isHasGoogleServices(Context context) {

        GoogleApiAvailability googleAPI = GoogleApiAvailability.getInstance();
        int result = googleAPI.isGooglePlayServicesAvailable(context);
        // Any status other than SUCCESS, such as missing, outdated or disabled services, counts as
        // unavailable.
        return result == ConnectionResult.SUCCESS;
    }

    public static boolean isHasInternetConnection(Context context) {
        ConnectivityManager connectivityManager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
        // No active network gives null, which is treated as offline; otherwise the network must
        // also report itself connected, not merely connecting.
        return activeNetwork != null && activeNetwork.isConnected();
    }

    public static void showNoInternetDialog(Context context) {
        // Because cancelable is false, back presses and outside taps leave the dialog open, so the
        // OK button is the only way to close it.
        AlertDialog wifiDialog = new AlertDialog.Builder(
                new ContextThemeWrapper(context, R.style.AlertDialogCustom))
                .setMessage(context.getString(R.string.check_your_internet_connection))
                .setTitle(context.getString(R.string.network))
                .setCancelable(false)
                .setPositiveButton(context.getString(R.string.ok), null)
                .create();
        wifiDialog.show();
    }

    /**
     * Same dialog shape as the no-internet one, but with no title and the sign_in_with_google_so
     * message.
     */
    public static void showSignInForAchievementsDialog(Context context) {
        AlertDialog signInDialog = new AlertDialog.Builder(
                new ContextThemeWrapper(context, R.style.AlertDialogCustom))
                .setMessage(context.getString(R.string.sign_in_with_google_so))
                .setCancelable(false)
                .setPositiveButton(context.getString(R.string.ok), null)
                .create();
        signInDialog.show();
    }

    /**
     * Identical to showSignInForAchievementsDialog apart from the message resource.
     */
    public static void showSignInForRankingDialog(Context context) {
        AlertDialog signInDialog = new AlertDialog.Builder(
                new ContextThemeWrapper(context, R.style.AlertDialogCustom))
                .setMessage(context.getString(R.string.sign_in_with_google_so2))
                .setCancelable(false)
                .setPositiveButton(context.getString(R.string.ok), null)
                .create();
        signInDialog.show();
    }
}
