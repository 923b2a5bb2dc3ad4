/*
 * Shows a shared list of game servers stored as Parse "Server" objects and lets the user publish,
 * edit and like entries. getBoardData empties the list given to ServersAdapter and refills it from
 * a background query. postServer and sendServer write the user's own entry, keyed by the server
 * token from UserPrefs, and updateLikeUser bumps an entry's likes. Successful saves lead back to
 * getBoardData. Callbacks check isAdded before toasts or reloads, since an answer can arrive after
 * the fragment is removed.
 */
package com.ko.countclickercase.fragment;

import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.ko.countclickercase.AppApplication;
import com.ko.countclickercase.R;
import com.ko.countclickercase.activity.MainActivity;
import com.ko.countclickercase.adapters.ServersAdapter;
import com.ko.countclickercase.controllers.AdsController;
import com.ko.countclickercase.controllers.StatusAndActionBarController;
import com.ko.countclickercase.dialogs.SendServerDialog;
import com.ko.countclickercase.listeners.SendServerListener;
import com.ko.countclickercase.model.net.Server;
import com.ko.countclickercase.preferences.UserPrefs;
import com.ko.countclickercase.utils.CommonUtils;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.SaveCallback;

import java.util.ArrayList;

public final class ServerFragment extends BaseFragment implements SendServerListener {

    /**
     * Passed to ServersAdapter in onViewCreated; getBoardData clears and refills it and then
     * notifies the adapter.
     */
    private ArrayList<Server> mServersList = new ArrayList<>();
    private ListView mServersLv;
    private ServersAdapter mAdapter;
    /**
     * Parse class name and column keys used by the queries and saves below.
     */
    private final String SERVER_ENTITY_NAME = "Server";
    private final String MY_OBJECT_ID_NAME = "myObjectId";
    private final String AVERAGE_RANK_NAME = "average_rank";
    private final String IP_NAME = "ip";
    private final String LIKES_NAME = "likes";
    private final String MAP_NAME = "map";
    private final String PLAYERS_NAME = "players";

    /**
     * Reloads only with a connection: the list is emptied and the adapter notified at once, then a
     * background query over all Server objects appends one Server per result and notifies again. A
     * query error shows a toast and leaves the list empty; without a connection a dialog is shown
     * and the current list stays.
     */
    private void getBoardData() {

        if (CommonUtils.isHasInternetConnection(getContext())) {

            mServersList.clear();
            mAdapter.notifyDataSetChanged();

            ParseQuery<ParseObject> query = ParseQuery.getQuery(SERVER_ENTITY_NAME);

            query.findInBackground((results, e) -> {
                // getContext and getString need an attached fragment, so a result arriving after
                // the screen was left is dropped.
                if (!isAdded()) return;

                if (e == null) {
                    for (ParseObject obj : results) {
                        Server server = new Server();

                        server.setMyObjectId(obj.getString(MY_OBJECT_ID_NAME));
                        server.setAverageRank(obj.getString(AVERAGE_RANK_NAME));
                        server.setIp(obj.getString(IP_NAME));
                        server.setMap(obj.getString(MAP_NAME));
                        server.setPlayers(obj.getString(PLAYERS_NAME));
                        server.setLikes(obj.getInt(LIKES_NAME));

                        mServersList.add(server);
                    }

                    mAdapter.notifyDataSetChanged();
                    mServersLv.deferNotifyDataSetChanged();
                } else {
                    Toast.makeText(getContext(), getString(R.string.internet_error), Toast.LENGTH_LONG).show();
                }
            });
        } else {
            CommonUtils.showNoInternetDialog(getContext());
        }
    }

    public static ServerFragment newInstance() {
        return new ServerFragment();
    }

