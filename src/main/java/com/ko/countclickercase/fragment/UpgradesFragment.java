/*
 * Runs the shop screen: a grid of upgrades, eleven building views and a checkout panel that opens
 * and closes by animating its layout weight. Choosing a building in BuildingClickListener, or an
 * upgrade through upgradeClick, records the choice in Game, fills the panel and expands it. The
 * buy button then buys the selected item through Game and refreshes the building view, the upgrade
 * grid and the action bar subtitle. Back collapses an open panel and finishes the activity when it
 * is already closed.
 */
package com.ko.countclickercase.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ko.countclickercase.AppApplication;
import com.ko.countclickercase.R;
import com.ko.countclickercase.adapters.ImageAdapter;
import com.ko.countclickercase.model.clicker.CookieFloat;
import com.ko.countclickercase.model.clicker.Game;
import com.ko.countclickercase.views.BuildingView;

public final class UpgradesFragment  extends BaseFragment{

    private GridView mUpgradesGv;
    private RelativeLayout mCheckoutBox;
    private LinearLayout mBuildingsBox;
    private TextView mCheckoutTv;

    /**
     * Checkout panel views filled by upgradeClick and BuildingClickListener; they stay null until
     * initViews assigns them in onViewCreated.
     */
    private TextView  mCheckTitleTv;
    private TextView  mCheckDescriptionTv;
    private TextView   mCheckCookiesTv;
    private View mCheckImageIv;

