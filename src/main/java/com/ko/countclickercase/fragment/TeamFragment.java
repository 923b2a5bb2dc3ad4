/*
 * Lists the entries stored in the Parse class "Team" and lets the user add or update their own.
 * onViewCreated shows a notice dialog, wires the buttons, binds mTeamsList to a TeamAdapter and
 * loads the list through getBoardData. A submission from SendTeamDialog arrives in sendTeam, which
 * looks up the entry whose myObjectId equals the team token from UserPrefs: a found entry is
 * updated, and an OBJECT_NOT_FOUND result leads to sendTeamPost, which creates one. Each
 * successful save reloads the list, and the callbacks that toast or reload check isAdded first.
 */
package com.ko.countclickercase.fragment;

import android.app.AlertDialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.ko.countclickercase.AppApplication;
import com.ko.countclickercase.R;
import com.ko.countclickercase.activity.MainActivity;
import com.ko.countclickercase.adapters.TeamAdapter;
import com.ko.countclickercase.controllers.AdsController;
import com.ko.countclickercase.controllers.StatusAndActionBarController;
import com.ko.countclickercase.dialogs.SendTeamDialog;
import com.ko.countclickercase.listeners.SendTeamListener;
import com.ko.countclickercase.model.net.Team;
import com.ko.countclickercase.preferences.UserPrefs;
import com.ko.countclickercase.utils.CommonUtils;
import com.parse.FindCallback;
import com.parse.GetCallback;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.SaveCallback;

import java.util.ArrayList;
import java.util.List;

public final class TeamFragment extends BaseFragment implements SendTeamListener{


    /**
     * Parse class name and the five string columns read in getBoardData and written in sendTeam
     * and sendTeamPost; they must match the backend schema, since getString yields null for a
     * column that is absent.
     */
    private final String TEAM_ENTITY_NAME = "Team";
    private final String MY_OBJECT_ID_NAME = "myObjectId";
    private final String PLAYER_RANK_NAME = "playerRank";
    private final String PLAYER_NICKNAME_NAME = "name";
    private final String PLAYER_ABOUT_NAME = "about";
    private final String PLAYER_CONTACTS_NAME = "contacts";

    private TeamAdapter mAdapter;
    /**
     * Shared by reference with TeamAdapter; getBoardData clears and refills this same list and
     * then notifies the adapter, so the field must not be replaced with a new list.
     */
    private ArrayList<Team> mTeamsList = new ArrayList<>();

    public static TeamFragment newInstance() {
        return new TeamFragment();
    }

