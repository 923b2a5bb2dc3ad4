/*
 * Switches the screens shown in the fragment_place container, giving each screen a fixed tag so it
 * can be found again. Most select methods first save the clicker Game state to the "preferences"
 * file, then show or add their own fragment. They then hide some screens, which stay in the
 * FragmentManager with their state, and remove others, which are destroyed and built fresh the
 * next time. Each step is committed as its own transaction. The home screen is never removed, only
 * hidden, so selectHomeFrag and setCookiesAfterCasino can reach the same HomeFragment again.
 */
package com.ko.countclickercase.controllers;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.ko.countclickercase.R;
import com.ko.countclickercase.fragment.AccessorizeFragment;
import com.ko.countclickercase.fragment.BaseFragment;
import com.ko.countclickercase.fragment.BestTeamFragment;
import com.ko.countclickercase.fragment.GrenadeFragment;
import com.ko.countclickercase.fragment.HighlightFragment;
import com.ko.countclickercase.fragment.HomeFragment;
import com.ko.countclickercase.fragment.JokesFragment;
import com.ko.countclickercase.fragment.MenuFragment;
import com.ko.countclickercase.fragment.ProfileFragment;
import com.ko.countclickercase.fragment.QuestionsFragment;
import com.ko.countclickercase.fragment.QuizFragment;
import com.ko.countclickercase.fragment.QuizProFragment;
import com.ko.countclickercase.fragment.ServerFragment;
import com.ko.countclickercase.fragment.StatisticFragment;
import com.ko.countclickercase.fragment.TeamFragment;
import com.ko.countclickercase.fragment.TwoThousandFragment;
import com.ko.countclickercase.fragment.WheelFragment;
import com.ko.countclickercase.model.clicker.Game;

public final class MainFragmentManager {

    private FragmentManager mFragmentManager;
    private final Context mCtx;

    /**
     * Each tag is the key under which a screen is registered and looked up. HOME_TAG is public, so
     * code outside this class can find the home fragment.
     */
    private static final String ACCESSORIZE_TAG = "accessorize_tag";
    private static final String ADD_QUESTION_FRAG_TAG = "add_question_frag_tag";
    private static final String BEST_TEAM_TAG = "best_team_tag";
    private static final String GRENADE_TAG = "grenade_tag";
    private static final String HIGHLIGHTS_FRAG_TAG = "highlights_frag_tag";
    public static final String HOME_TAG = "home_tag";
    private static final String JOKES_TAG = "jokes_fragment";
    private static final String MENU_FRAG_TAG = "menu_frag_tag";
    private static final String PROFILE_TAG = "profile_tag";
    private static final String QUIZ_PRO_TAG = "quiz_pro_tag";
    private static final String QUIZ_TAG = "quiz_tag";
    private static final String SEARCH_TAG = "search_tag";
    private static final String STATISTIC_FRAG_TAG = "statistic_frag_tag";
    private static final String TEAM_TAG = "team_tag";
    private static final String TWO_THOUSAND_GAME_TAG = "two_thousand_game_tag";
    private static final String WHEEL_TAG = "spin_tag";


    public MainFragmentManager(FragmentManager fm, Context context)  {
        mFragmentManager = fm;
        mCtx = context;
    }

    /**
     * An existing fragment with this tag is reused and only shown, so state such as a game in
     * progress survives a hide. The new instance passed in is used only when no fragment with that
     * tag exists yet.
     */
    private void addFragment(String tag, BaseFragment frag) {
        Fragment existingFragment = mFragmentManager.findFragmentByTag(tag);
        if (existingFragment != null) mFragmentManager.beginTransaction().show(existingFragment).commit();
        else mFragmentManager.beginTransaction().add(R.id.fragment_place, frag, tag).commit();
    }

    /**
     * When no fragment carries the tag, both this helper and removeFragment do nothing, so screens
     * that were never opened can be listed safely.
     */
    private void hideFragment(String tag) {
        Fragment existingFragment = mFragmentManager.findFragmentByTag(tag);
        if (existingFragment != null) mFragmentManager.beginTransaction().hide(existingFragment).commit();
    }

    private void removeFragment(String tag) {
        Fragment existingFragment = mFragmentManager.findFragmentByTag(tag);
        if (existingFragment != null) mFragmentManager.beginTransaction().remove(existingFragment).commit();
    }

    /**
     * Returns null when the menu has not been added.
     */
    public MenuFragment getCurrentMenuFragment() {
        return (MenuFragment) mFragmentManager.findFragmentByTag(MENU_FRAG_TAG);
    }

