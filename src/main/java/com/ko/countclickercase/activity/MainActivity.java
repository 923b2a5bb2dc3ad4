/*
 * Main host activity that builds a GoogleApiClient for the Games API with itself as the connection
 * and failure listener. It creates a MainFragmentManager to fill FRAGMENT_PLACE_RESOURCES and
 * selects the menu fragment. On first run it shows a greeting and stores two random UUID tokens in
 * UserPrefs. A connection failure may start the sign-in resolution flow, whose result returns
 * through onActivityResult under RC_SIGN_IN and reconnects on success. Back presses go to the
 * current BaseFragment, and a timestamp saved with instance state lets Game.restoreCookies receive
 * the elapsed milliseconds on restore.
 */
package com.ko.countclickercase.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.view.ContextThemeWrapper;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;
import com.ko.countclickercase.R;
import com.ko.countclickercase.controllers.MainFragmentManager;
import com.ko.countclickercase.fragment.BaseFragment;
import com.ko.countclickercase.fragment.HomeFragment;
import com.ko.countclickercase.model.clicker.Game;
import com.ko.countclickercase.preferences.UserPrefs;
import com.ko.countclickercase.utils.CommonSingleton;
import com.ko.countclickercase.utils.CommonUtils;
import com.ko.countclickercase.utils.bgame.BaseGameUtils;

import java.util.Date;
import java.util.UUID;

public final class MainActivity extends AppCompatActivity
        implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {
    /*
        Keys, tags, codes and identifiers
    */
    public final static int FRAGMENT_PLACE_RESOURCES = R.id.fragment_place;
    /**
     * Request code for the sign-in resolution, matched in onActivityResult to recognise its
     * result.
     */
    private static final int RC_SIGN_IN = 9001;
    private static final int REQUEST_ACHIEVEMENTS = 2281; // any unique number
    private static final int REQUEST_LEADERBOARD = 3321; // any unique number
    /*
        Helpers
    */
    private GoogleApiClient mGoogleApiClient;
    private MainFragmentManager mMainFragmentManager;
    /**
     * True while a resolution is in flight; it stops onConnectionFailed from launching a second
     * one.
     */
    private boolean mResolvingConnectionFailure = false;
    private boolean mSignInClicked = false;
    /**
     * Cleared on the first handled failure, so automatic sign-in is tried at most once per
     * activity instance; later attempts need mSignInClicked.
     */
    private boolean mAutoStartSignInFlow = true;

    private void resetTotalMoney() {
        // Guarded because the manager is created in onCreate; it refreshes the cookie total via
        // setCookiesAfterCasino.
        if (mMainFragmentManager != null)
            mMainFragmentManager.setCookiesAfterCasino();
    }

    private void showGreetingsDialog() {
        UserPrefs userPrefs = UserPrefs.getInstance(this);
        // The default true shows the greeting on first run; it is stored as false after showing,
        // so later launches skip it.
        boolean isShow = userPrefs.getShowOnceGreetings(true);
        if (isShow) {
            AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.AlertDialogCustom));
            builder.setMessage(getString(R.string.welcome_to_mine_pet))
                    .setTitle(getString(R.string.welcome_to_mine_pet_title))
                    .setCancelable(false).setPositiveButton(getString(R.string.ok), null);
            builder.create().show();
            userPrefs.setShowOnceGreetings(false);
        }
    }

    /*
        Getters
    */

    public GoogleApiClient getGoogleApiClient() {
        return mGoogleApiClient;
    }

    public MainFragmentManager getMainFragmentManager() {
        return mMainFragmentManager;
    }

    /*
        Listeners
    */

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (requestCode == RC_SIGN_IN) {
            // Both flags are reset whatever the result, so a later failure can start a new
            // resolution.
            mSignInClicked = false;
            mResolvingConnectionFailure = false;
            if (resultCode == RESULT_OK) {
                // The user resolved the problem, so the connection is retried.
                mGoogleApiClient.connect();
            } else {
                // Bring up an error dialog to alert the user that sign-in failed.
                BaseGameUtils.showActivityResultError(this,
                        requestCode, resultCode, R.string.signin_other_error);
            }
        }
    }

    @Override
    public void onBackPressed() {
        Fragment currentFragment = getSupportFragmentManager().findFragmentById(FRAGMENT_PLACE_RESOURCES);
        // A BaseFragment chooses its own back behaviour; the default back handling runs only for
        // other fragments or an empty container.
        if (currentFragment instanceof BaseFragment)
            ((BaseFragment) currentFragment).onBackAction();
        else
            super.onBackPressed();
    }

    @Override
    public void onConnected(Bundle bundle) {

    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
        if (mResolvingConnectionFailure) {
            // Already resolving
            return;
        }

        // If the sign in button was clicked or if auto sign-in is enabled,
        // launch the sign-in flow
        if (mSignInClicked || mAutoStartSignInFlow) {
            mAutoStartSignInFlow = false;
            mSignInClicked = false;
            // Stores whether a resolution was actually started; if not, the next failure is
            // handled again only when a sign-in click is pending.
            mResolvingConnectionFailure = BaseGameUtils.resolveConnectionFailure(this,
                    mGoogleApiClient, connectionResult,
                    RC_SIGN_IN, getString(R.string.signin_other_error));
        }

    }

    @Override
    public void onConnectionSuspended(int i) {
        // Attempt to reconnect
        mGoogleApiClient.connect();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        CommonSingleton.getInstance().setLigtMode(true);
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(Games.API).addScope(Games.SCOPE_GAMES)
                .build();
        // init fragment manager
        mMainFragmentManager = new MainFragmentManager(getSupportFragmentManager(), this);
        mMainFragmentManager.selectMenuFrag();
        showGreetingsDialog();
        // Tokens are generated only when absent, so values already stored survive every later
        // launch.
        if (UserPrefs.getInstance(this).getServerTokenUser() == null)
            UserPrefs.getInstance(this).setServerTokenUser(UUID.randomUUID().toString());
        if (UserPrefs.getInstance(this).getTeamToken() == null)
            UserPrefs.getInstance(this).setTeamToken(UUID.randomUUID().toString());
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Reads the time stored by onSaveInstanceState and defaults to now, giving a difference of
        // 0 if absent; for example, saved at 1,000,000 ms and restored at 1,060,000 ms gives
        // 60,000 ms to Game.restoreCookies.
        long currentTime = new Date().getTime();
        long timeLeft = savedInstanceState.getLong("longTime", currentTime);
        long diff = currentTime - timeLeft;
        Game.restoreCookies(diff);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Key must match the one read in onRestoreInstanceState.
        outState.putLong("longTime", new Date().getTime());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the return from other screens, so the cookie total is
        // refreshed each time.
        resetTotalMoney();
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (CommonUtils.isHasInternetConnection(this) && CommonUtils.isHasGoogleServices(this)) {
        }
    }

    public void upgradeClick(Game.UpgradeManager.Upgrade upgrade) {
        // The fragment under HOME_TAG is cast to HomeFragment; the call is skipped when no
        // fragment with that tag is present.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(MainFragmentManager.HOME_TAG);
        if (fragment != null)
            ((HomeFragment) fragment).upgradeClick(upgrade);

    }
}
