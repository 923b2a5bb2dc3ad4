/*
 * Shows ten bubble-shooting missions, each with a done flag read from UserPrefs, and starts
 * BubbleShootActivity when one is tapped. onCreate sets the layout and runs init, which hides the
 * action bar, prepares an interstitial ad, styles the title and shows the tutorial dialog; setData
 * then builds the list and attaches the click listener. onResume rebuilds the list, so done flags
 * refresh after returning from a game. The chosen mission is handed over through the public static
 * fields levelSelected and selected, both written before BubbleShootActivity starts, not through
 * intent extras.
 */
package com.ko.countclickercase.activity.bubbleshot;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.view.ContextThemeWrapper;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.ko.countclickercase.AppApplication;
import com.ko.countclickercase.R;
import com.ko.countclickercase.adapters.MissionsAdapter;
import com.ko.countclickercase.controllers.AdsController;
import com.ko.countclickercase.controllers.StatusAndActionBarController;
import com.ko.countclickercase.model.Mission;
import com.ko.countclickercase.preferences.UserPrefs;

import java.util.ArrayList;
import java.util.List;

public final class LevelMenuActivity extends AppCompatActivity {

    private ListView mMissionsListView;
    /**
     * Static, so the value is shared by every instance and outlives this activity; it holds the
     * last choice made anywhere in the process.
     */
    public static String levelSelected;
    /**
     * Raw mission id of the last tap, set even when it has no word name below.
     */
    public static int selected;


    /**
     * The cast holds only while the adapter's items are Mission objects, as setListData supplies.
     */
    private final AdapterView.OnItemClickListener levelSelectListener = (parent, view, position, id) -> {
        Mission mission = (Mission)parent.getItemAtPosition(position);
        preformSelection(mission);
    };

    /**
     * Builds a plain intent with no extras; callers start it themselves.
     */
    public static Intent getIntent(Context context) {
        return new Intent(context, LevelMenuActivity.class);
    }

    private void init() {
        StatusAndActionBarController.hideActionBar(this, false);
        AdsController.getInstance().initInterstitialAd(this, "YOUR_BUBBLE_MENU_AD_UNIT_ID");
        initViews();
        // Runs on every onCreate, so the tutorial reappears whenever the activity is recreated,
        // for example after a rotation.
        showTutorialDialog();
    }

    private void initViews() {
        mMissionsListView = (ListView) findViewById(R.id.missions_lv);
        TextView titleTv = (TextView) findViewById(R.id.missions_title_tv);
        Typeface typeface = AppApplication.getAppTypeface();
        titleTv.setTypeface(typeface);
    }

    /**
     * Maps mission ids 1 to 10 to a word name, the key under which BubbleShootActivity marks a won
     * level done. Any other id matches no case, so levelSelected keeps its previous value (null if
     * nothing was chosen yet), and BubbleShootActivity is still started.
     */
    private void preformSelection(Mission mission) {
        selected = mission.getId();
        switch (selected) {
            case 1:
                levelSelected = "ONE";
                break;
            case 2:
                levelSelected = "TWO";
                break;

            case 3:
                levelSelected = "THREE";
                break;

            case 4:
                levelSelected = "FOUR";
                break;

            case 5:
                levelSelected = "FIVE";
                break;

            case 6:
                levelSelected = "SIX";
                break;

            case 7:
                levelSelected = "SEVEN";
                break;

            case 8:
                levelSelected = "EIGHT";
                break;

            case 9:
                levelSelected = "NINE";
                break;

            case 10:
                levelSelected = "TEN";
                break;
        }
        // Reached for any id, matched or not, so the game always opens once a row is tapped.
        this.startActivity(new Intent(this, BubbleShootActivity.class));
    }

    private void setData() {
        setListData();
        mMissionsListView.setOnItemClickListener(levelSelectListener);
    }

    private void setListData() {
        UserPrefs prefs = UserPrefs.getInstance(this);
        List<Mission> missions = new ArrayList<>(11);
        // Missions 1 to 3 read their flag by word key, the same words preformSelection assigns;
        // missions 4 to 10 read it through per-level getters, each called with false.
        missions.add(new Mission(1, getString(R.string.mission_one), R.drawable.mission_one,
                prefs.getLevelShootingDone("ONE")));
        missions.add(new Mission(2, getString(R.string.mission_two), R.drawable.mission_two,
                prefs.getLevelShootingDone("TWO")));
        missions.add(new Mission(3, getString(R.string.mission_three), R.drawable.mission_four,
                prefs.getLevelShootingDone("THREE")));
        missions.add(new Mission(4, getString(R.string.mission_four), R.drawable.mission_five,
                prefs.getLevelFourShooting(false)));
        missions.add(new Mission(5, getString(R.string.mission_five), R.drawable.mission_seven,
                prefs.getLevelFiveShooting(false)));
        missions.add(new Mission(6, getString(R.string.mission_six), R.drawable.mission_eight,
                prefs.getLevelSixShooting(false)));
        missions.add(new Mission(7, getString(R.string.mission_seven), R.drawable.mission_nine,
                prefs.getLevelSevenShooting(false)));
        missions.add(new Mission(8, getString(R.string.mission_eight), R.drawable.mission_ten,
                prefs.getLevelEightShooting(false)));
        missions.add(new Mission(9, getString(R.string.mission_nine), R.drawable.mission_eleven,
                prefs.getLevelNineShooting(false)));
        missions.add(new Mission(10, getString(R.string.mission_ten), R.drawable.mission_twelve,
                prefs.getLevelTenShooting(false)));

        // A new adapter is built on each call, so every setData replaces the whole list with
        // freshly read flags.
        MissionsAdapter adapter = new MissionsAdapter(LevelMenuActivity.this, missions);
        mMissionsListView.setAdapter(adapter);
    }


    private void showTutorialDialog() {
        ContextThemeWrapper dialogTheme = new ContextThemeWrapper(this, R.style.AlertDialogCustom);
        AlertDialog.Builder builder = new AlertDialog.Builder(dialogTheme);
        // A null listener means OK only dismisses the dialog.
        builder.setPositiveButton(R.string.ok, null);
        builder.setMessage(getString(R.string.click_at));
        builder.create().show();
    }

    @Override
    public void onBackPressed() {


        // The ad call is made before the activity closes.
        AdsController.getInstance().showAdFullScreenRandom();
        finish();
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_selection2);
        init();
        setData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The list view is already set by onCreate before the first onResume, so on a fresh start
        // setData runs twice: once from onCreate and once here.
        if (mMissionsListView != null) {
            setData();
        }
    }
}
