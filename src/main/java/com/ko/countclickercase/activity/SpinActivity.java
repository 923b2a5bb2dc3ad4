/*
 * Runs a case-opening spin. onCreate reads a CaseEntity from the intent extra keyed by its
 * canonical class name, places each weapon image between two shadow strips in a horizontal strip,
 * and fills a grid with all weapons. The spin button records the strip width and scrolls to its
 * end. Each time MyScollView reports that scrolling stopped, the listener advances
 * animationScrollCounter and either scrolls back, jumps to a random weapon, or opens
 * OpenedCaseDialog with the won drawable. Backing out sets a flag in CommonSingleton before
 * finishing.
 */
package com.ko.countclickercase.activity;

import android.content.res.Resources;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ko.countclickercase.R;
import com.ko.countclickercase.adapters.WeaponCaseAdapter;
import com.ko.countclickercase.controllers.StatusAndActionBarController;
import com.ko.countclickercase.dialogs.OpenedCaseDialog;
import com.ko.countclickercase.model.goods.CaseEntity;
import com.ko.countclickercase.model.goods.CaseWeapon;
import com.ko.countclickercase.utils.CommonSingleton;
import com.ko.countclickercase.views.MyScollView;

import java.util.ArrayList;

public class SpinActivity extends AppCompatActivity {

    private CaseEntity caseEntity;
    /**
     * Drawable id of the weapon picked in the final jump, and the strip width captured at the last
     * spin click (0 before any click).
     */
    private int mCurrentWeaponDrawableWin, scrollingBoxWidth;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Tells the shared singleton to show the case dialog again once this screen closes.
        CommonSingleton.getInstance().setShowCaseDialog(true);
        finish();
    }

    /**
     * Spin state. A spin moves 1→2 (scroll back), 2→3 (land on a weapon, set 0), then 0 shows
     * the dialog and returns to 1. A spin should start only at 1.
     */
    private int animationScrollCounter = 1;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_spin);
        StatusAndActionBarController.setPrimaryStatusBar(this);
        caseEntity = getIntent().getParcelableExtra(CaseEntity.class.getCanonicalName());
        final MyScollView scrollView = (MyScollView) findViewById(R.id.scrollView);

        // Scrolls back and forth a few times, then stops on a random weapon and shows it
        scrollView.setOnScrollStoppedListener(() -> {
            // Counter 0 means the final jump has stopped: the dialog shows and the counter returns
            // to 1, ready for another spin.
            if(animationScrollCounter==0){
                new OpenedCaseDialog(SpinActivity.this, mCurrentWeaponDrawableWin).show();
                animationScrollCounter++;
            } else {
                animationScrollCounter++;
                // From 1, the first stop makes the counter 2 and scrolls back to 0; the next stop
                // makes it 3 and takes this branch.
                if (animationScrollCounter >= 3) {
                    // Picks a position from 1 to n: with 5 weapons and a random value of 0.62,
                    // 0.62*5+1 = 4.1 truncates to 4, which is weapon index 3.
                    int leftRightPostion = (int) (Math.random() * caseEntity.getWeapons().size() + 1);
                    int allscreen = scrollingBoxWidth / caseEntity.getWeapons().size() + 14;
                    // Math.random()*1 is below 1, so the cast yields 0.
                    int jitter = (int) (Math.random() * 1);

                    mCurrentWeaponDrawableWin = caseEntity.getWeapons().get(leftRightPostion - 1).getDrawableId();

                    // With a 1000 px strip and 5 weapons: allscreen = 200+14 = 214, and position 4
                    // gives 214*4 + 0 - 200*2 = 456.
                    scrollView.scrollTo(allscreen * leftRightPostion + jitter - scrollingBoxWidth / caseEntity.getWeapons().size() * 2, 0);
                    // Each scroll restarts the scroller task so the stop listener fires again.
                    scrollView.startScrollerTask();

                    animationScrollCounter = 0;
                } else if (animationScrollCounter % 2 == 1) {
                    scrollView.smoothScrollTo(scrollingBoxWidth, 0);
                    scrollView.startScrollerTask();
                } else {
                    scrollView.smoothScrollTo(0, 0);
                    scrollView.startScrollerTask();
                }
            }

        });

        Resources res = getResources();

        final LinearLayout scrollingLinearLayout = (LinearLayout) findViewById(R.id.scrolling_linear_box);

        for (CaseWeapon weapon : caseEntity.getWeapons()) {
            ImageView childAdd = new ImageView(this);
            View shadowLeftView = new View(this);
            // A 7 px wide strip with height -1, which is MATCH_PARENT.
            shadowLeftView.setLayoutParams(new LinearLayout.LayoutParams(7, -1));
            shadowLeftView.setBackgroundDrawable(res.getDrawable(R.drawable.shadow_receipt_horizontal_one));

            View shadowRightView = new View(this);
            shadowRightView.setLayoutParams(new LinearLayout.LayoutParams(7, -1));
            shadowRightView.setBackgroundDrawable(res.getDrawable(R.drawable.shadow_receipt_horizontal_two));

            childAdd.setAdjustViewBounds(true);


            childAdd.setImageDrawable(res.getDrawable(weapon.getDrawableId()));
            scrollingLinearLayout.addView(shadowLeftView);
            scrollingLinearLayout.addView(childAdd);
            scrollingLinearLayout.addView(shadowRightView);
        }

        GridView mPrizesGrid = (GridView) findViewById(R.id.weapons_grid_view);
        WeaponCaseAdapter weaponsAdapter = new WeaponCaseAdapter(this, (ArrayList<CaseWeapon>) caseEntity.getWeapons());
        mPrizesGrid.setAdapter(weaponsAdapter);



        final Button spinBtn = (Button) findViewById(R.id.spin_btn);
        spinBtn.setOnClickListener(v -> {
            // The width is measured at click time, after layout, and the stop listener's position
            // math reuses it.
            scrollingBoxWidth = scrollingLinearLayout.getWidth();
            scrollView.smoothScrollTo(scrollingBoxWidth, 0);
            scrollView.startScrollerTask();
        });
    }
}
