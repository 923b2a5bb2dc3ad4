/*
 * Shows the statistics screen: it inflates its layout, hides the action bar once the view exists,
 * and on back removes itself and has the main activity's fragment manager switch to the profile
 * screen.
 */
package com.ko.countclickercase.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ko.countclickercase.R;
import com.ko.countclickercase.activity.MainActivity;
import com.ko.countclickercase.controllers.StatusAndActionBarController;

public class StatisticFragment extends BaseFragment{

    public static StatisticFragment newInstance() {
        return new StatisticFragment();
    }

    @Override
    public void onBackAction() {
        getFragmentManager().beginTransaction().remove(this).commit();
        ((MainActivity) getContext()).getMainFragmentManager().selectProfileFrag();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_statistic,container,false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        StatusAndActionBarController.hideActionBar(getContext(),false);
    }

    @Override
    public void onDestroy() {
        // Requests a garbage collection as the fragment is destroyed; the call is only a hint to
        // the runtime, and super.onDestroy still runs afterwards.
        System.gc();
        super.onDestroy();
    }
}
