/*
 * Screen for a turn-based fight against one of two predefined opponents, chosen by an integer id
 * carried in the launching Intent. onCreate shows a one-time tutorial dialog, binds the views and
 * applies the app typeface. It then builds a CombatsController for the chosen opponent, fills in
 * the name, image and HP texts, and finally attaches listeners. Each press of the ready button
 * calls AdsController's showAdFullScreenRandom and then passes the chosen attack and defence radio
 * groups and both HP views to the controller's makeMove. Tapping the aim box opens SpotOnActivity.
 */
package com.ko.countclickercase.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.view.ContextThemeWrapper;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ko.countclickercase.AppApplication;
import com.ko.countclickercase.R;
import com.ko.countclickercase.controllers.AdsController;
import com.ko.countclickercase.controllers.CombatsController;
import com.ko.countclickercase.controllers.StatusAndActionBarController;
import com.ko.countclickercase.model.combatsfight.OpponentFighter;
import com.ko.countclickercase.preferences.UserPrefs;

import java.util.HashMap;

public final class CombatsActivity extends AppCompatActivity {

    /**
     * Extra key shared by getIntent, which writes the id, and getOpponentId, which reads it.
     */
    private static final String OPPONENT_ID = "opponent_id";
    /**
     * Keyed by opponent id; setFightData fills only ids 0 and 1.
     */
    private HashMap<Integer, OpponentFighter> mOpponents = new HashMap<>();
    private Button mReadyBtn;
    private RadioGroup mAttackRg;
    private RadioGroup mDefenceRg;
    private TextView mYourHPTv;
    private TextView mEnemyHPTv;
    private TextView mOpponentNameTv;
    private View mOpponentIv;
    private CombatsController mCombatsController;

    /**
     * Callers should pass 0 or 1, the only ids setFightData maps; any other id makes the lookup
     * return null before it is dereferenced.
     */
    public static Intent getIntent(Context context, int opponentId) {
        Intent intent = new Intent(context, CombatsActivity.class);
        intent.putExtra(OPPONENT_ID, opponentId);
        return intent;
    }

    /**
     * With no extras the first opponent, id 0, is used; a missing key inside the bundle also reads
     * back as 0.
     */
    private int getOpponentId() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null)
            return bundle.getInt(OPPONENT_ID);
        else
            return 0;
    }

    private void initListeners() {
        ((RelativeLayout) findViewById(R.id.aim_box)).setOnClickListener(v -> {
            startActivity(SpotOnActivity.getIntent(this));
        });
        mReadyBtn.setOnClickListener(new ReadyOnClickListener());
    }

    private void initViews() {
        mReadyBtn = (Button) findViewById(R.id.ready_btn);
        mAttackRg = (RadioGroup) findViewById(R.id.attack_rg);
        mDefenceRg = (RadioGroup) findViewById(R.id.defence_rg);
        mYourHPTv = (TextView) findViewById(R.id.you_hp_tv);
        mEnemyHPTv = (TextView) findViewById(R.id.enemy_hp_tv);
        mOpponentIv = findViewById(R.id.opponent_iv);
        // mReadyBtn is assigned above because initViewsSetTypefaces sets its typeface.
        initViewsSetTypefaces();
        StatusAndActionBarController.hideActionBar(this, false);
    }

    private void initViewsSetTypefaces() {
        ((TextView) findViewById(R.id.player_name_tv)).setTypeface(AppApplication.getAppTypeface());
        // mOpponentNameTv is assigned here rather than in initViews, and setFightData uses it, so
        // initViews must run before setData.
        mOpponentNameTv = (TextView) findViewById(R.id.opponent_name_tv);
        mOpponentNameTv.setTypeface(AppApplication.getAppTypeface());
        ((RadioButton) findViewById(R.id.attack_one_rb)).setTypeface(AppApplication.getAppTypeface());
        ((RadioButton) findViewById(R.id.attack_two_rb)).setTypeface(AppApplication.getAppTypeface());
        ((RadioButton) findViewById(R.id.attack_three_rb)).setTypeface(AppApplication.getAppTypeface());
        ((RadioButton) findViewById(R.id.attack_four_rb)).setTypeface(AppApplication.getAppTypeface());
        ((RadioButton) findViewById(R.id.attack_five_rb)).setTypeface(AppApplication.getAppTypeface());
        ((RadioButton) findViewById(R.id.defence_one_rb)).setTypeface(AppApplication.getAppTypeface());
        ((RadioButton) findViewById(R.id.defence_two_rb)).setTypeface(AppApplication.getAppTypeface());
        ((RadioButton) findViewById(R.id.defence_three_rb)).setTypeface(AppApplication.getAppTypeface());
        ((RadioButton) findViewById(R.id.defence_four_rb)).setTypeface(AppApplication.getAppTypeface());
        ((RadioButton) findViewById(R.id.defence_five_rb)).setTypeface(AppApplication.getAppTypeface());
        mReadyBtn.setTypeface(AppApplication.getAppTypeface());
    }

    @Override
    public void onBackPressed() {
        finish();
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.combats_activity);
        // initViews must come before setData and initListeners, which use the views it binds;
        // mCombatsController is created in setData before any click can reach the listener.
        showTutorialDialog();
        initViews();
        setData();
        initListeners();
    }

    private void setData() {
        // set level data
        setFightData();
        AdsController.getInstance().initInterstitialAd(this, "ca-app-pub-0000000000000000/0000000000");
    }

    private void setFightData() {
        // The map is rebuilt on every onCreate, then the opponent for the Intent's id is looked up
        // from it.
        mOpponents.put(0, new OpponentFighter(110, getString(R.string.herrobrine), R.drawable.enemy_one_img));
        mOpponents.put(1, new OpponentFighter(115, getString(R.string.herrobrine_two), R.drawable.enemy_two_img));
        OpponentFighter opponent = mOpponents.get(getOpponentId());
        mCombatsController = new CombatsController(opponent, this);
        mOpponentNameTv.setText(opponent.getName());
        // The controller writes the starting HP of both fighters into the two text views.
        mCombatsController.setYourAndEnemyHP(mYourHPTv, mEnemyHPTv);
        mOpponentIv.setBackgroundResource(opponent.getDrawableImage());
    }

    private void showTutorialDialog() {
        UserPrefs userPrefs = UserPrefs.getInstance(this);
        // The default false means the first visit shows the dialog; the flag is stored as true
        // before showing, so it appears once even if the screen is closed at once.
        if (!userPrefs.getCombatsTutorialDialog(false)) {
            userPrefs.setCombatsTutorialDialog(true);
            AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.AlertDialogCustom));
            builder.setPositiveButton(R.string.ok, null);
            builder.setMessage(getString(R.string.defeat_herrobrine)).create().show();
        }
    }

    private final class ReadyOnClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // The ad call runs before the move is resolved on each press.
            AdsController.getInstance().showAdFullScreenRandom();
            mCombatsController.makeMove(mAttackRg, mDefenceRg, mYourHPTv, mEnemyHPTv);
        }
    }
}
