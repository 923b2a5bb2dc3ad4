/*
 * Shows the start menu and follows the Google API client's connection state. Tapping the start
 * box, the arrow or the help text records that the menu tutorial is done, removes this fragment
 * and opens the home screen. As the client's callback target it swaps between the sign-in and
 * sign-out bars. On a failed connection it starts one resolution flow through BaseGameUtils and
 * awaits the RC_SIGN_IN result. The numbered toasts trace which branch each callback took.
 */
package com.ko.countclickercase.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.ko.countclickercase.R;
import com.ko.countclickercase.activity.MainActivity;
import com.ko.countclickercase.preferences.UserPrefs;
import com.ko.countclickercase.utils.bgame.BaseGameUtils;

public class MenuFragment extends BaseFragment implements
        GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener {
    private static final int REQUEST_ACHIEVEMENTS = 2281;
    private static final int REQUEST_LEADERBOARD = 3321;
    /* Request code used to invoke sign in user interactions. */
    private static final int RC_SIGN_IN = 9001;

    /**
     * True while a resolution flow is open; it blocks new attempts in onConnectionFailed and is
     * cleared when the RC_SIGN_IN result comes back.
     */
    private boolean mResolvingConnectionFailure = false;
    private boolean mSignInClicked = false;

    private View mSingOutBar;
    private View mSignInBar;

    private final View.OnClickListener startGameListener = v -> {
        // Storing this flag makes onViewCreated hide the arrow and help text on later visits.
        UserPrefs.getInstance(getActivity()).setTutorialMenuDone(true);

        getFragmentManager()
                .beginTransaction()
                .remove(this)
                .commit();
        ((MainActivity) getActivity()).getMainFragmentManager().selectHomeFrag();
    };

    public static MenuFragment newInstance() {
        return new MenuFragment();
    }

    private void showSignInBar() {
        mSignInBar.setVisibility(View.VISIBLE);
        mSingOutBar.setVisibility(View.INVISIBLE);
    }

    /**
     * Switches to the "sign out" bar (that displays a welcome message and sign-out button)
     */
    private void showSignOutBar() {
        mSignInBar.setVisibility(View.INVISIBLE);
        mSingOutBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        Toast.makeText(getActivity(), "5", Toast.LENGTH_SHORT).show();

        // Results with any other request code are ignored apart from the trace toast.
        if (requestCode == RC_SIGN_IN) {
            Toast.makeText(getActivity(), "6", Toast.LENGTH_SHORT).show();
            mSignInClicked = false;
            mResolvingConnectionFailure = false;
            if (resultCode == Activity.RESULT_OK) {
                Toast.makeText(getActivity(), "7", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(getActivity(), "8", Toast.LENGTH_SHORT).show();
                // A cancelled or failed sign-in shows an error built from the result codes.
                BaseGameUtils.showActivityResultError(getActivity(), requestCode, resultCode, R.string.signin_other_error);
            }
        }
    }

    @Override
    public void onBackAction() {
        ((AppCompatActivity) getActivity()).finish();
    }

    @Override
    public void onConnected(Bundle bundle) {
        showSignOutBar();
    }

    /**
     * Allows one automatic sign-in attempt; onConnectionFailed clears it, so later failures need
     * mSignInClicked.
     */
    private boolean mAutoStartSignInFlow = true;

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
        Toast.makeText(getActivity(), "1", Toast.LENGTH_SHORT).show();

        // Stops a second failure callback from opening a new flow while one is already open.
        if (mResolvingConnectionFailure) {
            // Already resolving
            Toast.makeText(getActivity(), "2", Toast.LENGTH_SHORT).show();

            return;
        }

        Toast.makeText(getActivity(), "3", Toast.LENGTH_SHORT).show();

        // If the sign in button was clicked or if auto sign-in is enabled,
        // launch the sign-in flow
        if (mSignInClicked || mAutoStartSignInFlow) {
            Toast.makeText(getActivity(), "4", Toast.LENGTH_SHORT).show();

            mAutoStartSignInFlow = false;
            mSignInClicked = false;
            // The result is stored as the resolving flag, so a true value blocks further attempts
            // until onActivityResult clears it.
            mResolvingConnectionFailure = BaseGameUtils.resolveConnectionFailure(getActivity(),
                    ((MainActivity) getActivity()).getGoogleApiClient(), connectionResult,
                    RC_SIGN_IN, getString(R.string.signin_other_error));
        }

        // Display the sign-in bar
        showSignInBar();
    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_menu, container, false);
    }

    @Override
    public void onDestroy() {
        // System.gc here and in onPause only asks the VM to collect.
        System.gc();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        System.gc();
        super.onPause();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        final View arrow = view.findViewById(R.id.arrow_iv);
        final View helpView = view.findViewById(R.id.help_tv);

        if (UserPrefs.getInstance(getActivity()).getTutorialMenuDone()) {
            arrow.setVisibility(View.GONE);
            helpView.setVisibility(View.GONE);
        }

        // The bars must be looked up here before onConnected or onConnectionFailed can switch
        // them.
        mSignInBar = view.findViewById(R.id.sign_in_bar);
        mSingOutBar = view.findViewById(R.id.sign_out_bar);

        view.findViewById(R.id.start_box).setOnClickListener(startGameListener);
        arrow.setOnClickListener(startGameListener);
        helpView.setOnClickListener(startGameListener);
    }
}
