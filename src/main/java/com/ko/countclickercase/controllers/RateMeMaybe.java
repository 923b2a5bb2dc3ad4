/*
 * Decides at each run() whether to ask the user to rate the app, based on launch counts and
 * elapsed days stored in the shared "preferences" file. Each run() that gets past the
 * don't-show-again flag counts the launch, records the time of the first launch once, and compares
 * the counts and times with the minimums from setPromptMinimums. When the minimums are met it
 * resets the since-last-prompt counters and shows RateMeMaybeFragment, which reports the user's
 * answer back through the _handle methods. A positive or negative answer sets the flag that makes
 * every later run() return at once, while a neutral answer leaves prompting active.
 */
package com.ko.countclickercase.controllers;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.text.format.DateUtils;
import android.widget.Toast;

import com.ko.countclickercase.R;
import com.ko.countclickercase.fragment.RateMeMaybeFragment;

public final class RateMeMaybe implements RateMeMaybeFragment.RMMFragInterface {
    private  FragmentActivity mActivity;

    private SharedPreferences mPreferences;
    private String mPositiveBtn;
    private String mNeutralBtn;
    private String mNegativeBtn;
    /**
     * The four minimums all default to 0, which makes every run() show the dialog until the user
     * answers positively or negatively.
     */
    private int mMinLaunchesUntilInitialPrompt = 0;
    private int mMinDaysUntilInitialPrompt = 0;
    private int mMinLaunchesUntilNextPrompt = 0;
    private int mMinDaysUntilNextPrompt = 0;
    private String mDialogTitle;
    private String mDialogMessage;
    /**
     * Decides whether dismissing the dialog counts as not now (true) or as never (false).
     */
    private Boolean mHandleCancelAsNeutral = true;

    private OnRMMUserChoiceListener mListener;

    public RateMeMaybe(FragmentActivity activity) {

        mActivity = activity;
        mPreferences = mActivity.getSharedPreferences("preferences", Context.MODE_PRIVATE);
    }



    /**
     * The fixed tag lets an open dialog be detected, so a second run() while it is still showing
     * adds no second copy.
     */
    private void showDialog() {
        FragmentManager fm = mActivity.getSupportFragmentManager();
        Fragment tmp = fm.findFragmentByTag("rmmFragment");
        if (tmp != null) {
            // this fragment is already showing. Why are we showing another one?
            // Do nothing.
            return;
        }
        RateMeMaybeFragment frag = new RateMeMaybeFragment();
        frag.setData(getDialogTitle(),
                getDialogMessage(),
                getPositiveBtn(),
                getNeutralBtn(),
                getNegativeBtn(),
                this);

        frag.show(fm, "rmmFragment");
    }

    /**
     * Called when the dialog is dismissed without a button press; it is routed to one of the two
     * choice handlers according to mHandleCancelAsNeutral.
     */
    @Override
    public void _handleCancel() {
        if (mHandleCancelAsNeutral)
            _handleNeutralChoice();
        else
            _handleNegativeChoice();
    }

    /**
     * The flag is written before the listener is notified, so a listener that calls run() again
     * will find prompting already turned off.
     */
    @Override
    public void _handleNegativeChoice() {
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putBoolean(PREF.DONT_SHOW_AGAIN, true);
        editor.apply();

        if (mListener != null)
            mListener.handleNegative();
    }

    /**
     * Nothing is stored here, so the normal next-prompt minimums decide when the dialog appears
     * again.
     */
    @Override
    public void _handleNeutralChoice() {
        if (mListener != null)
            mListener.handleNeutral();
    }

    /**
     * The flag is set even when no store app can open the market URI, and in that case the user
     * sees a toast instead.
     */
    @Override
    public void _handlePositiveChoice() {
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putBoolean(PREF.DONT_SHOW_AGAIN, true);
        editor.apply();

        try {
            String url = "market://details?id=" + mActivity.getPackageName();
            Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            mActivity.startActivity(i);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(mActivity, R.string.could_not_launch_play_store, Toast.LENGTH_SHORT).show();
        }

        if (mListener != null)
            mListener.handlePositive();
    }



    /**
     * Unlike the title and button getters, the message has no fallback, so it stays null unless
     * setDialogMessage was called.
     */
    public String getDialogMessage() {
        return mDialogMessage;
    }

    /**
     * The title and each button label fall back to a string resource when no custom text has been
     * set.
     */
    public String getDialogTitle() {
        if (mDialogTitle == null)
            return mActivity.getString(R.string.rate_please);
        else
            return mDialogTitle;
    }

    public String getNegativeBtn() {
        if (mNegativeBtn == null)
            return mActivity.getString(R.string.never);
        else
            return mNegativeBtn;
    }

    public String getNeutralBtn() {
        if (mNeutralBtn == null)
            return mActivity.getString(R.string.not_now);
        else
            return mNeutralBtn;
    }


    public String getPositiveBtn() {
        if (mPositiveBtn == null) {
            return mActivity.getString(R.string.rate_it);
        } else {
            return mPositiveBtn;
        }
    }

