package com.ko.countclickercase.fragment;

import android.support.v4.app.Fragment;

/**
 * General fragment class holder
 */
public abstract class BaseFragment extends Fragment {

	/**
	 * Each subclass defines its own back navigation. The ones here remove themselves and select
	 * another screen.
	 */
	public abstract void onBackAction();
}
