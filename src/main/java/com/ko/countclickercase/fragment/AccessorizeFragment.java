/*
 * Shows a grid of 32 weapon skins and lets the user buy them with credit stored in UserPrefs.
 * onViewCreated runs init, which shows a one-time tutorial and builds the catalogue from fixed
 * data plus each item's saved bought flag. It then binds the grid view and attaches the adapter
 * and click listener. A click goes through preformBuy, which deducts the price from the stored
 * credit string and marks the item bought both in the list and under its name in UserPrefs. It
 * then rebuilds the grid adapter so the change shows.
 */
package com.ko.countclickercase.fragment;

import android.app.AlertDialog;
import android.os.Bundle;
import android.support.v7.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.Toast;

import com.ko.countclickercase.R;
import com.ko.countclickercase.activity.MainActivity;
import com.ko.countclickercase.adapters.GridWeaponAdapter;
import com.ko.countclickercase.controllers.AdsController;
import com.ko.countclickercase.controllers.StatusAndActionBarController;
import com.ko.countclickercase.model.goods.CaseWeapon;
import com.ko.countclickercase.preferences.UserPrefs;

import java.util.ArrayList;

public final class AccessorizeFragment extends BaseFragment {
	/**
	 * Catalogue in display order. Each item's id equals its index plus one, which preformBuy
	 * relies on when writing an item back.
	 */
	private ArrayList<CaseWeapon> weapons;
	private GridView mWeaponsGrid;
	private GridWeaponAdapter adapter;

