package com.ko.countclickercase.adapters;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.ko.countclickercase.R;
import com.ko.countclickercase.fragment.BigCookieFragment;
import com.ko.countclickercase.fragment.UpgradesFragment;

import java.util.Locale;

/**
 * A {@link FragmentPagerAdapter} that returns a fragment corresponding to one of the sections/tabs/pages.
 */
public final class SectionsPagerAdapter extends FragmentPagerAdapter {

    /**
     * Both fragments are created once with the adapter. FragmentPagerAdapter calls getItem only
     * when the FragmentManager has no fragment for that page yet.
     */
    private BigCookieFragment mBigCookieFragment = BigCookieFragment.newInstance();
    private UpgradesFragment mUpgradesFragment = UpgradesFragment.newInstance();
    private Context mCtx;

    public SectionsPagerAdapter(FragmentManager fm, Context ctx) {
        super(fm);
        mCtx = ctx;
    }

    /**
     * The count must match the cases in getItem and getPageTitle.
     */
    @Override
    public int getCount() {
        // Show 2 total pages.
        return 2;
    }

    @Override
    public Fragment getItem(int position) {
        // getItem is called to instantiate the fragment for the given page.
        Fragment fragment;
        switch (position) {
            case 0:
                fragment = mBigCookieFragment;
                break;
            case 1:
                fragment = mUpgradesFragment;
                break;
            // Any position outside 0..1 falls back to the first page.
            default:
                fragment = mBigCookieFragment;
                break;
        }
        return fragment;
    }

    /**
     * After a recreation the pager shows the pages the FragmentManager restored, not the ones
     * created here: keep the one shown for each position, so getItem hands out that one.
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        final Fragment fragment = (Fragment) super.instantiateItem(container, position);
        if (position == 1) mUpgradesFragment = (UpgradesFragment) fragment;
        else mBigCookieFragment = (BigCookieFragment) fragment;
        return fragment;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        Locale l = Locale.getDefault();
        switch (position) {
            case 0:
                // The title is upper-cased with the default locale.
                return mCtx.getString(R.string.title_section2).toUpperCase(l);
            case 1:
                return mCtx.getString(R.string.title_section3).toUpperCase(l);
        }
        // Positions other than 0 and 1 have no title.
        return null;
    }
}