    /**
     * Home and accessories are only hidden and keep their state, while the quiz is removed and
     * starts from scratch the next time it opens.
     */
    public void select2048Frag() {
        SharedPreferences prefs = mCtx.getSharedPreferences("preferences", Context.MODE_PRIVATE);
        Game.save(prefs.edit());
        addFragment(TWO_THOUSAND_GAME_TAG, TwoThousandFragment.newInstance());
        hideFragment(HOME_TAG);
        hideFragment(ACCESSORIZE_TAG);
        removeFragment(QUIZ_TAG);
    }

    public void selectAccessorizeFrag() {
        SharedPreferences prefs = mCtx.getSharedPreferences("preferences", Context.MODE_PRIVATE);
        Game.save(prefs.edit());
        addFragment(ACCESSORIZE_TAG, AccessorizeFragment.newInstance());
        hideFragment(HOME_TAG);
        hideFragment(TWO_THOUSAND_GAME_TAG);
        removeFragment(PROFILE_TAG);
        removeFragment(QUIZ_TAG);
    }

    /**
     * The turn flag is used only when the fragment is created; a BestTeamFragment that already
     * exists is shown again without it.
     */
    public void selectBestTeamFrag(boolean isPlayerTurn) {
        SharedPreferences prefs = mCtx.getSharedPreferences("preferences", Context.MODE_PRIVATE);
        Game.save(prefs.edit());
        addFragment(BEST_TEAM_TAG, BestTeamFragment.newInstance(isPlayerTurn));
        hideFragment(HOME_TAG);
        removeFragment(PROFILE_TAG);
    }

    public void selectGrenadeFrag() {
        SharedPreferences prefs = mCtx.getSharedPreferences("preferences", Context.MODE_PRIVATE);
        Game.save(prefs.edit());
        addFragment(GRENADE_TAG, GrenadeFragment.newInstance());
        hideFragment(HOME_TAG);
        hideFragment(ACCESSORIZE_TAG);
        removeFragment(QUIZ_TAG);
        hideFragment(TWO_THOUSAND_GAME_TAG);
        removeFragment(QUIZ_TAG);
    }

    public void selectHighlightsFrag() {
        SharedPreferences prefs = mCtx.getSharedPreferences("preferences", Context.MODE_PRIVATE);
        Game.save(prefs.edit());
        addFragment(HIGHLIGHTS_FRAG_TAG, HighlightFragment.newInstance());
        hideFragment(HOME_TAG);
        hideFragment(TWO_THOUSAND_GAME_TAG);
        removeFragment(PROFILE_TAG);
        removeFragment(QUIZ_TAG);
    }

    /**
     * Unlike the other selectors, this one saves no Game state. It also brings back the action bar
     * and the primary status-bar colour.
     */
    public void selectHomeFrag() {
        hideFragment(ACCESSORIZE_TAG);
        hideFragment(TWO_THOUSAND_GAME_TAG);
        removeFragment(QUIZ_TAG);
        removeFragment(TEAM_TAG);
        removeFragment(SEARCH_TAG);
        removeFragment(PROFILE_TAG);
        StatusAndActionBarController.showActionBar(mCtx);
        Fragment frag = mFragmentManager.findFragmentByTag(HOME_TAG);
        if (frag != null) {
            // A home fragment found again is refreshed through its two setters, because values may
            // have changed while it was hidden; a newly added one gets no such calls here.
            mFragmentManager.beginTransaction().show(frag).commit();
            ((HomeFragment) frag).setBigCookieProgressValue();
            ((HomeFragment) frag).setActionDataWithFragmentTransaction();
        } else {
            mFragmentManager.beginTransaction().add(R.id.fragment_place, HomeFragment.newInstance(), HOME_TAG).commit();
        }
    }

    public void selectJokesFragment() {
        SharedPreferences prefs = mCtx.getSharedPreferences("preferences", Context.MODE_PRIVATE);
        Game.save(prefs.edit());
        addFragment(JOKES_TAG, JokesFragment.newInstance());
        hideFragment(HOME_TAG);
        removeFragment(TWO_THOUSAND_GAME_TAG);
        hideFragment(ACCESSORIZE_TAG);
    }

    /**
     * This always adds a new MenuFragment without checking the tag, and it hides the action bar
     * while setting a black status bar. It hides and removes no other screen.
     */
    public void selectMenuFrag() {
        StatusAndActionBarController.hideActionBar(mCtx, false);
        mFragmentManager.beginTransaction().add(R.id.fragment_place, MenuFragment.newInstance(), MENU_FRAG_TAG).commit();
    }

