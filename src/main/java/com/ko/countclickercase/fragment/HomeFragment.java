/*
 * Hosts the game's tabbed main screen and keeps the action bar title in step with the running
 * game. On view creation it loads the game from the "preferences" store, binds a pager and tab
 * strip, and starts two loops. A Timer drives Game.lifeCicle every 200 ms, and a plain thread
 * posts a title repaint to the UI thread at the same interval. The running flag stops both loops
 * and the visible flag gates the repaint. onPause, onSaveInstanceState and onBackAction write the
 * game back to that same store.
 */
package com.ko.countclickercase.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;

import com.astuetz.PagerSlidingTabStrip;
import com.ko.countclickercase.R;
import com.ko.countclickercase.activity.MainActivity;
import com.ko.countclickercase.adapters.SectionsPagerAdapter;
import com.ko.countclickercase.controllers.RateMeMaybe;
import com.ko.countclickercase.dialogs.CasesDialog;
import com.ko.countclickercase.model.clicker.Game;
import com.ko.countclickercase.preferences.UserPrefs;
import com.ko.countclickercase.utils.CommonSingleton;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Основной фрагмент (вкладки)
 */

public final class HomeFragment extends BaseFragment implements RateMeMaybe.OnRMMUserChoiceListener {

    private SectionsPagerAdapter mSectionsPagerAdapter;
    private ViewPager mViewPager;
    private PagerSlidingTabStrip mTabs;
    private Context mCtx;

