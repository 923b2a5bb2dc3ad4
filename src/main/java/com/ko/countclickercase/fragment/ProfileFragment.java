/*
 * Builds the profile screen from values kept in UserPrefs: a rank badge, a credit total, four
 * skill ratings and four buyable team members, plus tiles that hand navigation to MainActivity's
 * fragment manager or start SpotOnActivity. onViewCreated does all the reading and wiring in one
 * pass, and fillMembersList must fill teamMembers before the team section indexes it with the
 * TEAM_MEMBER constants. A tap on a member box runs buyTeamMember, which deducts the price from
 * the stored credit and saves the matching soldier flag. It then refreshes the box, its label and
 * the total through setTotalMoney. The smiley flyout menu remembers its last pick in
 * smileyFlyoutMenuSelectionId, which onViewCreated reapplies after the menu is configured.
 */
package com.ko.countclickercase.fragment;

import android.app.AlertDialog;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.ko.countclickercase.R;
import com.ko.countclickercase.activity.MainActivity;
import com.ko.countclickercase.activity.SpotOnActivity;
import com.ko.countclickercase.controllers.StatusAndActionBarController;
import com.ko.countclickercase.model.TeamVirtualMember;
import com.ko.countclickercase.preferences.UserPrefs;
import com.ko.countclickercase.utils.RankUtil;
import com.ko.countclickercase.views.flyoutmenu.EmojiFlyoutMenu;
import com.ko.countclickercase.views.flyoutmenu.FlyoutMenuView;
import com.ko.countclickercase.views.flyoutmenu.ToolFlyoutMenu;

import java.util.ArrayList;
import java.util.List;

public final class ProfileFragment extends BaseFragment {

    /**
     * Looked up in onViewCreated before configureSmileyFlyoutMenu runs, which needs this field to
     * be set.
     */
    FlyoutMenuView smileyFlyoutMenu;

    /**
     * Positions in teamMembers, in the order fillMembersList adds them, and case labels in
     * buyTeamMember's switch. As final fields with constant initializers they count as
     * compile-time constants, which the switch requires.
     */
    private final int TEAM_MEMBER_0 = 0;
    private final int TEAM_MEMBER_1 = 1;
    private final int TEAM_MEMBER_2 = 2;
    private final int TEAM_MEMBER_3 = 3;

    /**
     * Id of the last smiley picked, written by the selection listener and reapplied in
     * onViewCreated. It lives on the fragment instance, so it survives a rebuilt view but starts
     * at 0, the first emoji, for a new instance.
     */
    int smileyFlyoutMenuSelectionId = 0;

    /**
     * Filled by fillMembersList with entries 0 to 3 matching the soldier_one to soldier_four
     * views, and read by index in onViewCreated and buyTeamMember.
     */
    private ArrayList<TeamVirtualMember> teamMembers = new ArrayList<>();