    /**
     * Once the don't-show flag is set, this returns at once and stops updating the counters.
     */
    public void run() {
        SharedPreferences.Editor editor;
        boolean dontShowAgain = mPreferences.getBoolean(PREF.DONT_SHOW_AGAIN, false);
        if (!dontShowAgain) {
            editor = mPreferences.edit();

            // increment launch counter
            long launch_count = mPreferences.getInt(PREF.TOTAL_LAUNCH_COUNT, 0);
            long total_launch_count = launch_count + 1;
            editor.putInt(PREF.TOTAL_LAUNCH_COUNT, (int)total_launch_count);

            // get date of first launch
            long now = System.currentTimeMillis();
            // A stored 0 means no first launch has been recorded yet, so the current time is saved
            // once and kept from then on.
            long date_firstLaunch = mPreferences.getLong(PREF.TIME_OF_ABSOLUTE_FIRST_LAUNCH, 0);
            if ( date_firstLaunch == 0 ) {
                date_firstLaunch = now;
                editor.putLong(PREF.TIME_OF_ABSOLUTE_FIRST_LAUNCH, date_firstLaunch);
            }

            // get last prompt time
            long date_lastPrompt = mPreferences.getLong(PREF.TIME_OF_LAST_PROMPT, 0);

            // get launches since last prompt
            long launches_sinceLastPrompt = mPreferences.getInt(PREF.LAUNCHES_SINCE_LAST_PROMPT, 0);
            launches_sinceLastPrompt += 1;
            editor.putInt(PREF.LAUNCHES_SINCE_LAST_PROMPT, (int)launches_sinceLastPrompt);


            // For example, with minimums (5, 3, 7, 2) nothing is shown until the fifth launch and
            // at least 3 days after the first launch.
            if ((total_launch_count < mMinLaunchesUntilInitialPrompt) || ((now - date_firstLaunch) < (mMinDaysUntilInitialPrompt * DateUtils.DAY_IN_MILLIS))) {
                // Each early return still applies the editor, so the incremented counters and the
                // first-launch time are kept.
                editor.apply();
                return;
            }

            // A stored 0 means the dialog has never been shown, so only the initial minimums
            // apply. After a prompt, the dialog needs both 7 launches and 2 days since the last
            // prompt in the example above.
            if ( date_lastPrompt != 0 ) {
                if (!(launches_sinceLastPrompt >= mMinLaunchesUntilNextPrompt &&
                        (now - date_lastPrompt) >= (mMinDaysUntilNextPrompt * DateUtils.DAY_IN_MILLIS))) {
                    editor.apply();
                    return;
                }
            }

            // reset vars for next check
            editor.putLong(PREF.TIME_OF_LAST_PROMPT, now);
            editor.putInt(PREF.LAUNCHES_SINCE_LAST_PROMPT, 0);
            editor.apply();

            showDialog();
        }
    }

    public void setAdditionalListener(OnRMMUserChoiceListener listener) {
        mListener = listener;
    }

    public void setDialogMessage(String message) {
        mDialogMessage = message;
    }

    public void setDialogTitle(String dialogTitle) {
        mDialogTitle = dialogTitle;
    }

    public void setHandleCancelAsNeutral(Boolean asNeutral) {
        mHandleCancelAsNeutral = asNeutral;
    }

    public void setNegativeBtn(String neg) {
        mNegativeBtn = neg;
    }

    public void setNeutralBtn(String neutral) {
        mNeutralBtn = neutral;
    }

    public void setPositiveBtn(String pos) {
        mPositiveBtn = pos;
    }

    public void setPromptMinimums(int minLaunchesUntilInitialPrompt, int minDaysUntilInitialPrompt,
                                  int minLaunchesUntilNextPrompt, int minDaysUntilNextPrompt) {
        mMinLaunchesUntilInitialPrompt = minLaunchesUntilInitialPrompt;
        mMinDaysUntilInitialPrompt = minDaysUntilInitialPrompt;
        mMinLaunchesUntilNextPrompt = minLaunchesUntilNextPrompt;
        mMinDaysUntilNextPrompt = minDaysUntilNextPrompt;
    }


    /**
     * An optional callback that runs after the class has already handled a choice.
     */
    public interface OnRMMUserChoiceListener {

        void handlePositive();

        void handleNeutral();

        void handleNegative();
    }

    /**
     * Keys in the "preferences" file, the same file name under which MainFragmentManager saves the
     * Game state.
     */
    static class PREF {
        public static final String TOTAL_LAUNCH_COUNT = "PREF_TOTAL_LAUNCH_COUNT";
        public static final String LAUNCHES_SINCE_LAST_PROMPT = "PREF_LAUNCHES_SINCE_LAST_PROMPT";
        public static final String TIME_OF_LAST_PROMPT = "PREF_TIME_OF_LAST_PROMPT";
        private static final String DONT_SHOW_AGAIN = "PREF_DONT_SHOW_AGAIN";
        public static final String TIME_OF_ABSOLUTE_FIRST_LAUNCH = "PREF_TIME_OF_ABSOLUTE_FIRST_LAUNCH";
    }
}