	/**
	 * Rebuilt from scratch on each call. The bought flag of each item is read from UserPrefs under
	 * the string that preformBuy later saves through getName, so purchases survive restarts.
	 */
	private void fillWeaponsCollection() {
		final UserPrefs prefs = UserPrefs.getInstance(getContext());

		// Capacity matches the 32 items added below.
		weapons = new ArrayList<>(32);

		//1st collection
		weapons.add(new CaseWeapon(1, "winter_one", R.drawable.winter_one, prefs.getBoolean("winter_one"),
				2500, -1));
		weapons.add(new CaseWeapon(2, "winter_two", R.drawable.winter_two, prefs.getBoolean("winter_two"),
				2000, -1));
		weapons.add(new CaseWeapon(3, "winter_three", R.drawable.winter_three, prefs.getBoolean("winter_three"),
				4000, -1));
		weapons.add(new CaseWeapon(4, "winter_four", R.drawable.winter_four, prefs.getBoolean("winter_four"),
				4000, -1));
		weapons.add(new CaseWeapon(5, "winter_five", R.drawable.winter_five, prefs.getBoolean("winter_five"),
				8000, -1));
		weapons.add(new CaseWeapon(6, "winter_six", R.drawable.winter_six, prefs.getBoolean("winter_six"),
				10000, -1));
		weapons.add(new CaseWeapon(7, "winter_seven", R.drawable.winter_seven, prefs.getBoolean("winter_seven"),
				10000, -1));
		weapons.add(new CaseWeapon(8, "winter_eight", R.drawable.winter_eight, prefs.getBoolean("winter_eight"),
				12000, -1));
		weapons.add(new CaseWeapon(9, "winter_nine", R.drawable.winter_nine, prefs.getBoolean("winter_nine"),
				16000, -1));
		weapons.add(new CaseWeapon(10, "winter_ten", R.drawable.winter_ten, prefs.getBoolean("winter_ten"),
				16000, -1));
		weapons.add(new CaseWeapon(11, "winter_eleven", R.drawable.winter_eleven, prefs.getBoolean("winter_eleven"),
				16000, -1));
		weapons.add(new CaseWeapon(12, "winter_twelve", R.drawable.winter_twelve, prefs.getBoolean("winter_twelve"),
				20000, -1));
		weapons.add(new CaseWeapon(13, "winter_thirteen", R.drawable.winter_thirteen, prefs.getBoolean("winter_thirteen"),
				20000, -1));
		weapons.add(new CaseWeapon(14, "winter_fourteen", R.drawable.winter_fourteen, prefs.getBoolean("winter_fourteen"),
				150000, -1));
		weapons.add(new CaseWeapon(15, "winter_fifteen", R.drawable.winter_fifteen, prefs.getBoolean("winter_fifteen"),
				300000, -1));
		weapons.add(new CaseWeapon(16, "winter_sixteen", R.drawable.winter_sixteen, prefs.getBoolean("winter_sixteen"),
				300000, -1));

		//2nd collection
		weapons.add(new CaseWeapon(17, "phenix_ONE", R.drawable.phenix_one,prefs.getBoolean("phenix_ONE"),
				2500, -1));
		// Keys in this collection mix letter case. Each key read here must match exactly what
		// getName returns for the item, or a bought item would load as not bought.
		weapons.add(new CaseWeapon(18, "phenix_TWO", R.drawable.phenix_two,prefs.getBoolean("phenix_TWO"),
				2000, -1));
		weapons.add(new CaseWeapon(19, "phenix_THREE", R.drawable.phenix_three,prefs.getBoolean("phenix_THREE"),
				4000, -1));
		weapons.add(new CaseWeapon(20, "phenix_Four", R.drawable.phenix_four,prefs.getBoolean("phenix_Four"),
				5000, -1));
		weapons.add(new CaseWeapon(21, "phenix_five", R.drawable.phenix_five,prefs.getBoolean("phenix_five"),
				8000, -1));
		weapons.add(new CaseWeapon(22, "phenix_six", R.drawable.phenix_six,prefs.getBoolean("phenix_six"),
				8000, -1));
		weapons.add(new CaseWeapon(23, "phenix_seven", R.drawable.phenix_seven,prefs.getBoolean("phenix_seven"),
				10000, -1));
		weapons.add(new CaseWeapon(24, "phenix_eight", R.drawable.phenix_eight,prefs.getBoolean("phenix_eight"),
				12000, -1));
		weapons.add(new CaseWeapon(25, "phenix_nine", R.drawable.phenix_nine,prefs.getBoolean("phenix_nine"),
				15000, -1));
		weapons.add(new CaseWeapon(26, "phenix_ten", R.drawable.phenix_ten,prefs.getBoolean("phenix_ten"),
				17000, -1));
		weapons.add(new CaseWeapon(27, "phenix_eleven", R.drawable.phenix_eleven,prefs.getBoolean("phenix_eleven"),
				20000, -1));
		weapons.add(new CaseWeapon(28, "phenix_twelve", R.drawable.phenix_twelve,prefs.getBoolean("phenix_twelve"),
				30000, -1));
		weapons.add(new CaseWeapon(29, "phenix_thirteen", R.drawable.phenix_thirteen,prefs.getBoolean("phenix_thirteen"),
				27000, -1));
		weapons.add(new CaseWeapon(30, "phenix_fourteen", R.drawable.phenix_fourteen,prefs.getBoolean("phenix_fourteen"),
				150000, -1));
		weapons.add(new CaseWeapon(31, "phenix_fifteen", R.drawable.phenix_fifteen,prefs.getBoolean("phenix_fifteen"),
				270000, -1));
		weapons.add(new CaseWeapon(32, "phenix_sixteen", R.drawable.phenix_sixteen,prefs.getBoolean("phenix_sixteen"),
				320000, -1));
	}

	/**
	 * Must run before setData, which binds the list built here.
	 */
	private void init() {
		StatusAndActionBarController.hideActionBar(getContext(), false);

		AdsController.getInstance().initInterstitialAd(getContext(), "ca-app-pub-0000000000000000/0000000000");

		showTutorialDialog();
		fillWeaponsCollection();
	}

	//showing tutorial dialog
	private void showTutorialDialog(){
		final UserPrefs userPrefs = UserPrefs.getInstance(getContext());
		// The flag is saved before the dialog is shown, so the tutorial appears on the first visit
		// only, even if it is dismissed unread.
		boolean shownDialog = userPrefs.getAccessorizeTutorialDialog(false);
		if(!shownDialog){
			userPrefs.setAccessorizeTutorialDialog(true);

			AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(new ContextThemeWrapper(getContext(), R.style.AlertDialogCustom));
			alertDialogBuilder.setPositiveButton(R.string.ok, null);
			alertDialogBuilder.setMessage(getString(R.string.accessorize_tutorial)).create().show();
		}
	}