    /**
     * Creates a fresh entry keyed by the user's server token, with likes starting at 0, and saves
     * it in the background; success reloads the board and failure shows a toast.
     */
    private void postServer(String rank, String ip, String map, String players) {

        final ParseObject firstObject = new Server();

        firstObject.put(MY_OBJECT_ID_NAME, UserPrefs.getInstance(getContext()).getServerTokenUser());

        firstObject.put(AVERAGE_RANK_NAME, rank);

        firstObject.put(IP_NAME, ip);

        firstObject.put(LIKES_NAME, 0);

        firstObject.put(MAP_NAME, map);

        firstObject.put(PLAYERS_NAME, players);

        firstObject.saveInBackground(e -> {
            if (!isAdded()) return;

            if (e == null) {
                getBoardData();
            } else {
                Toast.makeText(getContext(), getString(R.string.internet_error), Toast.LENGTH_LONG).show();
            }
        });
        // This toast appears as soon as the save is queued, before its callback reports success or
        // failure; a lookup answered after the screen was left saves without it.
        if (isAdded()) Toast.makeText(getContext(), getString(R.string.added), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onBackAction() {
        // getContext is cast to MainActivity, so this fragment has to be hosted by it.
        getFragmentManager().beginTransaction()
                .remove(this)
                .commit();
        ((MainActivity) getContext()).getMainFragmentManager().selectHomeFrag();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_server, container, false);
    }

    @Override
    public void onDestroy() {
        System.gc();
        super.onDestroy();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        StatusAndActionBarController.hideActionBar(getContext(), false);
        AdsController.getInstance().initInterstitialAd(getContext(), "ca-app-pub-0000000000000000/0000000000");

        mAdapter = new ServersAdapter(getContext(), mServersList, this);

        // This hint dialog is shown every time the view is created, before the list loads.
        AlertDialog.Builder alert = new AlertDialog.Builder(new ContextThemeWrapper(getContext(), R.style.AlertDialogCustom));

        alert.setPositiveButton(R.string.ok, null);
        alert.setTitle(R.string.find_best_server);
        alert.setMessage(R.string.pick_from_best).create().show();

        TextView servers_tv = (TextView) view.findViewById(R.id.servers_tv);
        servers_tv.setTypeface(AppApplication.getAppTypeface());

        mServersLv = (ListView) view.findViewById(R.id.servers_lv);
        mServersLv.setAdapter(mAdapter);

        // The dialog is given this fragment as its SendServerListener, the interface that declares
        // sendServer.
        view.findViewById(R.id.menuFab).setOnClickListener(v -> new SendServerDialog(getContext(), this).show());

        getBoardData();
    }

    /**
     * Creates or updates the entry keyed by this user's server token. A lookup that finds none
     * (code 101) posts a new entry, any other lookup error shows a toast, and a match is edited in
     * place.
     */
    @Override
    public void sendServer(String rank, String ip, String map, String players) {

        if (CommonUtils.isHasInternetConnection(getContext())) {
            ParseQuery<ParseObject> query = ParseQuery.getQuery(SERVER_ENTITY_NAME);
            query.whereEqualTo(MY_OBJECT_ID_NAME, UserPrefs.getInstance(getContext()).getServerTokenUser());
            // getFirstInBackground reports an empty match as an error, which the else branch tells
            // apart from other failures by its code.
            query.getFirstInBackground((object, e) -> {

                if (e == null) {
                    try {
                        // The match is fetched again as a list. An error or an empty list here
                        // shows a toast while attached and ends without saving.
                        ParseQuery<ParseObject> query1 = ParseQuery.getQuery(SERVER_ENTITY_NAME);
                        query1.whereEqualTo(MY_OBJECT_ID_NAME, UserPrefs.getInstance(getContext()).getServerTokenUser());

                        query1.findInBackground((objects, e1) -> {
                            if (e1 != null || objects.isEmpty()) {
                                if (isAdded()) Toast.makeText(getContext(), getString(R.string.internet_error), Toast.LENGTH_LONG).show();
                                return;
                            }
                            final ParseObject newObject = objects.get(0);

                            // The stored like count is written back unchanged, so an edit alters
                            // only rank, ip, map and players.
                            var likes = newObject.getInt(LIKES_NAME);

                            newObject.put(LIKES_NAME, likes);

                            newObject.put(AVERAGE_RANK_NAME, rank);

                            newObject.put(IP_NAME, ip);

                            newObject.put(MAP_NAME, map);

                            newObject.put(PLAYERS_NAME, players);

                            newObject.saveInBackground(reloadAfterSave);
                        });
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                } else {

                    // Only a lookup that found no entry posts a new one; another error may hide an
                    // existing entry.
                    if (e.getCode() == ParseException.OBJECT_NOT_FOUND) {
                        // postServer runs inside this callback and guards its own toasts and
                        // reload with isAdded.
                        postServer(rank, ip, map, players);
                    } else if (isAdded()) {
                        Toast.makeText(getContext(), getString(R.string.internet_error), Toast.LENGTH_LONG).show();
                    }
                }
            });
        } else {
            CommonUtils.showNoInternetDialog(getContext());
        }
    }

    /**
     * For the saves of an edit and a like: the list is refreshed after a successful save, on the
     * UI thread of the hosting MainActivity; a failed one shows a toast, unless the screen was left.
     */
    private final SaveCallback reloadAfterSave = e -> {
        if (!isAdded()) return;
        if (e == null) {
            ((MainActivity) getContext()).runOnUiThread(() -> {
                getBoardData();
            });
        } else {
            Toast.makeText(getContext(), getString(R.string.internet_error), Toast.LENGTH_LONG).show();
        }
    };

    /**
     * Adds one like to the first entry whose myObjectId equals uniqueId with an increment that the
     * server applies, so likes saved at the same time all count, then refreshes the list. A null or
     * empty result list skips the update; a query or save error shows a toast.
     */
    public void updateLikeUser(String uniqueId) {
        try {
            var query = ParseQuery.getQuery(SERVER_ENTITY_NAME);
            query.whereEqualTo(MY_OBJECT_ID_NAME, uniqueId);
            query.findInBackground((list, e) -> {
                // The toast does not end the callback; the list check below returns when there is
                // nothing to update.
                if (e != null && isAdded()) {
                    Toast.makeText(getContext(), getString(R.string.internet_error), Toast.LENGTH_LONG).show();
                }

                if (list == null || list.isEmpty())
                    return;

                ParseObject updateObject = list.get(0);
                updateObject.increment(LIKES_NAME);
                updateObject.saveInBackground(reloadAfterSave);
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
