/*
 * Hosts the main clicker screen: tapping the big cookie scores a click through Game, shows a
 * floating "+amount" label that drifts up and fades out, and may unlock a Play Games achievement.
 * The other tiles open mini-games, quizzes and content screens, most of them after asking
 * AdsController for a random full-screen ad. onViewCreated first stores the host activity in mCtx,
 * because every listener and helper reads it afterwards. onResume then fills four progress bars
 * from values read from UserPrefs. The back action saves the game and closes the host activity.
 */
package com.ko.countclickercase.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.games.Games;
import com.ko.countclickercase.AppApplication;
import com.ko.countclickercase.R;
import com.ko.countclickercase.activity.CombatsActivity;
import com.ko.countclickercase.activity.MainActivity;
import com.ko.countclickercase.activity.SniperActivity;
import com.ko.countclickercase.activity.bubbleshot.LevelMenuActivity;
import com.ko.countclickercase.activity.circular.IntroCircularActivity;
import com.ko.countclickercase.activity.slotgame.AndroidSlotsActivity;
import com.ko.countclickercase.controllers.AdsController;
import com.ko.countclickercase.dialogs.CasesDialog;
import com.ko.countclickercase.model.bird.FlappyActivity;
import com.ko.countclickercase.model.clicker.Game;
import com.ko.countclickercase.preferences.UserPrefs;

public final class BigCookieFragment extends BaseFragment {

    /**
     * Length in milliseconds of both the rise and the fade of each floating click label.
     */
    private final int ANIMATION_DURATION = 1000;
    /**
     * Host activity, set in init(). Most listeners cast it to MainActivity, so this fragment only
     * works inside that activity.
     */
    private Context mCtx;
    /**
     * One layout shared by every floating label: centred horizontally and pinned to the top of rl.
     * Each label is only added to rl, never moved, so sharing it is enough.
     */
    private RelativeLayout.LayoutParams params;
    /**
     * Container that click labels are added to and removed from.
     */
    private RelativeLayout rl;
    private ProgressBar mOnePb;
    private ProgressBar mTwoPb;
    private ProgressBar mThreePb;
    private ProgressBar mFourPb;

