/*
 * Runs the main menu: a tutorial hint, a start-game entry, Google Play Games sign-in and sign-out
 * bars, and buttons for achievements and the leaderboard. Connection results from the shared
 * client arrive in onConnected and onConnectionFailed, which swap the two bars. A failed
 * connection may launch a resolution whose result comes back through onActivityResult with
 * RC_SIGN_IN, and a successful result reconnects. Three flags decide when a resolution may start.
 * The achievements and leaderboard buttons open their screens only when a network check passes and
 * the client is connected.
 */
package com.ko.countclickercase.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;
import com.ko.countclickercase.AppApplication;
import com.ko.countclickercase.R;
import com.ko.countclickercase.preferences.UserPrefs;
import com.ko.countclickercase.utils.CommonUtils;
import com.ko.countclickercase.utils.bgame.BaseGameUtils;

/**
 * Menu screen. Each onCreate rebuilds the Google API client held in AppApplication, bound to this
 * activity's callbacks; it connects in onStart, disconnects in onStop and lets go of this activity
 * in onDestroy.
 */
public class MenuActivity extends AppCompatActivity implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener{

    /**
     * True while a resolution started by onConnectionFailed is pending; onActivityResult clears it
     * when the RC_SIGN_IN result returns.
     */
    private boolean mResolvingConnectionFailure = false;

    /**
     * Set by the sign-in button so the next failure is resolved; cleared by sign-out, by
     * onConnectionFailed once it acts, and by the sign-in result.
     */
    private boolean mSignInClicked = false;
    /**
     * Lets the first connection failure after creation start sign-in without a click;
     * onConnectionFailed clears it, so later failures need the sign-in button.
     */
    private boolean mAutoStartSignInFlow = true;

    // request codes we use when invoking an external activity
    private static final int RC_SIGN_IN = 9001;
    /**
     * Only passed to startActivityForResult; onActivityResult handles RC_SIGN_IN alone, so results
     * for these two codes are ignored.
     */
    private static final int REQUEST_ACHIEVEMENTS = 2281;
    private static final int REQUEST_LEADERBOARD = 3321;

    /**
     * Marks the menu tutorial done so the next onCreate hides the arrow and help text, then opens
     * MainActivity and finishes this menu.
     */
    private final View.OnClickListener startGameListener = view -> {
        UserPrefs.getInstance(MenuActivity.this).setTutorialMenuDone(true);
        startActivity(new Intent(MenuActivity.this, MainActivity.class));
        finish();
    };

    /**
     * INVISIBLE rather than GONE keeps both bars' space in the layout while they swap.
     */
    private void showSignInBar() {
        findViewById(R.id.sign_in_bar).setVisibility(View.VISIBLE);
        findViewById(R.id.sign_out_bar).setVisibility(View.INVISIBLE);
    }

    private void showSignOutBar() {
        findViewById(R.id.sign_in_bar).setVisibility(View.INVISIBLE);
        findViewById(R.id.sign_out_bar).setVisibility(View.VISIBLE);
    }

    @Override
    protected void onActivityResult(int requestCode, int responseCode,
                                    Intent intent) {
        // Both flags are reset for any sign-in result, so a later failure can start a fresh
        // resolution.
        if (requestCode == RC_SIGN_IN) {
            mSignInClicked = false;
            mResolvingConnectionFailure = false;

            if (responseCode == RESULT_OK) {
                // On RESULT_OK the client reconnects and onConnected shows the sign-out bar; any
                // other code shows an error dialog built from the request and response codes.
                AppApplication.mGoogleApiClient.connect();
            } else {
                BaseGameUtils.showActivityResultError(this,requestCode,responseCode, R.string.signin_other_error);
            }
        }
    }

    @Override
    public void onConnected(Bundle bundle) {
        showSignOutBar();
    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
        // While a resolution is pending, further failures are ignored and the bars are left
        // unchanged.
        if (mResolvingConnectionFailure) {
            return;
        }

        // Clearing both flags before resolving means the automatic attempt happens once, and each
        // click allows one more attempt.
        if (mSignInClicked || mAutoStartSignInFlow) {
            mAutoStartSignInFlow = false;
            mSignInClicked = false;
            mResolvingConnectionFailure = BaseGameUtils.resolveConnectionFailure(this, AppApplication.mGoogleApiClient,
                    connectionResult, RC_SIGN_IN, getString(R.string.signin_other_error));
        }

        // Every failure that is not skipped above ends with the sign-in bar shown.
        showSignInBar();
    }