    public static UpgradesFragment newInstance() {
        return new UpgradesFragment();
    }
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.upgrades_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // initViews must run first, since init and the listeners use the fields it assigns.
        initViews(view);
        init();
        initViewsSetListeners(view);
        super.onViewCreated(view, savedInstanceState);
    }

    private void init(){
        mUpgradesGv.setAdapter(new ImageAdapter(getContext(), 1));
    }

    private void initViews(View view){
        mUpgradesGv = view.findViewById(R.id.upgrade_box);
        mCheckoutBox = view.findViewById(R.id.checkout);
        mBuildingsBox = view.findViewById(R.id.buildings_layout);
        mCheckoutTv = view.findViewById(R.id.check_quote);

        mCheckTitleTv = view.findViewById(R.id.check_title);
        mCheckDescriptionTv = view.findViewById(R.id.check_description);
        mCheckCookiesTv = view.findViewById(R.id.check_cookies);
        mCheckImageIv =  view.findViewById(R.id.check_image);
    }

    private void initViewsSetListeners(View view){
        view.findViewById(R.id.close_checkout_iv).setOnClickListener(new CloseCheckoutTvClickListener());
        TextView checkTextView = view.findViewById(R.id.check_buy);
        checkTextView.setOnClickListener(new BuyClickListener());
        checkTextView.setTypeface(AppApplication.getAppTypeface());

        // One listener instance serves all eleven building views; it tells them apart by each
        // view's building id, not by view id.
        BuildingClickListener buildingClickListener = new BuildingClickListener();
        view.findViewById(R.id.building_view_one).setOnClickListener(buildingClickListener);
        view.findViewById(R.id.building_view_two).setOnClickListener(buildingClickListener);
        view.findViewById(R.id.building_view_three).setOnClickListener(buildingClickListener);
        view.findViewById(R.id.building_view_four).setOnClickListener(buildingClickListener);
        view.findViewById(R.id.building_view_five).setOnClickListener(buildingClickListener);
        view.findViewById(R.id.building_view_six).setOnClickListener(buildingClickListener);
        view.findViewById(R.id.building_view_seven).setOnClickListener(buildingClickListener);
        view.findViewById(R.id.building_view_eight).setOnClickListener(buildingClickListener);
        view.findViewById(R.id.building_view_nine).setOnClickListener(buildingClickListener);
        view.findViewById(R.id.building_view_ten).setOnClickListener(buildingClickListener);
        view.findViewById(R.id.building_view_eleven).setOnClickListener(buildingClickListener);
    }

    private void showCheckoutBox(){
        // Starts from the panel's current weight, so a half-closed panel grows on to weight 1 over
        // 300 ms; the cast requires the panel to sit in a LinearLayout.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mCheckoutBox.getLayoutParams();
        ExpandAnimation expandAni = new ExpandAnimation(params.weight, 1f,mCheckoutBox);
        expandAni.setDuration(300);
        mCheckoutBox.startAnimation(expandAni);
    }

    private void hideCheckoutBox(){
        try {
            // A height of zero means the panel is collapsed, and back then finishes the hosting
            // activity; otherwise back only animates the weight to 0. Any exception here, such as
            // a failed cast, is printed and ignored.
            if (mCheckoutBox.getHeight() > 0) {
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mCheckoutBox.getLayoutParams();
                ExpandAnimation expandAni = new ExpandAnimation(params.weight, 0f,mCheckoutBox);
                expandAni.setDuration(300);
                mCheckoutBox.startAnimation(expandAni);
            }
            else {
                ((AppCompatActivity)getContext()).finish();
            }
        }
        catch (Exception ex){
            ex.printStackTrace();
        }
    }

    public void upgradeClick(Game.UpgradeManager.Upgrade up) {
        // Building -1 is selected before the upgrade is selected by id; the buy listener then
        // branches on Game.bselected to choose what to buy.
        Game.selectBuilding(-1);
        Game.selectUpgrade(up.id);
        mCheckTitleTv.setText(getString(R.string.great_investment));
        mCheckDescriptionTv.setText(up.desc);
        mCheckCookiesTv.setText(new CookieFloat(up.price).getFormattedRounded());
        mCheckImageIv.setBackgroundResource(up.image);
        showCheckoutBox();
    }

    @Override
    public void onBackAction() {
        hideCheckoutBox();
    }

    private final class BuyClickListener implements View.OnClickListener {

        public void onClick(View v) {
            // Buildings and upgrades are bought in separate branches; each purchase method returns
            // -1 on failure, reported here as not enough money.
            if( Game.bselected) {
                int bnumber = Game.buyBuilding();
                if(bnumber!=-1) {
                    Toast.makeText(getContext(), getString(R.string.bought), Toast.LENGTH_SHORT).show();
                    // The returned building number doubles as the child index in mBuildingsBox, so
                    // the layout's building views must follow Game's numbering; buying building 3
                    // updates the fourth child's cost and count.
                    BuildingView view = (BuildingView)mBuildingsBox.getChildAt(bnumber);
                    view.setCost(Game.getBuildingCost(bnumber).getFormattedRounded());
                    view.setN(Game.getBuildingN(bnumber));
                    // Rebuilding the adapter redraws the upgrade grid, and the subtitle then shows
                    // the new rate from Game.getCps; the panel stays open, so the same building
                    // can be bought again.
                    mUpgradesGv.setAdapter(new ImageAdapter(getContext(), 1));
                    ((AppCompatActivity)getContext()).getSupportActionBar().setSubtitle(Game.getCps().getFormatted()+" "+ getString(R.string.dps));
                }
                else {
                    Toast.makeText(getContext(), getString(R.string.not_enough_money_come_back_later), Toast.LENGTH_SHORT).show();
                }
            }
            else {
                int unumber = Game.buyUpgrade();
                if(unumber!=-1){
                    mUpgradesGv.setAdapter(new ImageAdapter(getContext(), 1));
                    ((AppCompatActivity)getContext()).getSupportActionBar().setSubtitle(Game.getCps().getFormatted()+" "+ getString(R.string.dps));

                    // After an upgrade purchase the panel collapses, unlike after a building
                    // purchase.
                    hideCheckoutBox();
                }
                else {
                    Toast.makeText(getContext(), getString(R.string.not_enough_money_come_back_later), Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    private final class BuildingClickListener implements View.OnClickListener {

        public void onClick(View v) {
            BuildingView buildingView = (BuildingView)v;
            String buildingId = buildingView.getBuildingId();
            int b;
            // Tries numbers 0 through 11 and selects the first whose singular name, taken as the
            // quantity string for count 1, equals the view's building id.
            for (b = 0; b <= 11; b++) {
                if (buildingId.equals(getResources().getQuantityString(Game.getBuildingName(b), 1))) {
                    Game.selectBuilding(b);
                    break;
                }
            }

            // Name, description, total income with the dps label and drawable are all looked up by
            // the number b the loop ended on.
            mCheckTitleTv.setText(getResources().getQuantityString(Game.getBuildingName(b), 1));
            mCheckDescriptionTv.setText(getString(Game.getBuildingDesc(b)));
            mCheckCookiesTv.setText("+"+Game.getBuildingTotalIncome(b).getFormatted() +" "+ getString(R.string.dps));
            mCheckImageIv.setBackgroundResource(Game.getBuildingDraw(b));
            mCheckoutTv.setAlpha(0);
            showCheckoutBox();
        }
    }

    private final class CloseCheckoutTvClickListener implements View.OnClickListener {

        public void onClick(View v) {
            hideCheckoutBox();
        }
    }

    /**
     * Animates a view's LinearLayout weight from a start to an end value; going from 0 to 1,
     * halfway through the weight is 0 + 1 × 0.5 = 0.5.
     */
    public final class ExpandAnimation extends Animation {
        private final float mStartWeight;
        private final float mDeltaWeight;
        private final View mContent;

        public ExpandAnimation(float startWeight, float endWeight, View content) {
            mStartWeight = startWeight;
            mDeltaWeight = endWeight - mStartWeight;
            mContent = content;
        }

        @Override
        protected void applyTransformation(float interpolatedTime, Transformation t) {
            LinearLayout.LayoutParams lp =
                    (LinearLayout.LayoutParams)mContent.getLayoutParams();
            // Setting the params again each frame makes the parent LinearLayout lay out the panel
            // with the new weight.
            lp.weight = (mStartWeight + mDeltaWeight * interpolatedTime);
            mContent.setLayoutParams(lp);
        }

        @Override
        public boolean willChangeBounds() {
            // Reports that the animation changes the view's bounds, since it resizes the panel
            // rather than only transforming its drawing.
            return true;
        }
    }
}
