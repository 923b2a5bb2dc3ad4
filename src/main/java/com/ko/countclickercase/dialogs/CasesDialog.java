/*
 * Shows a grid of two weapon cases and lets the user spend one key to open a chosen case. onCreate
 * builds each case from a fixed list of CaseWeapon entries, reading a per-weapon boolean from
 * UserPrefs under the same string as the weapon's name, and hands the cases to CasesAdapter in a
 * GridView. Tapping a case goes through caseListener, which checks and lowers the stored key count
 * before starting SpinActivity with that case as an extra. A separate wheel_box view closes the
 * dialog and asks MainActivity's fragment manager to select the wheel fragment, so that path needs
 * the Context to be a MainActivity.
 */
package com.ko.countclickercase.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.view.ContextThemeWrapper;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.GridView;

import com.ko.countclickercase.R;
import com.ko.countclickercase.activity.MainActivity;
import com.ko.countclickercase.activity.SpinActivity;
import com.ko.countclickercase.adapters.CasesAdapter;
import com.ko.countclickercase.model.goods.CaseEntity;
import com.ko.countclickercase.model.goods.CaseWeapon;
import com.ko.countclickercase.preferences.UserPrefs;

import java.util.ArrayList;
import java.util.List;

public final class CasesDialog extends Dialog {

    /**
     * Context the dialog was built with; it is used for UserPrefs, starting SpinActivity and
     * building alerts, and the wheel_box handler casts it to MainActivity.
     */
    private final Context mCtx;

    /**
     * The platform translucent no-title theme lets the layout draw over the current screen.
     */
    public CasesDialog(final Context ctx) {
        this(ctx, android.R.style.Theme_Translucent_NoTitleBar);
    }

    public CasesDialog(final Context ctx, final int themeResId) {
        super(ctx, themeResId);
        mCtx = ctx;
    }

    /**
     * Opens the tapped case only when at least one key is stored. Example: with 3 keys the count
     * is written back as 2, SpinActivity starts with the case and this dialog closes; with 0 keys
     * an alert says a key is needed and the grid stays open.
     */
    private final AdapterView.OnItemClickListener caseListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

            final int keysQuantity = UserPrefs.getInstance(mCtx).getKeysQuantity();

