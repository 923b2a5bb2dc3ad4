/*
 * Form for submitting a server entry: an average-rank choice plus IP, map and player-count text.
 * onCreate fills a spinner with a fixed list of 17 rank names through RankSpinnerAdapter, tints
 * the three text fields white and wires add_btn. On click the inputs are checked in the order
 * rank, IP, map, players; the first missing one shows a long toast and stops with the dialog still
 * open. Only when all four are present does it call SendServerListener.sendServer and close.
 */
package com.ko.countclickercase.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.Window;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import com.ko.countclickercase.R;
import com.ko.countclickercase.adapters.RankSpinnerAdapter;
import com.ko.countclickercase.listeners.SendServerListener;

import java.util.ArrayList;

public final class SendServerDialog extends Dialog {

    private EditText mIpEt, mMapEt, mPlayersEt;
    private Context mCtx;
    /**
     * Receives the four strings exactly as entered; the IP and player count get no format check
     * here.
     */
    private final SendServerListener mSendServerListener;

    public SendServerDialog(final Context context, final SendServerListener sendServerListener) {
        super(context);
        mCtx = context;
        mSendServerListener = sendServerListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.send_server_dialog);

        // The order here is the spinner order; the listener receives the selected string, not its
        // position.
        final ArrayList<String> availableRanks = new ArrayList<>();
        availableRanks.add("SILVER I");
        availableRanks.add("SILVER II");
        availableRanks.add("SILVER III");
        availableRanks.add("SILVER IV");
        availableRanks.add("SILVER ELITE");
        availableRanks.add("GOLD NOVA I");
        availableRanks.add("GOLD NOVA II");
        availableRanks.add("GOLD NOVA III");
        availableRanks.add("GOLD NOVA MASTER");
        availableRanks.add("MASTER GUARDIAN I");
        availableRanks.add("MASTER GUARDIAN II");
        availableRanks.add("MASTER GUARDIAN ELITE");
        availableRanks.add("DIST MASTER GUARDIAN");
        availableRanks.add("LEGENDARY EAGLE");
        availableRanks.add("LEGENDARY EAGLE MASTER");
        availableRanks.add("SUPREME MASTER FIRST CLASS");
        availableRanks.add("GLOBAL ELITE");

        final Spinner spinner = findViewById(R.id.rank_spinner);
        final RankSpinnerAdapter spinnerAdapter = new RankSpinnerAdapter(this.getContext(), availableRanks);
        spinner.setAdapter(spinnerAdapter);

        mIpEt = findViewById(R.id.ip_et);
        mMapEt = findViewById(R.id.map_et);
        mPlayersEt = findViewById(R.id.players_et);

        // mutate() gives each field its own background drawable state, so the white SRC_ATOP
        // filter does not spread to other views that share the drawable.
        mIpEt.getBackground().mutate().setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
        mMapEt.getBackground().mutate().setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
        mPlayersEt.getBackground().mutate().setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);

        findViewById(R.id.add_btn).setOnClickListener(v -> {
            final String rankString = (String) spinner.getSelectedItem();

            // A non-empty Spinner selects position 0 by default, so this branch is reached mainly
            // when the adapter reports no items.
            if (rankString == null) {
                Toast.makeText(mCtx, mCtx.getString(R.string.select_average_players_rank), Toast.LENGTH_LONG).show();
                return;
            }

            final String ip = mIpEt.getText().toString();
            // Input made only of spaces is not empty and passes this check.
            if (ip == null || ip.isEmpty()) {
                Toast.makeText(mCtx, mCtx.getString(R.string.type_server_ip), Toast.LENGTH_LONG).show();
                return;
            }

            final String map = mMapEt.getText().toString();
            if (map == null || map.isEmpty()) {
                Toast.makeText(mCtx, mCtx.getString(R.string.type_server_map), Toast.LENGTH_LONG).show();
                return;
            }

            final String players = mPlayersEt.getText().toString();
            if (players == null || players.isEmpty()) {
                Toast.makeText(mCtx, mCtx.getString(R.string.type_server_players), Toast.LENGTH_LONG).show();
                return;
            }

            // Called before dismiss, so the listener runs while the dialog is still showing.
            mSendServerListener.sendServer(rankString, ip, map, players);
            this.dismiss();
        });
    }
}
