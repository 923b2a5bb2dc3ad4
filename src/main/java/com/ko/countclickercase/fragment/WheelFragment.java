/*
 * Runs a prize wheel screen. Each spin picks a random angle from 0 up to 360, maps it to one of
 * twelve 30-degree sectors, and rotates the wheel image with a four-second animation. When the
 * animation ends, the listener reads the same stored angle and applies that sector's outcome: it
 * shows a message in the text switcher and may change the stored credit or key count in UserPrefs.
 * One spin starts as soon as the view is created, and another starts on each press of the spin
 * button. A notice dialog is shown on creation and dismissed when the view is destroyed.
 */
package com.ko.countclickercase.fragment;

import android.app.AlertDialog;
import android.os.Bundle;
import android.support.v7.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.TextSwitcher;
import android.widget.ViewSwitcher;

import com.ko.countclickercase.R;
import com.ko.countclickercase.activity.MainActivity;
import com.ko.countclickercase.controllers.AdsController;
import com.ko.countclickercase.controllers.StatusAndActionBarController;
import com.ko.countclickercase.dialogs.KeysQuantityDialog;
import com.ko.countclickercase.preferences.UserPrefs;
import com.ko.countclickercase.utils.CommonSingleton;
import com.ko.countclickercase.views.WheelMenu;

public final class WheelFragment extends BaseFragment {

    /**
     * Set in setWheel, and makeRandomAnimation uses it, so setWheel must run before the first
     * spin.
     */
    private WheelMenu wheelMenu;
    private Button mSpinBtn;
    private TextSwitcher switchMessage;
    /**
     * Angle chosen by the latest spin. makeRandomAnimation writes it and the animation listener
     * reads it later, so both map the same value to a sector.
     */
    private float mRandomValue;
    /**
     * Created and shown in init and dismissed in onDestroyView.
     */
    private AlertDialog mKeysDialog;

    /**
     * Must run before init, because init installs the factory on switchMessage.
     */
    private void initViews(View view) {
        mSpinBtn = (Button) view.findViewById(R.id.spin_btn);
        switchMessage = (TextSwitcher) view.findViewById(R.id.switchMessage);
    }

    private void init(View view) {
        setWheel(view);

        switchMessage.setFactory(new MyTextSwitcherFactory());

        // The themed context wrapper gives the dialog the custom alert style. The positive button
        // has no listener, so pressing it only closes the dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(getContext(), R.style.AlertDialogCustom));
        builder.setPositiveButton(R.string.ok, null);
        mKeysDialog = builder.setMessage(getString(R.string.you_need_to_win_keys_to)).create();
        mKeysDialog.show();
    }

    public static WheelFragment newInstance() {
        return new WheelFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_wheel, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        StatusAndActionBarController.hideActionBar(getContext(), false);
        AdsController.getInstance().initInterstitialAd(getContext(), "ca-app-pub-0000000000000000/0000000000");
        // Order matters here. initViews finds the switcher, then init finds the wheel and installs
        // the switcher factory, and only after that can the listeners and the first spin use them.
        initViews(view);
        init(view);
        setListeners(view);
        makeRandomAnimation();
    }