    public static ProfileFragment newInstance() {
        return new ProfileFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_profile, container, false);
    }


    /**
     * Parses the stored credit as a double and casts it to int, which drops the fraction toward
     * zero: a stored "1234.9" shows as 1234 between the dollars_total label and the dollar sign. A
     * credit string that is not a number makes parseDouble throw NumberFormatException.
     */
    private void setTotalMoney(TextView totalMoney) {
        totalMoney.setText(getString(R.string.dollars_total) + " " +
                (int) Double.parseDouble(UserPrefs.getInstance(getContext()).getCredit("0")) + getString(R.string.dollar_sign));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        StatusAndActionBarController.hideActionBar(getContext(), false);

        smileyFlyoutMenu = (FlyoutMenuView) view.findViewById(R.id.smileyFlyoutMenu);
        configureToolFlyoutMenu();
        configureSmileyFlyoutMenu();
        // Must follow configureSmileyFlyoutMenu, because the adapter holding the items with these
        // ids is set there.
        smileyFlyoutMenu.setSelectedMenuItemById(smileyFlyoutMenuSelectionId);

        // Must run before the team section below, which calls teamMembers.get with indices 0 to 3.
        fillMembersList();

        // The cast requires the fragment to be hosted in MainActivity, and any other host throws
        // ClassCastException; the same holds for the best team and statistics tiles and for
        // onBackAction.
        view.findViewById(R.id.garage_box).setOnClickListener(v -> {
            ((MainActivity)getContext()).getMainFragmentManager().selectAccessorizeFrag();
        });

        view.findViewById(R.id.aim_box).setOnClickListener(v -> {
            startActivity(SpotOnActivity.getIntent(getContext()));
        });

        view.findViewById(R.id.user_iv).setOnClickListener(v -> {
            Toast toast = Toast.makeText(getContext(), getString(R.string.yeah_this_is_you),
                    Toast.LENGTH_SHORT );
            toast.show();
        });

        UserPrefs userPrefs = UserPrefs.getInstance(getContext());
        final View avatar = view.findViewById(R.id.user_rank_iv);
        // Rank comes from the longest unbroken run of winter flags starting at winter_one. All
        // nine give GLOBAL ELITE, each missing flag from the top drops one step, and an unset
        // winter_one gives SILVER I. A later flag without the earlier ones does not count, so
        // winter_one, winter_two and winter_four set with winter_three unset give SILVER III.
        if (userPrefs.getBoolean("winter_one") && userPrefs.getBoolean("winter_two") &&
                userPrefs.getBoolean("winter_three") && userPrefs.getBoolean("winter_four")
                && userPrefs.getBoolean("winter_five") && userPrefs.getBoolean("winter_six")
                && userPrefs.getBoolean("winter_seven") && userPrefs.getBoolean("winter_eight")
                && userPrefs.getBoolean("winter_nine")) {
            avatar.setBackgroundResource(RankUtil.getDrawableIdByKey("GLOBAL ELITE"));
        } else if (userPrefs.getBoolean("winter_one") && userPrefs.getBoolean("winter_two") &&
                userPrefs.getBoolean("winter_three") && userPrefs.getBoolean("winter_four")
                && userPrefs.getBoolean("winter_five") && userPrefs.getBoolean("winter_six")
                && userPrefs.getBoolean("winter_seven") && userPrefs.getBoolean("winter_eight")) {
            avatar.setBackgroundResource(RankUtil.getDrawableIdByKey("MASTER GUARDIAN II"));
        } else if (userPrefs.getBoolean("winter_one") && userPrefs.getBoolean("winter_two") &&
                userPrefs.getBoolean("winter_three") && userPrefs.getBoolean("winter_four")
                && userPrefs.getBoolean("winter_five") && userPrefs.getBoolean("winter_six")
                && userPrefs.getBoolean("winter_seven")) {
            avatar.setBackgroundResource(RankUtil.getDrawableIdByKey("GOLD NOVA MASTER"));
        } else if (userPrefs.getBoolean("winter_one") && userPrefs.getBoolean("winter_two") &&
                userPrefs.getBoolean("winter_three") && userPrefs.getBoolean("winter_four")
                && userPrefs.getBoolean("winter_five") && userPrefs.getBoolean("winter_six")) {
            avatar.setBackgroundResource(RankUtil.getDrawableIdByKey("GOLD NOVA II"));
        } else if (userPrefs.getBoolean("winter_one") && userPrefs.getBoolean("winter_two") &&
                userPrefs.getBoolean("winter_three") && userPrefs.getBoolean("winter_four")
                && userPrefs.getBoolean("winter_five")) {
            avatar.setBackgroundResource(RankUtil.getDrawableIdByKey("GOLD NOVA I"));
        } else if (userPrefs.getBoolean("winter_one") && userPrefs.getBoolean("winter_two") &&
                userPrefs.getBoolean("winter_three") && userPrefs.getBoolean("winter_four")) {
            avatar.setBackgroundResource(RankUtil.getDrawableIdByKey("SILVER ELITE"));
        } else if (userPrefs.getBoolean("winter_one") && userPrefs.getBoolean("winter_two") &&
                userPrefs.getBoolean("winter_three")) {
            avatar.setBackgroundResource(RankUtil.getDrawableIdByKey("SILVER IV"));
        } else if (userPrefs.getBoolean("winter_one") && userPrefs.getBoolean("winter_two")) {
            avatar.setBackgroundResource(RankUtil.getDrawableIdByKey("SILVER III"));
        } else if (userPrefs.getBoolean("winter_one")) {
            avatar.setBackgroundResource(RankUtil.getDrawableIdByKey("SILVER II"));
        } else {
            avatar.setBackgroundResource(RankUtil.getDrawableIdByKey("SILVER I"));
        }

        TextView tactics = (TextView) view.findViewById(R.id.tactics_tv);
        TextView riskyCapitan = (TextView) view.findViewById(R.id.risky_tv);
        TextView baseHolding = (TextView) view.findViewById(R.id.base_holding_tv);
        TextView gameKnowledge = (TextView) view.findViewById(R.id.game_knowledge_tv);

        TextView totalMoney = (TextView) view.findViewById(R.id.total_money_tv);
        setTotalMoney(totalMoney);

        // The tactics rating changes only on exact steps of 5 up to 20 and on anything above 20. A
        // value such as 7, or a negative one, matches no branch and leaves the text unchanged.
        int tacticsInt = userPrefs.getProgress2048(0);
        if (tacticsInt == 0) {
            tactics.setText(getString(R.string.tactics) + " " + getString(R.string.statistics_one));
        } else if (tacticsInt == 5) {
            tactics.setText(getString(R.string.tactics) + " " + getString(R.string.statistics_two));
        } else if (tacticsInt == 10) {
            tactics.setText(getString(R.string.tactics) + " " + getString(R.string.statistics_three));
        } else if (tacticsInt == 15) {
            tactics.setText(getString(R.string.tactics) + " " + getString(R.string.statistics_four));
        } else if (tacticsInt == 20) {
            tactics.setText(getString(R.string.tactics) + " " + getString(R.string.statistics_five));
        } else if (tacticsInt > 20) {
            tactics.setText(getString(R.string.tactics) + " " + getString(R.string.statistics_six));
        }

        // Casino attendance is split into six bands: under 2, 2 to 4, 5 to 7, 8 to 10, 11 to 12,
        // and 13 or more. For example, 9 falls in the 8 to 10 band and shows statistics_four. The
        // lower-bound test in each else-if is already implied by the failed branch above it.
        int casino = userPrefs.getCasinoAttendance(0);
        if (casino < 2) {
            riskyCapitan.setText(getString(R.string.risky_capitan) + " " + getString(R.string.statistics_one));
        } else if (casino >= 2 && casino < 5) {
            riskyCapitan.setText(getString(R.string.risky_capitan) + " " + getString(R.string.statistics_two));
        } else if (casino >= 5 && casino < 8) {
            riskyCapitan.setText(getString(R.string.risky_capitan) + " " + getString(R.string.statistics_three));
        } else if (casino >= 8 && casino < 11) {
            riskyCapitan.setText(getString(R.string.risky_capitan) + " " + getString(R.string.statistics_four));
        } else if (casino >= 11 && casino < 13) {
            riskyCapitan.setText(getString(R.string.risky_capitan) + " " + getString(R.string.statistics_five));
        } else if (casino >= 13) {
            riskyCapitan.setText(getString(R.string.risky_capitan) + " " + getString(R.string.statistics_six));
        }

        // Levels ONE to THREE are read through getLevelShootingDone, and FOUR to EIGHT through
        // separate getters that default to false. As with the rank, only an unbroken run from
        // level ONE counts toward the higher ratings. ONE alone, or ONE and TWO without THREE,
        // gives statistics_one. No levels at all falls to the else branch, which also gives
        // statistics_one.
        if (userPrefs.getLevelShootingDone("ONE") && userPrefs.getLevelShootingDone("TWO") &&
                userPrefs.getLevelShootingDone("THREE") && userPrefs.getLevelFourShooting(false)
                && userPrefs.getLevelFiveShooting(false) && userPrefs.getLevelSixShooting(false)
                && userPrefs.getLevelSevenShooting(false) && userPrefs.getLevelEightShooting(false)) {
            baseHolding.setText(getString(R.string.base_holding) + " " + getString(R.string.statistics_six));
        } else if (userPrefs.getLevelShootingDone("ONE") && userPrefs.getLevelShootingDone("TWO") &&
                userPrefs.getLevelShootingDone("THREE") && userPrefs.getLevelFourShooting(false)
                && userPrefs.getLevelFiveShooting(false) && userPrefs.getLevelSixShooting(false)
                && userPrefs.getLevelSevenShooting(false)) {
            baseHolding.setText(getString(R.string.base_holding) + " " + getString(R.string.statistics_five));
        } else if (userPrefs.getLevelShootingDone("ONE") && userPrefs.getLevelShootingDone("TWO") &&
                userPrefs.getLevelShootingDone("THREE") && userPrefs.getLevelFourShooting(false)
                && userPrefs.getLevelFiveShooting(false)) {
            baseHolding.setText(getString(R.string.base_holding) + " " + getString(R.string.statistics_four));
        } else if (userPrefs.getLevelShootingDone("ONE") && userPrefs.getLevelShootingDone("TWO") &&
                userPrefs.getLevelShootingDone("THREE") && userPrefs.getLevelFourShooting(false)) {
            baseHolding.setText(getString(R.string.base_holding) + " " + getString(R.string.statistics_three));
        } else if (userPrefs.getLevelShootingDone("ONE") && userPrefs.getLevelShootingDone("TWO") &&
                userPrefs.getLevelShootingDone("THREE")) {
            baseHolding.setText(getString(R.string.base_holding) + " " + getString(R.string.statistics_two));
        } else if (userPrefs.getLevelShootingDone("ONE")) {
            baseHolding.setText(getString(R.string.base_holding) + " " + getString(R.string.statistics_one));
        } else {
            baseHolding.setText(getString(R.string.base_holding) + " " + getString(R.string.statistics_one));
        }

        // Uses the same bands as the casino rating, applied to the value from getCurrentQuestion;
        // for example, 12 shows statistics_five and 0 shows statistics_one.
        int csGoInt = userPrefs.getCurrentQuestion(0);
        if (csGoInt < 2) {
            gameKnowledge.setText(getString(R.string.cs_g_knowledge) + " " + getString(R.string.statistics_one));
        } else if (csGoInt >= 2 && csGoInt < 5) {
            gameKnowledge.setText(getString(R.string.cs_g_knowledge) + " " + getString(R.string.statistics_two));
        } else if (csGoInt >= 5 && csGoInt < 8) {
            gameKnowledge.setText(getString(R.string.cs_g_knowledge) + " " + getString(R.string.statistics_three));
        } else if (csGoInt >= 8 && csGoInt < 11) {
            gameKnowledge.setText(getString(R.string.cs_g_knowledge) + " " + getString(R.string.statistics_four));
        } else if (csGoInt >= 11 && csGoInt < 13) {
            gameKnowledge.setText(getString(R.string.cs_g_knowledge) + " " + getString(R.string.statistics_five));
        } else if (csGoInt >= 13) {
            gameKnowledge.setText(getString(R.string.cs_g_knowledge) + " " + getString(R.string.statistics_six));
        }


        TextView teamMemberOnePrice = (TextView) view.findViewById(R.id.soldier_one_tv);
        TextView teamMemberTwoePrice = (TextView) view.findViewById(R.id.soldier_two_tv);
        TextView teamMemberThreePrice = (TextView) view.findViewById(R.id.soldier_three_tv);
        TextView teamMemberFourPrice = (TextView) view.findViewById(R.id.soldier_four_tv);

        // A bought member shows the in_your_team label. Otherwise the price string is formatted
        // with the member's price, such as 5000 for the first.
        if (teamMembers.get(TEAM_MEMBER_0).isBought()) {
            teamMemberOnePrice.setText(getString(R.string.in_your_team));
        } else {
            teamMemberOnePrice.setText(getString(R.string.price, teamMembers.get(TEAM_MEMBER_0).getPrice()));
        }

        if (teamMembers.get(TEAM_MEMBER_1).isBought()) {
            teamMemberTwoePrice.setText(getString(R.string.in_your_team));
        } else {
            teamMemberTwoePrice.setText(getString(R.string.price, teamMembers.get(TEAM_MEMBER_1).getPrice()));
        }

        if (teamMembers.get(TEAM_MEMBER_2).isBought()) {
            teamMemberThreePrice.setText(getString(R.string.in_your_team));
        } else {
            teamMemberThreePrice.setText(getString(R.string.price, teamMembers.get(TEAM_MEMBER_2).getPrice()));
        }



        if (teamMembers.get(TEAM_MEMBER_3).isBought()) {
            teamMemberFourPrice.setText(getString(R.string.in_your_team));
        } else {
            teamMemberFourPrice.setText(getString(R.string.price, teamMembers.get(TEAM_MEMBER_3).getPrice()));
        }



        final View teamMemberOneBox = view.findViewById(R.id.soldier_one_box);
        final View teamMemberTwoBox = view.findViewById(R.id.soldier_two_box);
        final View teamMemberThreeBox = view.findViewById(R.id.soldier_three_box);
        final View teamMemberFourBox = view.findViewById(R.id.soldier_four_box);

        // Unbought members are dimmed to half opacity, and buyTeamMember sets them back to full
        // opacity after a purchase.
        if (!teamMembers.get(TEAM_MEMBER_0).isBought()) teamMemberOneBox.setAlpha(0.5f);
        if (!teamMembers.get(TEAM_MEMBER_1).isBought()) teamMemberTwoBox.setAlpha(0.5f);
        if (!teamMembers.get(TEAM_MEMBER_2).isBought()) teamMemberThreeBox.setAlpha(0.5f);
        if (!teamMembers.get(TEAM_MEMBER_3).isBought()) teamMemberFourBox.setAlpha(0.5f);

        // Each box passes 1.0f as the alpha to apply after a successful purchase, along with the
        // views that buyTeamMember updates.
        teamMemberOneBox.setOnClickListener(v -> {
            buyTeamMember(1.0f, totalMoney, teamMemberOneBox, teamMemberOnePrice, TEAM_MEMBER_0);
        });

        teamMemberTwoBox.setOnClickListener(v -> {
            buyTeamMember(1.0f, totalMoney, teamMemberTwoBox, teamMemberTwoePrice, TEAM_MEMBER_1);
        });

        teamMemberThreeBox.setOnClickListener(v -> {
            buyTeamMember(1.0f, totalMoney, teamMemberThreeBox, teamMemberThreePrice, TEAM_MEMBER_2);
        });

        teamMemberFourBox.setOnClickListener(v -> {
            buyTeamMember(1.0f, totalMoney, teamMemberFourBox, teamMemberFourPrice, TEAM_MEMBER_3);
        });


        view.findViewById(R.id.best_team_box).setOnClickListener(v -> {
            ((MainActivity)getContext()).getMainFragmentManager().selectBestTeamFrag(true);
        });

        view.findViewById(R.id.statistics_box).setOnClickListener(v -> {
            ((MainActivity)getContext()).getMainFragmentManager().selectStatisticFrag();
        });
    }

    /**
     * Buys the member at index teamMember only when the stored credit is strictly greater than its
     * price, so a credit equal to the price is refused with a toast. For example, a credit of
     * 12000 and member 1 at 10000 leave "2000.0" stored, because the new credit is saved through
     * Double.toString. After saving, it sets the soldier flag for that index, restores the box
     * alpha, shows the member's speech in a dialog and updates both labels.
     */
    private void buyTeamMember(float alpha, TextView totalMoney, View teamMemberBox, TextView teamMemberPrice, int teamMember) {
        double currentCredit = Double.parseDouble(UserPrefs.getInstance(getContext()).getCredit("0"));
        if (currentCredit > teamMembers.get(teamMember).getPrice()) {
            UserPrefs.getInstance(getContext()).
                    setCredit(Double.toString(currentCredit -
                            teamMembers.get(teamMember).getPrice()));
            // Maps the index to its soldier flag in UserPrefs, which fillMembersList reads back as
            // the bought state the next time the view is built.
            switch (teamMember) {
                case TEAM_MEMBER_0:
                    UserPrefs.getInstance(getContext()).setSoldierOne(true);
                    break;
                case TEAM_MEMBER_1:
                    UserPrefs.getInstance(getContext()).setSoldierTwo(true);
                    break;
                case TEAM_MEMBER_2:
                    UserPrefs.getInstance(getContext()).setSoldierThree(true);
                    break;
                case TEAM_MEMBER_3:
                    UserPrefs.getInstance(getContext()).setSoldierFour(true);
                    break;
            }
            teamMemberBox.setAlpha(alpha);
            showAlertDialogBought(teamMembers.get(teamMember).getTextSpeech());
            teamMemberPrice.setText(getString(R.string.in_your_team));

            // Reads back the credit just saved, so the total shown matches what is stored.
            setTotalMoney(totalMoney);
        } else {
            Toast toast = Toast.makeText(getContext(), getString(R.string.not_enough_money_come_back_later),
                    Toast.LENGTH_LONG );
            toast.show();
        }
    }

    /**
     * Appends the four members in index order with prices 5000, 10000, 20000 and 30000. Each takes
     * its bought state from the matching soldier flag and its dialog text from a string resource.
     */
    private void fillMembersList() {
        UserPrefs userPrefs = UserPrefs.getInstance(getContext());
        teamMembers.add(new TeamVirtualMember(userPrefs.getSoldierOne(), 5000, getString(R.string.i_ll_help_you)));
        teamMembers.add(new TeamVirtualMember(userPrefs.getSoldierTwo(), 10000, getString(R.string.i_ll_help_you_two)));
        teamMembers.add(new TeamVirtualMember(userPrefs.getSoldierThree(), 20000, getString(R.string.i_ll_help_you_three)));
        teamMembers.add(new TeamVirtualMember(userPrefs.getSoldierFour(), 30000, getString(R.string.i_ll_help_you_four)));
    }

    @Override
    public void onDestroy() {
        System.gc();
        super.onDestroy();
    }

    /**
     * Wraps the context in the AlertDialogCustom theme for styling. The OK button has no listener,
     * so tapping it only dismisses the dialog.
     */
    private void showAlertDialogBought(String message) {
        AlertDialog alertDialog =
                new AlertDialog.Builder(new ContextThemeWrapper(getContext(), R.style.AlertDialogCustom))
                        .setMessage(message)
                        .setPositiveButton(getString(R.string.ok), null)
                        .create();

        alertDialog.show();
    }

    @Override
    public void onBackAction() {
        // Removes this fragment before asking the main fragment manager to show the home screen.
        getFragmentManager().beginTransaction().remove(this).commit();
        ((MainActivity)getContext()).getMainFragmentManager().selectHomeFrag();
    }

    /**
     * Builds eight menu items whose ids come from menuItems.size(), so each id equals its index 0
     * to 7 and matches smileyFlyoutMenuSelectionId. emojiCodes and charCodes are paired by index,
     * so both arrays must keep the same length.
     */
    void configureSmileyFlyoutMenu() {
        final int[] emojiCodes = { 0x1f60d, 0x1f605, 0x1f60a, 0x1f613, 0x1f61e, 0x1f620, 0x1f622, 0x1f4a9 };
        final int[] charCodes = { 'A', 'B', 'C', 'D', 'E', 'F', 'G', 'H' };

        // Below API level 16 plain letters are shown instead of emojis.
        final boolean emojisSupported = Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN;

        final int color = ContextCompat.getColor(getContext(), R.color.smileyMenuCharColor);
        // Both sizes are half of their dimension resources.
        final float menuItemSize = 0.5f * getResources().getDimension(R.dimen.smiley_menu_item_size);
        final float buttonSize = 0.5f * getResources().getDimension(R.dimen.flyout_menu_button_size);

        final List<FlyoutMenuView.MenuItem> menuItems = new ArrayList<FlyoutMenuView.MenuItem>();
        for (int i = 0; i < emojiCodes.length; ++i)
            menuItems.add(new EmojiFlyoutMenu.MenuItem(menuItems.size(), emojisSupported ? emojiCodes[i] : charCodes[i], menuItemSize, color));

        smileyFlyoutMenu.setLayout(new FlyoutMenuView.GridLayout(2, 0));
        smileyFlyoutMenu.setAdapter(new FlyoutMenuView.ArrayAdapter<FlyoutMenuView.MenuItem>(menuItems));

        // The button starts on the first emoji code whatever the API level. After a pick it shows
        // the picked item's code, which is a letter on older devices.
        final EmojiFlyoutMenu.ButtonRenderer renderer = new EmojiFlyoutMenu.ButtonRenderer(emojiCodes[0], buttonSize, color);
        smileyFlyoutMenu.setButtonRenderer(renderer);

        smileyFlyoutMenu.setSelectionListener(new FlyoutMenuView.SelectionListener() {
            @Override
            public void onItemSelected(FlyoutMenuView parent, FlyoutMenuView.MenuItem item) {
                // Stores the id so onViewCreated can reselect this item when the view is rebuilt.
                smileyFlyoutMenuSelectionId = item.getId();
                renderer.setEmojiCode(((EmojiFlyoutMenu.MenuItem)item).getEmojiCode());
            }

            @Override
            public void onDismissWithoutSelection(FlyoutMenuView parent) { }
        });
    }

    void configureToolFlyoutMenu() {
        final float alphaCheckerSize = getResources().getDimension(R.dimen.alpha_checker_size);
        final int fillColor = ContextCompat.getColor(getContext(), R.color.toolFillColor);
        final int alphaCheckerColor = ContextCompat.getColor(getContext(), R.color.alphaCheckerColor);

        final List<FlyoutMenuView.MenuItem> items = new ArrayList<FlyoutMenuView.MenuItem>();
        for (int i = 0; i < 6; ++i)
            items.add(new ToolFlyoutMenu.MenuItem(items.size(), (i + 1) / 6.0f, false, alphaCheckerSize, alphaCheckerColor, fillColor));
        for (int i = 0; i < 6; ++i)
            items.add(new ToolFlyoutMenu.MenuItem(items.size(), (i + 1) / 6.0f, true, alphaCheckerSize, alphaCheckerColor, fillColor));
    }
}