    @Override
    public void onBackAction() {
        // Removes this fragment, then asks MainActivity's fragment manager to select the home
        // screen; getContext is cast to MainActivity, so the fragment must be hosted there.
        getFragmentManager().beginTransaction().remove(this).commit();
        ((MainActivity) getContext()).getMainFragmentManager().selectHomeFrag();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_team,container,false);
    }

    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {
        StatusAndActionBarController.hideActionBar(getContext(),false);
        AdsController.getInstance().initInterstitialAd(getContext(), "YOUR_AD_UNIT_ID");
        // The notice dialog appears on every view creation; its positive button has no listener,
        // so pressing OK only dismisses it.
        AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(getContext(), R.style.AlertDialogCustom));

        builder.setPositiveButton(R.string.ok,null);
        builder.setTitle(R.string.be_in_team);
        builder.setMessage(R.string.to_be_honest_as).create().show();

        view.findViewById(R.id.addTeam).setOnClickListener(v -> {
            // Passes this fragment as the dialog's SendTeamListener, so the submitted values come
            // back through sendTeam.
            new SendTeamDialog(getContext(),this).show();
        });

        view.findViewById(R.id.voteTeam).setOnClickListener(view1 -> {
            ((MainActivity)getContext()).getMainFragmentManager().selectBestTeamFrag(false);
        });

        view.findViewById(R.id.createTeam).setOnClickListener(view12 -> {

        });

        TextView teamTv = view.findViewById(R.id.team_tv);
        TextView usersListTv = view.findViewById(R.id.users_list_tv);
        teamTv.setTypeface(AppApplication.getAppTypeface());
        usersListTv.setTypeface(AppApplication.getAppTypeface());
        ListView listView = view.findViewById(R.id.team_lv);
        // The adapter must exist before getBoardData runs, because the load calls
        // notifyDataSetChanged on it at once.
        mAdapter = new TeamAdapter(getContext(),mTeamsList);
        listView.setAdapter(mAdapter);

        getBoardData();
    }


    private void getBoardData(){
        // Without a connection no query is made and the current rows stay; the no-internet dialog
        // is shown instead.
        if(CommonUtils.isHasInternetConnection(getContext())) {
            // Emptying the list before the query makes old rows disappear while the background
            // fetch is pending; on a query error the list stays empty.
            mTeamsList.clear();
            mAdapter.notifyDataSetChanged();
            ParseQuery<ParseObject> query = ParseQuery.getQuery(TEAM_ENTITY_NAME);
            query.findInBackground(new FindCallback<ParseObject>() {
                @Override
                public void done(List<ParseObject> objects, ParseException e) {
                    // The result can arrive after the user has left the screen; returning when the
                    // fragment is no longer added avoids getString and getContext on a detached
                    // fragment.
                    if (!isAdded()) return;
                    if (e == null) {
                        for (ParseObject object : objects) {
                            // Each ParseObject is copied field by field into a plain Team for the
                            // adapter.
                            Team team = new Team();
                            team.setMyObjectId(object.getString(MY_OBJECT_ID_NAME));
                            team.setPlayerRank(object.getString(PLAYER_RANK_NAME));
                            team.setName(object.getString(PLAYER_NICKNAME_NAME));
                            team.setAbout(object.getString(PLAYER_ABOUT_NAME));
                            team.setContacts(object.getString(PLAYER_CONTACTS_NAME));
                            mTeamsList.add(team);
                        }
                        mAdapter.notifyDataSetChanged();
                    }
                    else {
                        Toast.makeText(getContext(),getString(R.string.internet_error),Toast.LENGTH_LONG).show();
                    }
                }
            });
        }
        else {
            CommonUtils.showNoInternetDialog(getContext());
        }
    }


    /**
     * Runs two lookups keyed by the stored team token: getFirstInBackground decides between update
     * and create, and on success a second findInBackground fetches the matching list whose first
     * element is changed and saved.
     */
    @Override
    public void sendTeam(final String playerRank, final String nickname, final String about, final String contacts) {
        if(CommonUtils.isHasInternetConnection(getContext())) {
            ParseQuery<ParseObject> query = ParseQuery.getQuery(TEAM_ENTITY_NAME);
            query.whereEqualTo(MY_OBJECT_ID_NAME, UserPrefs.getInstance(getContext()).getTeamToken());
            // Update this user's existing entry if there is one, otherwise create a new one
            query.getFirstInBackground(new GetCallback<ParseObject>() {
                @Override
                public void done(ParseObject object, ParseException e) {
                    if (e == null) {
                        try {
                            ParseQuery<ParseObject> query = ParseQuery.getQuery(TEAM_ENTITY_NAME);
                            query.whereEqualTo(MY_OBJECT_ID_NAME, UserPrefs.getInstance(getContext()).getTeamToken());
                            query.findInBackground(new FindCallback<ParseObject>() {
                                public void done(List<ParseObject> objectList, ParseException e) {
                                    // An error or an empty result in the second lookup ends the
                                    // update with a toast, leaving the backend unchanged.
                                    if (e != null || objectList.isEmpty()) {
                                        if (isAdded()) Toast.makeText(getContext(), getString(R.string.internet_error),Toast.LENGTH_LONG).show();
                                        return;
                                    }
                                    // If several entries share the token, only the first one
                                    // returned is updated.
                                    ParseObject team = objectList.get(0);
                                    team.put(PLAYER_RANK_NAME, playerRank);
                                    team.put(PLAYER_NICKNAME_NAME, nickname);
                                    team.put(PLAYER_ABOUT_NAME, about);
                                    team.put(PLAYER_CONTACTS_NAME, contacts);
                                    team.saveInBackground(new SaveCallback() {
                                        public void done(ParseException e) {
                                            if (!isAdded()) return;
                                            if (e == null) {
                                                ((MainActivity)getContext()).runOnUiThread(() -> {
                                                    getBoardData();
                                                });
                                            }
                                            else {
                                                Toast.makeText(getContext(), getString(R.string.internet_error),Toast.LENGTH_LONG).show();
                                            }
                                        }
                                    });
                                }
                            });
                        } catch (Exception ex) {
                            // Exceptions thrown while starting the second lookup are only printed;
                            // no toast is shown and no entry is created.
                            ex.printStackTrace();
                        }
                    } else if (e.getCode() == ParseException.OBJECT_NOT_FOUND) {
                        // Only OBJECT_NOT_FOUND, meaning no entry carries this token, leads to
                        // creating one.
                        sendTeamPost(playerRank, nickname, about, contacts);
                    } else if (isAdded()) {
                        // Another lookup error may hide an existing entry, so none is created.
                        Toast.makeText(getContext(), getString(R.string.internet_error),Toast.LENGTH_LONG).show();
                    }
                }
            });
        }
        else {
            CommonUtils.showNoInternetDialog(getContext());
        }
    }

    public void sendTeamPost(String playerRank, String nickname, String about, String contacts) {
        Team team = new Team();
        // Storing the token under myObjectId is what lets a later sendTeam find this entry and
        // update it instead of creating another.
        team.put(MY_OBJECT_ID_NAME, UserPrefs.getInstance(getContext()).getTeamToken());
        team.put(PLAYER_RANK_NAME, playerRank);
        team.put(PLAYER_NICKNAME_NAME, nickname);
        team.put(PLAYER_ABOUT_NAME, about);
        team.put(PLAYER_CONTACTS_NAME, contacts);
        team.saveInBackground(e -> {
            if (!isAdded()) return;
            if(e == null) {
                getBoardData();
            }
            else {
                Toast.makeText(getContext(), getString(R.string.internet_error),Toast.LENGTH_LONG).show();
            }
        });
        // This toast appears as soon as the save starts, before the callback reports success or
        // failure; a lookup answered after the screen was left saves without it.
        if (isAdded()) Toast.makeText(getContext(), getString(R.string.added),Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onDestroy() {
        // Same garbage-collection hint as in StatisticFragment before the normal teardown.
        System.gc();
        super.onDestroy();
    }
}
