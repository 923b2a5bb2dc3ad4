package com.ko.countclickercase.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.ko.countclickercase.R;
import com.ko.countclickercase.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.function.BooleanSupplier;

/**
 * Needs the local Parse server of parse-server/start.sh.
 */
@RunWith(RobolectricTestRunner.class)
public class TeamFragmentTest {

    /** Runs the main looper, where Parse delivers its callbacks, until the condition holds. */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    /** The nicknames the board's rows show. */
    private static List<String> nicknames(ListView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            names.add(((TextView) row.findViewById(R.id.nik_tv)).getText().toString());
        }
        return names;
    }

    @Test
    public void sendTeamAddsThenUpdatesTheUsersOwnEntry() throws InterruptedException {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        activity.getMainFragmentManager().selectTeamFragment();
        shadowOf(Looper.getMainLooper()).idle();
        TeamFragment fragment = (TeamFragment) activity.getSupportFragmentManager().findFragmentByTag("team_tag");
        ListView list = fragment.getView().findViewById(R.id.team_lv);

        // As SendTeamDialog hands the form on: a new token has no entry yet, so one is added.
        String nick = UUID.randomUUID().toString();
        String first = activity.getString(R.string.nickname) + " " + nick;
        String second = first + "2";
        fragment.sendTeam("GOLD NOVA I", nick, "about me", "mail");
        await(() -> nicknames(list).contains(first));
        int entries = list.getAdapter().getCount();

        // The second time the same entry is edited, not a new one added.
        fragment.sendTeam("GLOBAL ELITE", nick + "2", "about me", "mail");
        await(() -> nicknames(list).contains(second));

        assertFalse(nicknames(list).contains(first));
        assertEquals(entries, list.getAdapter().getCount());
    }
}
