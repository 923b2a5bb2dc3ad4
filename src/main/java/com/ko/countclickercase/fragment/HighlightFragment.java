/*
 * Shows the highlights layout, with the action bar hidden through StatusAndActionBarController.
 * Back removes this fragment and selects the home fragment in MainActivity.
 */
package com.ko.countclickercase.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ko.countclickercase.R;
import com.ko.countclickercase.activity.MainActivity;
import com.ko.countclickercase.controllers.StatusAndActionBarController;

public class HighlightFragment extends BaseFragment {

    public static HighlightFragment newInstance() {
        return new HighlightFragment();
    }

    @Override
    public void onBackAction() {
        getFragmentManager().beginTransaction().remove(this).commit();
        ((MainActivity) getContext()).getMainFragmentManager().selectHomeFrag();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_highlights, container, false);
    }

    /**
     * Requests a garbage collection run as the fragment is destroyed; the JVM may ignore it.
     */
    @Override
    public void onDestroy() {
        System.gc();
        super.onDestroy();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        StatusAndActionBarController.hideActionBar(getContext(), false);
    }
}