	private void initViewsSetListeners(final View pRoot) {
		mWeaponsGrid = (GridView) pRoot.findViewById(R.id.weapons_grid_view);
	}

	/**
	 * Forwards the tapped item to preformBuy. The second lambda parameter is the clicked view, not
	 * an index.
	 */
	private final AdapterView.OnItemClickListener weaponClickListener = (parent, i, position, id) ->{
		final CaseWeapon weapon = (CaseWeapon)parent.getItemAtPosition(position);
		preformBuy(weapon);
	};

	public static AccessorizeFragment newInstance() {
		return new AccessorizeFragment();
	}

	/**
	 * Credit is kept as a decimal string. With credit "3000" and price 2500 the check passes and
	 * "500.0" is stored; with "2000" the user is told to earn more instead. An item already bought
	 * only triggers a notice and leaves credit untouched. An ad call is made first on every click.
	 */
	private synchronized void preformBuy(final CaseWeapon pWeapon){
		AdsController.getInstance().showAdFullScreenRandom();
		if(!pWeapon.isBought()){ //if we not bought this item- go in and process buy
			UserPrefs userPrefs = UserPrefs.getInstance(getContext());
			// With no saved credit the default "0" is used, so nothing priced above zero can be
			// bought.
			String credit = userPrefs.getCredit("0");
			if(Double.parseDouble(credit)>=pWeapon.getPrice()){
				String newBalance = String.valueOf(Double.parseDouble(credit) - pWeapon.getPrice());
				userPrefs.setCredit(newBalance);
				pWeapon.setBought(true);
				// The index is the id minus one, which only stays correct while ids run 1 to 32 in
				// list order.
				weapons.set(pWeapon.getId() - 1, pWeapon);

				Toast.makeText(getContext(), getContext().getString(R.string.got_it), Toast.LENGTH_SHORT).show();
				// Persists ownership so that fillWeaponsCollection reads the item back as bought
				// next time.
				userPrefs.setBoolean(pWeapon.getName(), true);
				// A fresh adapter redraws the grid with the new owned state.
				mWeaponsGrid.setAdapter(new GridWeaponAdapter(getContext(), weapons));
			} else {
				showGainMoreMoneyDialog();
			}
		} else{
			showAlreadyGotDialog();
		}
	}

	/**
	 * Needs mWeaponsGrid from initViewsSetListeners and weapons from init, so it must come last in
	 * onViewCreated.
	 */
	private void setData() {
		adapter = new GridWeaponAdapter(getContext(), weapons);
		mWeaponsGrid.setAdapter(new GridWeaponAdapter(getContext(), weapons));
		mWeaponsGrid.setOnItemClickListener(weaponClickListener);

	}

	private void showAlreadyGotDialog(){
		final android.app.AlertDialog.Builder alertDialogBuilder = new android.app.AlertDialog.Builder(new ContextThemeWrapper(getContext(), R.style.AlertDialogCustom));
		alertDialogBuilder.setPositiveButton(R.string.ok, null);
		alertDialogBuilder.setMessage(getString(R.string.you_already_have_one)).create().show();
	}

	private void showGainMoreMoneyDialog(){
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity(), R.style.AlertDialogCustom);
		alertDialogBuilder.setPositiveButton(R.string.ok, null);
		alertDialogBuilder.setMessage(getString(R.string.gain_some_more)).create().show();
	}

	@Override
	public void onDestroy() {
		System.gc();
		super.onDestroy();
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		init();
		initViewsSetListeners(view);
		setData();
	}

	@Override
	public void onBackAction() {
		// Removes this fragment, then asks the host to show the profile fragment. The host must be
		// a MainActivity or the cast fails.
		getFragmentManager().beginTransaction().remove(this).commit();
		((MainActivity)getActivity()).getMainFragmentManager().selectProfileFrag();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_accessorize, container, false);
	}
}