    private void setListeners(View view) {
        mSpinBtn.setOnClickListener(new OnSpinBtnWheelListener());
        view.findViewById(R.id.trophy_box).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showTrophies();
            }
        });
    }

    private void showTrophies() {
        new KeysQuantityDialog(getContext()).show();
    }

    private void setWheel(View view) {
        wheelMenu = (WheelMenu) view.findViewById(R.id.wheelMenu);
        wheelMenu.setWheelImage(R.drawable.wheel);
    }

    @Override
    public void onBackAction() {
        // Sets the shared flag first, then removes this fragment and asks the host to show the
        // home fragment. The host must be a MainActivity for the cast to hold.
        CommonSingleton.getInstance().setShowCaseDialog(true);
        getFragmentManager().beginTransaction().remove(this).commit();
        ((MainActivity) getContext()).getMainFragmentManager().selectHomeFrag();
    }

    @Override
    public void onDestroyView() {
        // Dismissing here keeps the dialog window from outliving the fragment's view.
        mKeysDialog.dismiss();
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // This is only a hint to the runtime, and a collection is not guaranteed.
        System.gc();
        super.onDestroy();
    }

    /**
     * Each press starts a new spin, which replaces any rotation still running on the wheel.
     */
    private final class OnSpinBtnWheelListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            makeRandomAnimation();
        }
    }

    /**
     * Shared by every spin, and it does nothing at start or on repeat.
     */
    Animation.AnimationListener animationListener = new Animation.AnimationListener() {

        @Override
        public void onAnimationStart(Animation animation) {
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }

        @Override
        public void onAnimationEnd(Animation animation) {// 12 sectors of 30 degrees each
            if (mRandomValue > 0 && mRandomValue <= 30) {
                switchMessage.setText(getString(R.string.beer));
            } else if (mRandomValue > 30 && mRandomValue <= 60) {
                switchMessage.setText(getString(R.string.spin_again));
                int currentCredit = getCurrentCredit();
                UserPrefs.getInstance(getContext()).setCredit(String.valueOf(currentCredit + 1));
            } else if (mRandomValue > 60 && mRandomValue <= 90) {
                switchMessage.setText(getString(R.string.wine));
                UserPrefs.getInstance(getContext()).setKeysQuantity(UserPrefs.getInstance(getContext()).getKeysQuantity() + 1);
            } else if (mRandomValue > 90 && mRandomValue <= 120) {
                switchMessage.setText(getString(R.string.vodka));
                int currentCredit = getCurrentCredit();
                UserPrefs.getInstance(getContext()).setCredit(String.valueOf(currentCredit - 500));
            } else if (mRandomValue > 120 && mRandomValue <= 150) {
                switchMessage.setText(getString(R.string.rum));
            } else if (mRandomValue > 150 && mRandomValue <= 180) {
                switchMessage.setText(getString(R.string.cider));
                int currentCredit = getCurrentCredit();
                UserPrefs.getInstance(getContext()).setCredit(String.valueOf(currentCredit + 777));
            } else if (mRandomValue > 180 && mRandomValue <= 210) {
                switchMessage.setText(getString(R.string.two_beers));
                int currentCredit = getCurrentCredit();
                UserPrefs.getInstance(getContext()).setCredit(String.valueOf(currentCredit - 777));
            } else if (mRandomValue > 210 && mRandomValue <= 240) {
                switchMessage.setText(getString(R.string.enough_for_today));
                int currentCredit = getCurrentCredit();
                UserPrefs.getInstance(getContext()).setCredit(String.valueOf(currentCredit - 2000));
            } else if (mRandomValue > 240 && mRandomValue <= 270) {
                int currentCredit = getCurrentCredit();
                UserPrefs.getInstance(getContext()).setCredit(String.valueOf(currentCredit + 1000));
                switchMessage.setText(getString(R.string.whiskey));
            } else if (mRandomValue > 270 && mRandomValue <= 300) {
                switchMessage.setText(getString(R.string.tequila));
                UserPrefs.getInstance(getContext()).setKeysQuantity(UserPrefs.getInstance(getContext()).getKeysQuantity() + 1);
            } else if (mRandomValue > 300 && mRandomValue <= 330) {
                switchMessage.setText(getString(R.string.sambuca));
                int currentCredit = getCurrentCredit();
                UserPrefs.getInstance(getContext()).setCredit(String.valueOf(currentCredit - 1000));
            } else if (mRandomValue > 330 && mRandomValue <= 360) {
                switchMessage.setText(getString(R.string.woman));
                int currentCredit = getCurrentCredit();
                UserPrefs.getInstance(getContext()).setCredit(String.valueOf(currentCredit - 1000));
            }
        }

        private int getCurrentCredit() {
            // Credit is stored as a string, and missing credit defaults to "0". Parsing as a
            // double and casting drops any fraction, so "1500.7" gives 1500. Text that isn't a
            // number makes parseDouble throw.
            String credit = UserPrefs.getInstance(getContext()).getCredit("0");
            double v = Double.parseDouble(credit);
            return (int) v;
        }

    };

    private void makeRandomAnimation() {
        wheelMenu.invalidate();
        // Math.random returns a value in [0,1), so the angle is at least 0 and below 360 before
        // the float cast.
        mRandomValue = (float) ((Math.random() * 360)); // returns  0.0 to 359.9

        // Stays 0 when the angle is exactly 0, because every range below excludes 0.
        int sector = 0;

        if (mRandomValue > 0 && mRandomValue <= 30) {
            sector = 0;
        } else if (mRandomValue > 30 && mRandomValue <= 60) {
            sector = 1;
        } else if (mRandomValue > 60 && mRandomValue <= 90) {
            sector = 2;
        } else if (mRandomValue > 90 && mRandomValue <= 120) {
            sector = 3;
        } else if (mRandomValue > 120 && mRandomValue <= 150) {
            sector = 4;
        } else if (mRandomValue > 150 && mRandomValue <= 180) {
            sector = 5;
        } else if (mRandomValue > 180 && mRandomValue <= 210) {
            sector = 6;
        } else if (mRandomValue > 210 && mRandomValue <= 240) {
            sector = 7;
        } else if (mRandomValue > 240 && mRandomValue <= 270) {
            sector = 8;
        } else if (mRandomValue > 270 && mRandomValue <= 300) {
            sector = 9;
        } else if (mRandomValue > 300 && mRandomValue <= 330) {
            sector = 10;
        } else if (mRandomValue > 330 && mRandomValue <= 360) {
            sector = 11;
        }

        // Each sector is 30 degrees, and one extra full turn is added. For an angle of 75, sector
        // 2 gives 360 - 60 + 360 = 660 degrees, which ends 300 degrees past the start.
        float toDegrees = 360 - sector * 30 + (360 * 1); //1 - how much spins you want on one random

        // The pivot is the wheel view's own center, at half its width and half its height.
        RotateAnimation r = new RotateAnimation(0, toDegrees,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f);

        r.setDuration(4000);//how long animation will be
        // Keeps the wheel at its final angle after the animation ends. The next spin starts again
        // from 0, so the wheel jumps back before it turns.
        r.setFillAfter(true);

        // The listener applies the outcome only once the rotation has ended.
        r.setAnimationListener(animationListener);

        wheelMenu.startAnimation(r);
    }

    /**
     * ViewSwitcher calls makeView twice, once for each child it swaps between. The layout is
     * inflated with switchMessage as parent only for layout parameters and is not attached,
     * because the switcher adds the views itself.
     */
    public class MyTextSwitcherFactory implements ViewSwitcher.ViewFactory {
        @Override
        public View makeView() {
            return LayoutInflater.from(getContext()).inflate(R.layout.wheel_switcher_view, switchMessage, false);
        }
    }
}