            if(keysQuantity > 0){
                // The key is spent before the activity starts, so the deduction does not depend on
                // what SpinActivity does afterwards.
                UserPrefs.getInstance(mCtx).setKeysQuantity(keysQuantity - 1);

                // The grid's adapter holds the list built in onCreate, so position 0 is the first
                // case added there and 1 the second.
                final CaseEntity caseEntity = (CaseEntity) adapterView.getItemAtPosition(i);

                Intent intent = new Intent(mCtx, SpinActivity.class);
                // The extra's key is CaseEntity's canonical class name, so the reader must use
                // that same key; this putExtra overload compiles only because CaseEntity is
                // Parcelable or Serializable.
                intent.putExtra(CaseEntity.class.getCanonicalName(), caseEntity);
                mCtx.startActivity(intent);

                dismiss();
            }else{
                // ContextThemeWrapper applies AlertDialogCustom to this alert only; the OK button
                // has no listener and just closes the alert.
                final AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(mCtx, R.style.AlertDialogCustom));
                builder.setPositiveButton(R.string.ok, null);
                builder.setMessage(R.string.for_case_you_need_a).create().show();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The window feature has to be requested before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.pick_case_dialog);

        final UserPrefs prefs = UserPrefs.getInstance(mCtx);

        final ArrayList<CaseEntity> casesList = new ArrayList<>();
        final List<CaseWeapon> weaponsWinterList = new ArrayList<>();

        // Each weapon gets a sequential id (1 to 16 here, 17 to 32 in the second case), a name
        // that doubles as its UserPrefs key, a drawable and two numbers passed through unchanged;
        // the boolean is read again each time the dialog is created.
        weaponsWinterList.add(new CaseWeapon(1, "winter_one", R.drawable.winter_one, prefs.getBoolean("winter_one"), 2500, -1));
        weaponsWinterList.add(new CaseWeapon(2, "winter_two", R.drawable.winter_two, prefs.getBoolean("winter_two"), 2000, -1));
        weaponsWinterList.add(new CaseWeapon(3, "winter_three", R.drawable.winter_three, prefs.getBoolean("winter_three"), 4000, -1));
        weaponsWinterList.add(new CaseWeapon(4, "winter_four", R.drawable.winter_four, prefs.getBoolean("winter_four"), 4000, -1));
        weaponsWinterList.add(new CaseWeapon(5, "winter_five", R.drawable.winter_five, prefs.getBoolean("winter_five"), 8000, -1));
        weaponsWinterList.add(new CaseWeapon(6, "winter_six", R.drawable.winter_six, prefs.getBoolean("winter_six"), 10000, -1));
        weaponsWinterList.add(new CaseWeapon(7, "winter_seven", R.drawable.winter_seven, prefs.getBoolean("winter_seven"), 10000, -1));
        weaponsWinterList.add(new CaseWeapon(8, "winter_eight", R.drawable.winter_eight, prefs.getBoolean("winter_eight"), 12000, -1));
        weaponsWinterList.add(new CaseWeapon(9, "winter_nine", R.drawable.winter_nine, prefs.getBoolean("winter_nine"), 16000, -1));
        weaponsWinterList.add(new CaseWeapon(10, "winter_ten", R.drawable.winter_ten, prefs.getBoolean("winter_ten"), 16000, -1));
        weaponsWinterList.add(new CaseWeapon(11, "winter_eleven", R.drawable.winter_eleven, prefs.getBoolean("winter_eleven"), 16000, -1));
        weaponsWinterList.add(new CaseWeapon(12, "winter_twelve", R.drawable.winter_twelve, prefs.getBoolean("winter_twelve"), 20000, -1));
        weaponsWinterList.add(new CaseWeapon(13, "winter_thirteen", R.drawable.winter_thirteen, prefs.getBoolean("winter_thirteen"), 20000, -1));
        weaponsWinterList.add(new CaseWeapon(14, "winter_fourteen", R.drawable.winter_fourteen, prefs.getBoolean("winter_fourteen"), 150000, -1));
        weaponsWinterList.add(new CaseWeapon(15, "winter_fifteen", R.drawable.winter_fifteen, prefs.getBoolean("winter_fifteen"), 300000, -1));
        weaponsWinterList.add(new CaseWeapon(16, "winter_sixteen", R.drawable.winter_sixteen, prefs.getBoolean("winter_sixteen"), 300000, -1));


        final List<CaseWeapon> weaponPhenixList = new ArrayList<>();
        // These keys mix letter case (phenix_ONE, phenix_Four, phenix_five) and getBoolean
        // receives them exactly as written, so changing the case would pass a different key.
        weaponPhenixList.add(new CaseWeapon(17, "phenix_ONE", R.drawable.phenix_one, prefs.getBoolean("phenix_ONE"), 2500, -1));
        weaponPhenixList.add(new CaseWeapon(18, "phenix_TWO", R.drawable.phenix_two, prefs.getBoolean("phenix_TWO"), 2000, -1));
        weaponPhenixList.add(new CaseWeapon(19, "phenix_THREE", R.drawable.phenix_three, prefs.getBoolean("phenix_THREE"), 4000, -1));
        weaponPhenixList.add(new CaseWeapon(20, "phenix_Four", R.drawable.phenix_four, prefs.getBoolean("phenix_Four"), 5000, -1));
        weaponPhenixList.add(new CaseWeapon(21, "phenix_five", R.drawable.phenix_five, prefs.getBoolean("phenix_five"), 8000, -1));
        weaponPhenixList.add(new CaseWeapon(22, "phenix_six", R.drawable.phenix_six, prefs.getBoolean("phenix_six"), 8000, -1));
        weaponPhenixList.add(new CaseWeapon(23, "phenix_seven", R.drawable.phenix_seven, prefs.getBoolean("phenix_seven"), 10000, -1));
        weaponPhenixList.add(new CaseWeapon(24, "phenix_eight", R.drawable.phenix_eight, prefs.getBoolean("phenix_eight"), 12000, -1));
        weaponPhenixList.add(new CaseWeapon(25, "phenix_nine", R.drawable.phenix_nine, prefs.getBoolean("phenix_nine"), 15000, -1));
        weaponPhenixList.add(new CaseWeapon(26, "phenix_ten", R.drawable.phenix_ten, prefs.getBoolean("phenix_ten"), 17000, -1));
        weaponPhenixList.add(new CaseWeapon(27, "phenix_eleven", R.drawable.phenix_eleven, prefs.getBoolean("phenix_eleven"), 20000, -1));
        weaponPhenixList.add(new CaseWeapon(28, "phenix_twelve", R.drawable.phenix_twelve, prefs.getBoolean("phenix_twelve"), 30000, -1));
        weaponPhenixList.add(new CaseWeapon(29, "phenix_thirteen", R.drawable.phenix_thirteen, prefs.getBoolean("phenix_thirteen"), 27000, -1));
        weaponPhenixList.add(new CaseWeapon(30, "phenix_fourteen", R.drawable.phenix_fourteen, prefs.getBoolean("phenix_fourteen"), 150000, -1));
        weaponPhenixList.add(new CaseWeapon(31, "phenix_fifteen", R.drawable.phenix_fifteen, prefs.getBoolean("phenix_fifteen"), 270000, -1));
        weaponPhenixList.add(new CaseWeapon(32, "phenix_sixteen", R.drawable.phenix_sixteen, prefs.getBoolean("phenix_sixteen"), 320000, -1));

        // The order of these adds sets the grid order and therefore the positions caseListener
        // sees.
        casesList.add(new CaseEntity(R.drawable.winter_offencive, weaponsWinterList));
        casesList.add(new CaseEntity(R.drawable.phoenix, weaponPhenixList));


        GridView weaponsCasesGrid = (GridView) this.findViewById(R.id.cases_grid_view);
        weaponsCasesGrid.setAdapter(new CasesAdapter(mCtx, casesList));
        weaponsCasesGrid.setOnItemClickListener(caseListener);
        // Closes this dialog before switching the main screen to the wheel fragment; the cast
        // throws ClassCastException if the dialog was created with a Context that is not a
        // MainActivity.
        findViewById(R.id.wheel_box).setOnClickListener(view -> {
            dismiss();
            final MainActivity mainActivity = (MainActivity) mCtx;
            mainActivity.getMainFragmentManager().selectWheelFragment();
        });
    }
}
