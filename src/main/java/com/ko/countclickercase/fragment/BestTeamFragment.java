/*
 * Lists teams from the Parse class BestTeam in a grid and lets the user add a like by tapping one.
 * onViewCreated runs init, which binds the grid, shows the voting notice and attaches the adapter
 * over teamList; setData then loads the board. A tap sends the team's myObjectId to
 * updateLikeTeam, whose successful save reloads the whole board. Back returns to the profile or
 * team screen, chosen by the flag set in newInstance.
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
import com.ko.countclickercase.adapters.GridTeamAdapter;
import com.ko.countclickercase.controllers.StatusAndActionBarController;
import com.ko.countclickercase.model.net.BestTeam;
import com.ko.countclickercase.utils.CommonUtils;
import com.parse.ParseObject;
import com.parse.ParseQuery;

import java.util.ArrayList;

public class BestTeamFragment extends BaseFragment {

	/**
	 * Parse class and column names read and written by this fragment.
	 */
	private static final String BEST_TEAM = "BestTeam";
	private static final String LIKES = "likes";
	private static final String URL = "url";
	private static final String ID = "myObjectId";
	private static final String NAME = "name";

	private GridTeamAdapter adapter;
	private GridView gridView;
	/**
	 * Shared with the adapter, so it is changed in place and followed by notifyDataSetChanged
	 * rather than replaced.
	 */
	private ArrayList<BestTeam> teamList = new ArrayList<>();

	private boolean isFromProfile = false;

	/**
	 * Without a connection it shows a dialog and leaves the current list as it is. Otherwise the
	 * list is emptied at once and refilled when the query returns, so the grid is blank while
	 * loading.
	 */
	private void getBoardData() {

		if (!CommonUtils.isHasInternetConnection(getContext())) {
			CommonUtils.showNoInternetDialog(getContext());
			return;
		}

		teamList.clear();
		adapter.notifyDataSetChanged();

		ParseQuery<ParseObject> query = ParseQuery.getQuery(BEST_TEAM);
		query.findInBackground((list, e) -> {
			// The callback may arrive after the fragment is detached, when getContext would be
			// null, so such results are dropped.
			if (!isAdded()) return;
			if (e == null) {
				for (ParseObject obj : list) {
					BestTeam teams = new BestTeam();
					teams.setName(obj.getString(NAME));
					// ID is the custom myObjectId column, not the Parse objectId, and
					// updateLikeTeam matches on the same column.
					teams.setId(obj.getInt(ID));
					teams.setUrl(obj.getString(URL));
					teams.setLikes(obj.getInt(LIKES));
					teamList.add(teams);
				}
				adapter.notifyDataSetChanged();
			} else {
				Toast.makeText(getContext(), getString(R.string.internet_error),
						Toast.LENGTH_LONG).show();
			}
		});

	}

	/**
	 * The adapter must exist before setData calls getBoardData, which notifies it.
	 */
	private void init(final View pRoot) {
		StatusAndActionBarController.hideActionBar(getContext(), false);
		initViews(pRoot);
		showTutorialDialog();
		gridView.setOnItemClickListener(teamListener);
		adapter = new GridTeamAdapter(getContext(), teamList);
		gridView.setAdapter(adapter);
	}

	private void initViews(final View pRoot) {
		gridView = (GridView) pRoot.findViewById(R.id.teams_gv);
	}

	public static BestTeamFragment newInstance(final boolean fromProfile) {
		BestTeamFragment bestTeamFragment = new BestTeamFragment();
		// The flag decides where onBackAction navigates.
		bestTeamFragment.setFromProfile(fromProfile);
		return bestTeamFragment;
	}

	private final AdapterView.OnItemClickListener teamListener = (parent, view, position, id) -> {
		final BestTeam item = (BestTeam)parent.getItemAtPosition(position);
		updateLikeTeam(item.getId());
	};

	@Override
	public void onDestroy() {
		System.gc();
		super.onDestroy();
	}

	@Override
	public void onViewCreated(final View view, final Bundle savedInstanceState) {
		init(view);
		setData();
	}


	private void setData() {
		getBoardData();
	}


	@Override
	public void onBackAction() {
		getFragmentManager().beginTransaction().remove(this).commit();
		if(isFromProfile){
			((MainActivity)getContext()).getMainFragmentManager().selectProfileFrag();
		}else{
			((MainActivity)getContext()).getMainFragmentManager().selectTeamFragment();
		}

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_best_team, container, false);
	}

	public void setFromProfile(boolean isFromProfile) {
		this.isFromProfile = isFromProfile;
	}

	//showing tutorial dialog
	private void showTutorialDialog(){
		// Shown on every visit and not cancelable, so the user has to press OK.
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(new ContextThemeWrapper(getContext(), R.style.AlertDialogCustom));
		alertDialogBuilder.setMessage(getContext().getString(R.string.are_you_real_fan)).
				setTitle(getContext().getString(R.string.vote_for_best_team)).setCancelable(false).
				setPositiveButton(getContext().getString(R.string.ok), null).create().show();

	}

	/**
	 * Only the first team with a matching myObjectId is updated, with an increment that the server
	 * applies, so likes saved at the same time all count. No match does nothing; a query or save
	 * error shows a toast.
	 */
	public void updateLikeTeam(final int pId){

		try{
			ParseQuery<ParseObject> queryTeam = ParseQuery.getQuery(BEST_TEAM);
			queryTeam.whereEqualTo(ID, pId);
			queryTeam.findInBackground((list, error) -> {
				// On failure the toast appears only while attached. The list check below then
				// stops processing when no results came back.
				if (error != null && isAdded()) {
					Toast.makeText(getContext(), getString(R.string.internet_error), Toast.LENGTH_LONG).show();
				}
				if (list == null || list.isEmpty()) {
					return;
				}
				ParseObject team = list.get(0);
				team.increment(LIKES);

				// The board reloads after a successful save, on the UI thread of the host
				// MainActivity; a failed one shows a toast.
				team.saveInBackground(saveError -> {
					if (!isAdded()) return;
					if (saveError == null) {
						((MainActivity) getContext()).runOnUiThread(() -> getBoardData());
					} else {
						Toast.makeText(getContext(), getString(R.string.internet_error), Toast.LENGTH_LONG).show();
					}
				});
			});
		}catch(Exception e){e.printStackTrace();}

	}
}