    @Override
    public void onConnectionSuspended(int cause) {
        // Reconnects right away after a suspension.
        AppApplication.mGoogleApiClient.connect();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built before the layout and listeners are set up, so every handler below and onStart
        // find a client.
        AppApplication.mGoogleApiClient= new GoogleApiClient.Builder(this)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(Games.API)
                .addScope(Games.SCOPE_GAMES)
                .build();
        setContentView(R.layout.activity_menu);
        View arrow = findViewById(R.id.arrow_iv);
        View helpTv = findViewById(R.id.help_tv);
        // After the tutorial is done, the hint arrow and help text are removed from the layout.
        if (UserPrefs.getInstance(MenuActivity.this).getTutorialMenuDone()) {
            arrow.setVisibility(View.GONE);
            helpTv.setVisibility(View.GONE);
        }
        findViewById(R.id.button_sign_in).setOnClickListener(view -> {
            // Without a network, connect is never called. With one, mSignInClicked makes
            // onConnectionFailed resolve the failure even after the automatic attempt is used up.
            if(CommonUtils.isHasInternetConnection(this)) {
                mSignInClicked = true;
                AppApplication.mGoogleApiClient.connect();
            }else{
                CommonUtils.showNoInternetDialog(this);
            }
        });

        findViewById(R.id.button_sign_out).setOnClickListener(view -> {
            if (CommonUtils.isHasInternetConnection(this)) {
                mSignInClicked = false;
                // Signs out while the client is still connected, then disconnects and switches the
                // bars directly.
                Games.signOut(AppApplication.mGoogleApiClient);
                AppApplication.mGoogleApiClient.disconnect();
                showSignInBar();
            }else{
                CommonUtils.showNoInternetDialog(this);
            }
        });

        findViewById(R.id.all_achievements_box).setOnClickListener(view -> {
            if (CommonUtils.isHasInternetConnection(this)) {
                // A connected client is needed to build the intent; otherwise a dialog asks the
                // user to sign in.
                if (AppApplication.mGoogleApiClient.isConnected()) {
                    startActivityForResult(Games.Achievements.getAchievementsIntent(AppApplication.mGoogleApiClient), REQUEST_ACHIEVEMENTS);
                } else {
                    CommonUtils.showSignInForAchievementsDialog(this);
                }
            }else{
                CommonUtils.showNoInternetDialog(this);
            }
        });
        findViewById(R.id.all_ranking_box).setOnClickListener(view -> {
            if (CommonUtils.isHasInternetConnection(this)) {
                if (AppApplication.mGoogleApiClient.isConnected()) {
                    // The leaderboard id comes from string resources.
                    startActivityForResult(Games.Leaderboards.getLeaderboardIntent(AppApplication.mGoogleApiClient,
                            getString(R.string.leaderboard_id)), REQUEST_LEADERBOARD);
                } else {
                    CommonUtils.showSignInForRankingDialog(this);
                }
            }else{
                CommonUtils.showNoInternetDialog(this);
            }
        });

        // The start box, arrow and help text all share one listener, so tapping the hint also
        // starts the game.
        findViewById(R.id.start_box).setOnClickListener(startGameListener);
        arrow.setOnClickListener(startGameListener);
        helpTv.setOnClickListener(startGameListener);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Connects only with both a network and Google services; otherwise no connection callback
        // runs and the bars keep their layout state.
        if(CommonUtils.isHasInternetConnection(this)&&CommonUtils.isHasGoogleServices(this)) {
            AppApplication.mGoogleApiClient.connect();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Disconnects only a connected client.
        if(AppApplication.mGoogleApiClient.isConnected()) {
            AppApplication.mGoogleApiClient.disconnect();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters this activity because the static client outlives it.
        AppApplication.mGoogleApiClient.unregisterConnectionCallbacks(this);
        AppApplication.mGoogleApiClient.unregisterConnectionFailedListener(this);
    }
}
