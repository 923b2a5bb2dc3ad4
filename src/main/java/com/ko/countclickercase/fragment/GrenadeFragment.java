/*
 * Shows a list of four maps. Each entry carries a map image, a map name, a list of localized
 * grenade tips and a second drawable, and GrenadesAdapter displays them. Tapping a row opens a
 * GrenadeDialog built from that entry's getDrawable(). Back removes this fragment and asks
 * MainActivity's fragment manager to show home. The entries are rebuilt from string resources each
 * time the view is created.
 */
package com.ko.countclickercase.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.ko.countclickercase.R;
import com.ko.countclickercase.activity.MainActivity;
import com.ko.countclickercase.adapters.GrenadesAdapter;
import com.ko.countclickercase.controllers.StatusAndActionBarController;
import com.ko.countclickercase.dialogs.GrenadeDialog;
import com.ko.countclickercase.model.GrenadeEntity;

import java.util.ArrayList;
import java.util.List;

public class GrenadeFragment extends BaseFragment {

    public static GrenadeFragment newInstance() {
        return new GrenadeFragment();
    }

    /**
     * The cast assumes the adapter returns the GrenadeEntity at the tapped position. Only the
     * entry's drawable is passed to the dialog.
     */
    private final AdapterView.OnItemClickListener onGrenadeListener = (parent, view, position, id) -> {
        final GrenadeEntity grenade = (GrenadeEntity) parent.getItemAtPosition(position);

        new GrenadeDialog(getContext(), grenade.getDrawable()).show();
    };

    /**
     * Removes this fragment before selecting home. commit() only schedules the removal, so it
     * takes effect after this method returns.
     */
    @Override
    public void onBackAction() {
        getFragmentManager().beginTransaction().remove(this).commit();

        ((MainActivity) getContext()).getMainFragmentManager().selectHomeFrag();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_grenade, container, false);
    }

    /**
     * Requests a garbage collection run as the fragment is destroyed; the JVM is free to ignore
     * it.
     */
    @Override
    public void onDestroy() {
        System.gc();
        super.onDestroy();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Hides the action bar while this list is shown.
        StatusAndActionBarController.hideOnlyActionBar(getContext());

        final ListView mGrenadeLv = (ListView) view.findViewById(R.id.grenades_lv);
        // The capacity of 3 is only a starting size; the list grows to hold all four map entries.
        final List<GrenadeEntity> mGrenadeEntities = new ArrayList<>(3);
        // Seventeen dust2 tips, kept in resource order.
        final ArrayList<String> mDustTvArray = new ArrayList<>();

        mDustTvArray.add(getString(R.string.grenade_one_one));
        mDustTvArray.add(getString(R.string.grenade_one_two));
        mDustTvArray.add(getString(R.string.grenade_one_three));
        mDustTvArray.add(getString(R.string.grenade_one_four));
        mDustTvArray.add(getString(R.string.grenade_one_five));
        mDustTvArray.add(getString(R.string.grenade_one_six));
        mDustTvArray.add(getString(R.string.grenade_one_seven));
        mDustTvArray.add(getString(R.string.grenade_one_eight));
        mDustTvArray.add(getString(R.string.grenade_one_nine));
        mDustTvArray.add(getString(R.string.grenade_one_ten));
        mDustTvArray.add(getString(R.string.grenade_one_eleven));
        mDustTvArray.add(getString(R.string.grenade_one_twelve));
        mDustTvArray.add(getString(R.string.grenade_one_thitreen));
        mDustTvArray.add(getString(R.string.grenade_one_fourteen));
        mDustTvArray.add(getString(R.string.grenade_one_fifteen));
        mDustTvArray.add(getString(R.string.grenade_one_sixteen));
        mDustTvArray.add(getString(R.string.grenade_one_seventeen));
        mGrenadeEntities.add(new GrenadeEntity(R.drawable.de_dust2,
                "de_dust2", mDustTvArray, R.drawable.dustmanp));

        // Seven inferno tips.
        final ArrayList<String> mInfernoTvArray = new ArrayList<>();

        mInfernoTvArray.add(getString(R.string.grenade_two_one));
        mInfernoTvArray.add(getString(R.string.grenade_two_two));
        mInfernoTvArray.add(getString(R.string.grenade_two_three));
        mInfernoTvArray.add(getString(R.string.grenade_two_four));
        mInfernoTvArray.add(getString(R.string.grenade_two_five));
        mInfernoTvArray.add(getString(R.string.grenade_two_six));
        mInfernoTvArray.add(getString(R.string.grenade_two_seven));
        mGrenadeEntities.add(new GrenadeEntity(R.drawable.de_imferno_map,
                "de_inferno", mInfernoTvArray, R.drawable.infernomap));

        // Eleven mirage tips.
        final ArrayList<String> mMirageTvArray = new ArrayList<>();

        mMirageTvArray.add(getString(R.string.grenade_three_one));
        mMirageTvArray.add(getString(R.string.grenade_three_two));
        mMirageTvArray.add(getString(R.string.grenade_three_three));
        mMirageTvArray.add(getString(R.string.grenade_three_four));
        mMirageTvArray.add(getString(R.string.grenade_three_five));
        mMirageTvArray.add(getString(R.string.grenade_three_six));
        mMirageTvArray.add(getString(R.string.grenade_three_seven));
        mMirageTvArray.add(getString(R.string.grenade_three_eight));
        mMirageTvArray.add(getString(R.string.grenade_three_nine));
        mMirageTvArray.add(getString(R.string.grenade_three_ten));
        mMirageTvArray.add(getString(R.string.grenade_three_eleven));
        mGrenadeEntities.add(new GrenadeEntity(R.drawable.de_mirage,
                "de_mirage", mMirageTvArray, R.drawable.mirage));

        // Cache has a single tip.
        final ArrayList<String> mCacheTvArray = new ArrayList<>();

        mCacheTvArray.add(getString(R.string.cache_pop_flash));
        mGrenadeEntities.add(new GrenadeEntity(R.drawable.cache_big,
                "de_cache", mCacheTvArray, R.drawable.cache));

        mGrenadeLv.setAdapter(new GrenadesAdapter(getContext(), mGrenadeEntities));
        mGrenadeLv.setOnItemClickListener(onGrenadeListener);
    }
}