    /**
     * Here the other screens are hidden and removed before the Game state is saved and the profile
     * is added, which is the reverse of the order used by the other selectors.
     */
    public void selectProfileFrag() {
        hideFragment(HOME_TAG);
        removeFragment(ACCESSORIZE_TAG);
        removeFragment(BEST_TEAM_TAG);
        SharedPreferences prefs = mCtx.getSharedPreferences("preferences", Context.MODE_PRIVATE);
        Game.save(prefs.edit());
        addFragment(PROFILE_TAG, ProfileFragment.newInstance());
    }

    /**
     * Both quiz screens are removed so that a new QuestionsFragment is not left stacked over an
     * unfinished quiz.
     */
    public void selectQuestionsFrag(boolean isPlayerTurn) {
        SharedPreferences prefs = mCtx.getSharedPreferences("preferences", Context.MODE_PRIVATE);
        Game.save(prefs.edit());
        addFragment(ADD_QUESTION_FRAG_TAG, QuestionsFragment.newInstance(isPlayerTurn));
        hideFragment(HOME_TAG);
        hideFragment(TWO_THOUSAND_GAME_TAG);
        removeFragment(PROFILE_TAG);
        removeFragment(QUIZ_TAG);
        removeFragment(QUIZ_PRO_TAG);
    }

    public void selectQuizFrag() {
        SharedPreferences prefs = mCtx.getSharedPreferences("preferences", Context.MODE_PRIVATE);
        Game.save(prefs.edit());
        addFragment(QUIZ_TAG, QuizFragment.newInstance());
        hideFragment(HOME_TAG);
        removeFragment(TWO_THOUSAND_GAME_TAG);
        hideFragment(ACCESSORIZE_TAG);
    }

    public void selectQuizProFrag() {
        SharedPreferences prefs = mCtx.getSharedPreferences("preferences", Context.MODE_PRIVATE);
        Game.save(prefs.edit());
        addFragment(QUIZ_PRO_TAG, QuizProFragment.newInstance());

        hideFragment(HOME_TAG);
        hideFragment(ACCESSORIZE_TAG);
        removeFragment(QUIZ_TAG);
        hideFragment(TWO_THOUSAND_GAME_TAG);
    }

    /**
     * Despite the tag name, the fragment added here is a ServerFragment.
     */
    public void selectSearchFragment() {
        SharedPreferences prefs = mCtx.getSharedPreferences("preferences", Context.MODE_PRIVATE);
        Game.save(prefs.edit());
        addFragment(SEARCH_TAG, ServerFragment.newInstance());
        hideFragment(HOME_TAG);
        removeFragment(TWO_THOUSAND_GAME_TAG);
        hideFragment(ACCESSORIZE_TAG);
        removeFragment(JOKES_TAG);
    }

    public void selectStatisticFrag() {
        SharedPreferences prefs = mCtx.getSharedPreferences("preferences", Context.MODE_PRIVATE);
        Game.save(prefs.edit());
        addFragment(STATISTIC_FRAG_TAG, StatisticFragment.newInstance());

        hideFragment(HOME_TAG);
        hideFragment(TWO_THOUSAND_GAME_TAG);
        removeFragment(PROFILE_TAG);
        removeFragment(QUIZ_TAG);
    }

    public void selectTeamFragment() {
        SharedPreferences prefs = mCtx.getSharedPreferences("preferences", Context.MODE_PRIVATE);
        Game.save(prefs.edit());
        addFragment(TEAM_TAG, TeamFragment.newInstance());
        removeFragment(PROFILE_TAG);
        hideFragment(HOME_TAG);
        removeFragment(TWO_THOUSAND_GAME_TAG);
        hideFragment(ACCESSORIZE_TAG);
    }

    public void selectWheelFragment() {
        SharedPreferences prefs = mCtx.getSharedPreferences("preferences", Context.MODE_PRIVATE);
        Game.save(prefs.edit());
        addFragment(WHEEL_TAG, WheelFragment.newInstance());
        hideFragment(HOME_TAG);
        removeFragment(TWO_THOUSAND_GAME_TAG);
        hideFragment(ACCESSORIZE_TAG);
        removeFragment(JOKES_TAG);
    }

    /**
     * If the home fragment has not been added, this does nothing.
     */
    public void setCookiesAfterCasino() {
        Fragment currentFrag = mFragmentManager.findFragmentByTag(MainFragmentManager.HOME_TAG);
        if (currentFrag != null) {
            ((HomeFragment) currentFrag).setActionBarDataAfterCasino();
        }
    }
}