    private final View.OnClickListener sniperListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            AdsController.getInstance().showAdFullScreenRandom();
            startActivity(new Intent(mCtx, SniperActivity.class));
        }
    };

    private final View.OnClickListener quizListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            AdsController.getInstance().showAdFullScreenRandom();
            ((MainActivity) mCtx).getMainFragmentManager().selectQuizFrag();
        }
    };

    private final View.OnClickListener quizProListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            AdsController.getInstance().showAdFullScreenRandom();
            ((MainActivity) mCtx).getMainFragmentManager().selectQuizProFrag();
        }
    };

    private final View.OnClickListener grenadeBoxListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            AdsController.getInstance().showAdFullScreenRandom();
            ((MainActivity) mCtx).getMainFragmentManager().selectGrenadeFrag();
        }
    };

    private final View.OnClickListener circularBoxListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            AdsController.getInstance().showAdFullScreenRandom();
            startActivity(new Intent(mCtx, IntroCircularActivity.class));
        }
    };

    private final View.OnClickListener caseBoxListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            AdsController.getInstance().showAdFullScreenRandom();

            // The credit is stored as text and may have a fraction. It is parsed as a double and
            // then truncated, so "4999.9" becomes 4999 and still counts as below the threshold.
            final int mCredit = (int) Double.parseDouble(UserPrefs.getInstance(mCtx).getCredit("0"));

            // Cases open only with at least 5000 credit. Below that, a themed alert with one OK
            // button explains the rule instead.
            if (mCredit < 5000) {
                AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(mCtx,
                        R.style.AlertDialogCustom));
                builder.setPositiveButton(R.string.ok, null);
                builder.setMessage(R.string.win_at_least_5000).create().show();
            } else {
                new CasesDialog(mCtx).show();
            }
        }
    };

    private final View.OnClickListener findTeamListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            AdsController.getInstance().showAdFullScreenRandom();
            ((MainActivity) mCtx).getMainFragmentManager().selectTeamFragment();
        }
    };
    private final View.OnClickListener findServerListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            AdsController.getInstance().showAdFullScreenRandom();
            ((MainActivity) mCtx).getMainFragmentManager().selectSearchFragment();
        }
    };

    private final View.OnClickListener knifeBoxListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            AdsController.getInstance().showAdFullScreenRandom();
            startActivity(FlappyActivity.getIntent(mCtx));
        }
    };

    private final View.OnClickListener highlightListener = v -> {
        AdsController.getInstance().showAdFullScreenRandom();
        ((MainActivity) mCtx).getMainFragmentManager().selectHighlightsFrag();
    };

    private final View.OnClickListener aimBoxListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            AdsController.getInstance().showAdFullScreenRandom();
            ((MainActivity) mCtx).getMainFragmentManager().selectProfileFrag();
        }
    };

    private final View.OnClickListener memBoxListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            AdsController.getInstance().showAdFullScreenRandom();
            ((MainActivity) mCtx).getMainFragmentManager().selectJokesFragment();
        }
    };

    /**
     * Unlike most tile listeners here, the three game-box listeners open their game without
     * requesting an ad first.
     */
    private final View.OnClickListener gameOneBoxListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ((MainActivity) mCtx).getMainFragmentManager().select2048Frag();
        }
    };

    private final View.OnClickListener gameTwoBoxListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            mCtx.startActivity(AndroidSlotsActivity.getIntent(mCtx));
        }
    };

    private final View.OnClickListener gameThreeBoxListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            mCtx.startActivity(LevelMenuActivity.getIntent(mCtx));
        }
    };

    /**
     * Reads the stored 2048 progress as is, defaulting to 0 when nothing is saved.
     */
    private int get2048Progress() {
        final UserPrefs userPrefs = UserPrefs.getInstance(mCtx);

        return userPrefs.getProgress2048(0);
    }

    private int getCasinoProgress() {
        final UserPrefs userPrefs = UserPrefs.getInstance(mCtx);

        // Each casino attendance is worth 4 points, so 5 attendances show as 20.
        return userPrefs.getCasinoAttendance(0) * 4;
    }

    /**
     * Adds 10 points for each of the ten shooting levels marked done, giving 0 to 100. Levels one
     * to three are looked up by key, and four to ten have their own getters that default to false.
     */
    private int getShootingProgress() {
        final UserPrefs userPrefs = UserPrefs.getInstance(mCtx);

        int progress = 0;

        if (userPrefs.getLevelShootingDone("ONE")) {
            progress = progress + 10;
        }

        if (userPrefs.getLevelShootingDone("TWO")) {
            progress = progress + 10;
        }

        if (userPrefs.getLevelShootingDone("THREE")) {
            progress = progress + 10;
        }

        if (userPrefs.getLevelFourShooting(false)) {
            progress = progress + 10;
        }

        if (userPrefs.getLevelFiveShooting(false)) {
            progress = progress + 10;
        }

        if (userPrefs.getLevelSixShooting(false)) {
            progress = progress + 10;
        }

        if (userPrefs.getLevelSevenShooting(false)) {
            progress = progress + 10;
        }

        if (userPrefs.getLevelEightShooting(false)) {
            progress = progress + 10;
        }

        if (userPrefs.getLevelNineShooting(false)) {
            progress = progress + 10;
        }

        if (userPrefs.getLevelTenShooting(false)) {
            progress = progress + 10;
        }

        return progress;
    }

    private int getQuizProgress() {
        final UserPrefs userPrefs = UserPrefs.getInstance(mCtx);

        // Each quiz question reached is worth 5 points, so a current question of 7 shows as 35.
        return userPrefs.getCurrentQuestion(0) * 5;
    }

    /**
     * Must run before initViews, which needs mCtx for its colour lookups.
     */
    private void init() {
        mCtx = getActivity();

        // Prepares the interstitial ad with this ad unit id, so the showAdFullScreenRandom calls
        // in the listeners have an ad to use.
        AdsController.getInstance()
                .initInterstitialAd(mCtx, "ca-app-pub-0000000000000000/0000000000");

        params = new RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.WRAP_CONTENT,
            RelativeLayout.LayoutParams.WRAP_CONTENT);

        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
    }

    /**
     * Finds the label container and the four progress bars, and tints each bar's progress drawable
     * with the primary colour using SRC_IN. SRC_IN keeps the drawable's shape and replaces only
     * its colour.
     */
    private void initViews(View v) {
        final TextView mWinBonusTextView = (TextView) v.findViewById(R.id.click_reward_tv);
        mWinBonusTextView.setTypeface(AppApplication.getAppTypeface());

        rl = (RelativeLayout) v.findViewById(R.id.bigCookie_layout);
        mOnePb = (ProgressBar) v.findViewById(R.id.game_one_pb);
        mOnePb.getProgressDrawable().setColorFilter(mCtx.getResources()
                        .getColor(R.color.primary_color),
                PorterDuff.Mode.SRC_IN);

        mTwoPb = (ProgressBar) v.findViewById(R.id.game_two_pb);
        mTwoPb.getProgressDrawable().setColorFilter(mCtx.getResources()
                        .getColor(R.color.primary_color),
                PorterDuff.Mode.SRC_IN);

        mThreePb = (ProgressBar) v.findViewById(R.id.game_three_pb);
        mThreePb.getProgressDrawable().setColorFilter(mCtx.getResources()
                        .getColor(R.color.primary_color),
                PorterDuff.Mode.SRC_IN);

        mFourPb = (ProgressBar) v.findViewById(R.id.game_four_pb);
        mFourPb.getProgressDrawable().setColorFilter(mCtx.getResources()
                        .getColor(R.color.primary_color),
                PorterDuff.Mode.SRC_IN);
    }

    /**
     * Wires each tile to its listener. Game boxes five and six share BossClickListener, with
     * opponent ids 0 and 1. The aim box opens the profile fragment.
     */
    private void initViewsSetListeners(View v) {
        v.findViewById(R.id.game_one_box).setOnClickListener(gameOneBoxListener);
        v.findViewById(R.id.game_two_box).setOnClickListener(gameTwoBoxListener);
        v.findViewById(R.id.game_three_box).setOnClickListener(gameThreeBoxListener);
        v.findViewById(R.id.game_four_box).setOnClickListener(quizListener);
        v.findViewById(R.id.game_five_box).setOnClickListener(new BossClickListener(0));
        v.findViewById(R.id.game_six_box).setOnClickListener(new BossClickListener(1));
        v.findViewById(R.id.bigCookie).setOnClickListener(new BigCookieClickListener());
        v.findViewById(R.id.game_seven_box).setOnClickListener(quizProListener);
        v.findViewById(R.id.game_eight_box).setOnClickListener(memBoxListener);
        v.findViewById(R.id.aim_box).setOnClickListener(aimBoxListener);
        v.findViewById(R.id.game_knife_box).setOnClickListener(knifeBoxListener);
        v.findViewById(R.id.case_box).setOnClickListener(caseBoxListener);
        v.findViewById(R.id.search_server_box).setOnClickListener(findServerListener);
        v.findViewById(R.id.find_team_box).setOnClickListener(findTeamListener);
        v.findViewById(R.id.circular_box).setOnClickListener(circularBoxListener);
        v.findViewById(R.id.best_grenades_box).setOnClickListener(grenadeBoxListener);
        v.findViewById(R.id.game_highlights_box).setOnClickListener(highlightListener);
        v.findViewById(R.id.sniper_box).setOnClickListener(sniperListener);
    }

    public static BigCookieFragment newInstance() {
        return new BigCookieFragment();
    }

    /**
     * Passes an editor for the private "preferences" file to Game.save, then finishes the host
     * activity. Saving comes first, while the activity is still alive.
     */
    @Override
    public void onBackAction() {
        final SharedPreferences prefs = mCtx.getSharedPreferences("preferences", Context.MODE_PRIVATE);
        final SharedPreferences.Editor editor = prefs.edit();

        Game.save(editor);

        ((AppCompatActivity) mCtx).finish();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_big_cookie, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        setProgressBarValues();
    }

    /**
     * Setup order matters: init sets mCtx, and initViews depends on it. The bars found in
     * initViews are later filled by onResume.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        init();

        initViewsSetListeners(view);
        initViews(view);

        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Returns early when any bar is still null, so a call made before the views exist changes
     * nothing.
     */
    public void setProgressBarValues() {
        if (mOnePb == null || mTwoPb == null || mThreePb == null || mFourPb == null) return;

        mOnePb.setProgress(get2048Progress());
        mTwoPb.setProgress(getCasinoProgress());
        mThreePb.setProgress(getShootingProgress());
        mFourPb.setProgress(getQuizProgress());
    }

    /**
     * Handles a cookie tap. Every step sits inside one try block, so any exception is printed and
     * the tap is simply dropped.
     */
    private final class BigCookieClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            try {
                Game.click();

                // The achievement is unlocked only while the Google API client is connected;
                // otherwise the click still counts and shows its label.
                if (((MainActivity) mCtx).getGoogleApiClient().isConnected()) {
                    Games.Achievements.unlock(((MainActivity) mCtx).getGoogleApiClient(),
                            getString(R.string.achievement_trivial_victory));
                }

                // Each tap creates its own label, so rapid taps produce several labels animating
                // at once.
                final TextView tv = new TextView(mCtx);
                tv.setTypeface(AppApplication.getAppTypeface());
                tv.setTextColor(getResources().getColor(R.color.primary_color));
                tv.setText("+" + Game.getCpc().getFormatted());
                tv.setLayoutParams(params);
                tv.setPadding(0, 32, 0, 16);

                rl.addView(tv);

                // Moves the label from 12 px below to 16 px above its position, a 28 px rise,
                // while its alpha falls from 1 to 0 over the same second.
                final TranslateAnimation anim = new TranslateAnimation(0f, 0f, 12f, -16f);
                final AlphaAnimation fadeOut = new AlphaAnimation(1f, 0f);

                anim.setDuration(ANIMATION_DURATION);
                fadeOut.setDuration(ANIMATION_DURATION);

                // Passing false lets each child animation keep its own interpolator instead of
                // sharing one set by the set.
                final AnimationSet animation = new AnimationSet(false);
                animation.addAnimation(anim);
                animation.addAnimation(fadeOut);
                // The listener is on the translate child. When the rise ends, the label is removed
                // from rl, so finished labels do not pile up in the layout.
                anim.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                        // Cancels the animation if it ever repeats, so each label plays only once.
                        animation.cancel();
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        rl.removeView(tv);
                    }
                });

                tv.startAnimation(animation);
            } catch (final Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Starts CombatsActivity against the opponent id fixed when the listener was created.
     */
    private final class BossClickListener implements View.OnClickListener {

        private int mOpponentId;

        private BossClickListener(int opponentId) {
            mOpponentId = opponentId;
        }

        public void onClick(View v) {
            startActivity(CombatsActivity.getIntent(mCtx, mOpponentId));
        }
    }
}
