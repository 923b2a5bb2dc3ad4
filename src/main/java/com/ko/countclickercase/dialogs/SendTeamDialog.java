/*
 * Form for submitting a team-search entry: the user's rank plus nickname, a self-description and
 * contact details. onCreate loads the same 17 rank names used by SendServerDialog into a spinner
 * through RankSpinnerAdapter, tints the three text fields white and wires add_btn. On click the
 * inputs are checked in the order rank, nickname, about, contacts; the first missing one shows a
 * long toast naming what to fill in and stops with the dialog still open. When all are present,
 * SendTeamListener.sendTeam receives them and the dialog closes.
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
import com.ko.countclickercase.listeners.SendTeamListener;

import java.util.ArrayList;

public final class SendTeamDialog extends Dialog {

    private EditText mNicknameEt, mAboutEt, mContactsEt;
    private Context mCtx;
    /**
     * Receives the rank, nickname, description and contacts exactly as typed, with no trimming or
     * format checks.
     */
    private final SendTeamListener mSendTeamListener;

    public SendTeamDialog(final Context context, final SendTeamListener sendTeamListener) {
        super(context);
        mCtx = context;
        mSendTeamListener = sendTeamListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.send_team_dialog);

        // Spinner order follows these adds; the selected name itself, not its index, is what gets
        // sent.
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

        mNicknameEt = findViewById(R.id.nickname_et);
        mAboutEt = findViewById(R.id.about_et);
        mContactsEt = findViewById(R.id.contacts_et);

        // mutate() keeps the white SRC_ATOP tint on these fields' own drawable copies instead of
        // on the shared background state.
        mNicknameEt.getBackground().mutate().setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
        mAboutEt.getBackground().mutate().setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
        mContactsEt.getBackground().mutate().setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);

        findViewById(R.id.add_btn).setOnClickListener(v -> {
            final String rankString = (String) spinner.getSelectedItem();

            // A Spinner with items selects position 0 by default, so a null here mostly means the
            // adapter has no items.
            if (rankString == null) {
                Toast.makeText(mCtx, mCtx.getString(R.string.select_your_rank), Toast.LENGTH_LONG).show();
                return;
            }

            final String nickname = mNicknameEt.getText().toString();
            // Only emptiness is rejected; a nickname of spaces passes, and the same holds for
            // about and contacts below.
            if (nickname == null || nickname.isEmpty()) {
                Toast.makeText(mCtx, mCtx.getString(R.string.type_your_nickname), Toast.LENGTH_LONG).show();
                return;
            }

            final String about = mAboutEt.getText().toString();
            if (about == null || about.isEmpty()) {
                Toast.makeText(mCtx, mCtx.getString(R.string.describe_yourself), Toast.LENGTH_LONG).show();
                return;
            }

            final String contacts = mContactsEt.getText().toString();
            if (contacts == null || contacts.isEmpty()) {
                Toast.makeText(mCtx, mCtx.getString(R.string.how_to_contact_you), Toast.LENGTH_LONG).show();
                return;
            }

            // The listener runs before dismiss, while the dialog is still on screen.
            mSendTeamListener.sendTeam(rankString, nickname, about, contacts);
            this.dismiss();
        });
    }
}