    /**
     * Written on the UI thread by lifecycle callbacks and read by the timer task and the repaint
     * thread; false ends both loops.
     */
    boolean running;
    boolean visible;
    private final int ONE_SECOND = 1000;
    private final int REPAINT_THREAD_SLEEP = 200;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        init(view);
    }

    private void init(View view) {
        mCtx = getActivity();

        // Sync game
        Game.init(mCtx.getSharedPreferences("preferences", Context.MODE_PRIVATE), mCtx);

        // Init tabs
        initTabs(view);

        // Init pagers
        mSectionsPagerAdapter = new SectionsPagerAdapter(getFragmentManager(), mCtx);
        mViewPager = (ViewPager) view.findViewById(R.id.pager);
        mViewPager.setAdapter(mSectionsPagerAdapter);

        // Starting game
        running = true;
        // Every tick runs on this Timer's background thread, so UI work in it has to be posted
        // through runOnUiThread.
        final Timer timer = new Timer();

        ////
        // Game tick with a fade-in animation
        timer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                // A result of -1 skips the fade; any other c gives a duration of c*1000/3 ms in
                // integer math, e.g. c = 2 gives 666 ms.
                int c = Game.lifeCicle();
                if (c != -1) {
                    ((AppCompatActivity) mCtx).runOnUiThread(() -> {
                        final AnimationSet set = new AnimationSet(true);
                        final AlphaAnimation anim = new AlphaAnimation(0, 1);
                        anim.setDuration((c * ONE_SECOND) / 3);
                        set.addAnimation(anim);
                    });
                }
                // The task cancels its own timer, so ticks stop on the first tick after onDestroy
                // clears running.
                if (!running) {
                    timer.cancel();
                }
            }
        }, 0, REPAINT_THREAD_SLEEP);

        ////
        // Repaint thread
        final Thread repaintThread = new Thread() {
            @Override
            public void run() {
                while (running) {
                    if (visible) {
                        ((AppCompatActivity) mCtx).runOnUiThread(() -> {
                            // Checked again on the UI thread because onPause may have cleared
                            // visible between posting and running this block.
                            if (visible) {
                                repaintTitle();
                            }
                        });

                    }


                    // Sets the refresh rate to about five title updates per second; an interrupt
                    // is only logged and the loop goes on.
                    try {
                        Thread.sleep(REPAINT_THREAD_SLEEP);
                    } catch (InterruptedException ie) {
                        ie.printStackTrace();
                    }
                }
            }
        };

        repaintThread.start();

        // PagerSlidingTabStrip reads the pager's adapter to build its tabs, so this must come
        // after setAdapter above.
        mTabs.setViewPager(mViewPager);

        ((AppCompatActivity) mCtx).getSupportActionBar().setElevation(0);

        initRateMeMaybeDialog();
    }

    /**
     * Registers this fragment as the extra listener, so the negative and neutral choices below
     * switch to the 2048 screen and the positive one does nothing.
     */
    private void initRateMeMaybeDialog() {
        final RateMeMaybe rmm = new RateMeMaybe(getActivity());
        rmm.setPromptMinimums(3, 0, 6, 0);
        rmm.setAdditionalListener(this);
        rmm.setDialogMessage(getString(R.string.dialog_google_rate_message));
        rmm.run();
    }

    private void initTabs(View view) {
        mTabs = (PagerSlidingTabStrip) view.findViewById(R.id.tabs);
        mTabs.setIndicatorColor(Color.WHITE);
        mTabs.setForegroundGravity(Gravity.CENTER);
        mTabs.setTextColor(Color.WHITE);
        mTabs.setShouldExpand(true);
        mTabs.setIndicatorHeight(10);
        mTabs.setDividerColor(Color.TRANSPARENT);
    }

    public static HomeFragment newInstance() {
        return new HomeFragment();
    }

    /**
     * Sets the rounded cookie count without the dollars suffix; the repaint loop later replaces it
     * with repaintTitle's suffixed form.
     */
    private void setActionBarData() {
        ((AppCompatActivity) mCtx).setTitle(Game.getCookies().getFormattedRounded());
        String subTitle = (Game.getCps().getFormatted() + " " + getString(R.string.dps));
        ((AppCompatActivity) mCtx).getSupportActionBar().setSubtitle(subTitle);
    }

    @Override
    public void handleNegative() {
        // The main fragment manager may be null, in which case the choice is ignored.
        if (((MainActivity) mCtx).getMainFragmentManager() != null) {
            ((MainActivity) mCtx).getMainFragmentManager().select2048Frag();
        }
    }

    @Override
    public void handleNeutral() {
        if (((MainActivity) mCtx).getMainFragmentManager() != null) {
            ((MainActivity) mCtx).getMainFragmentManager().select2048Frag();
        }
    }

    @Override
    public void handlePositive() {

    }

    @Override
    public void onBackAction() {
        // Only a BaseFragment page gets to handle back; any other page type saves the game and
        // finishes the activity.
        final Fragment fragment = mSectionsPagerAdapter.getItem(mViewPager.getCurrentItem());
        if (fragment instanceof BaseFragment) {
            ((BaseFragment) fragment).onBackAction();
        } else {
            Game.save(mCtx.getSharedPreferences("preferences", Context.MODE_PRIVATE).edit());
            ((AppCompatActivity) mCtx).finish();
        }

        // Runs on both paths, so the finish path saves twice.
        Game.save(mCtx.getSharedPreferences("preferences", Context.MODE_PRIVATE).edit());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_home, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops both background loops; no join is done, so each may run one more pass.
        running = false;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Shows the cases dialog at most once per time the shared flag is set, whether the
        // fragment is being hidden or shown.
        if (CommonSingleton.getInstance().isShowCaseDialog()) {
            new CasesDialog(mCtx).show();
            CommonSingleton.getInstance().setShowCaseDialog(false);
        }

        super.onHiddenChanged(hidden);
    }

    @Override
    public void onPause() {
        // Saves before visible is cleared, while the fragment is still attached.
        Game.save(mCtx.getSharedPreferences("preferences", Context.MODE_PRIVATE).edit());
        visible = false;
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Both flags are restored here so the repaint loop resumes drawing the title.
        visible = true;
        running = true;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The time under "longTime" is stored by MainActivity, whose saved state it is read from.
        Game.save(mCtx.getSharedPreferences("preferences", Context.MODE_PRIVATE).edit());
    }

    @Override
    public void onStart() {
        super.onStart();
        running = true;
        setActionBarData();
    }

    /**
     * The catch also covers getString, which throws when the fragment is no longer attached to its
     * activity.
     */
    public final void repaintTitle() {
        try {
            ((AppCompatActivity) mCtx).setTitle(Game.getCookies().getFormattedRounded() + " " + getString(R.string.dollars));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void upgradeClick(Game.UpgradeManager.Upgrade upgrade) {
        // Assumes page 1 is an UpgradesFragment; any other page type makes this cast throw
        // ClassCastException.
        UpgradesFragment fragment = (UpgradesFragment) mSectionsPagerAdapter.getItem(1);
        fragment.upgradeClick(upgrade);
    }

    /**
     * Does nothing when the adapter is not built yet or page 0 is not a BigCookieFragment.
     */
    public void setBigCookieProgressValue() {
        if (mSectionsPagerAdapter != null) {
            final Fragment fragment =  mSectionsPagerAdapter.getItem(0);
            if (fragment != null) {
                if(fragment instanceof BigCookieFragment) {
                    final BigCookieFragment cookieFragment = (BigCookieFragment) fragment;
                    cookieFragment.setProgressBarValues();
                }
            }
        }
    }

    /**
     * Sets the stored credit and the DPS to the ActionBar.
     */
    public void setActionDataWithFragmentTransaction() {
        final UserPrefs instance = UserPrefs.getInstance(mCtx);
        Game.setCurrentCookieFloat(instance);

        try {
            // The title comes from the stored credit string, not from Game's cookie count.
            final String formattedValue = UserPrefs.getInstance(mCtx).getCredit("0");
            String moneyDollarsStringFormat =  formattedValue + " " + getString(R.string.dollars);
            ((AppCompatActivity) mCtx).setTitle(moneyDollarsStringFormat);

            final String formatted = Game.getCps().getFormatted();
            final String dps = formatted + " " + getString(R.string.dps);
            ((AppCompatActivity) mCtx).getSupportActionBar().setSubtitle(dps);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only loads the stored value into Game; the title catches up on the next repaint pass while
     * the fragment is visible.
     */
    public void setActionBarDataAfterCasino() {
        final UserPrefs instance = UserPrefs.getInstance(getContext());
        Game.setCurrentCookieFloat(instance);
    }
}
