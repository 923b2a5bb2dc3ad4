package com.ko.countclickercase.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.TextView;

import com.ko.countclickercase.R;
import com.ko.countclickercase.activity.MainActivity;
import com.ko.countclickercase.model.net.BestTeam;
import com.ko.countclickercase.model.net.Server;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.function.BooleanSupplier;

/**
 * The Parse boards as MainActivity opens them. Needs the local Parse server of
 * parse-server/start.sh, with its seeded BestTeam and Note rows.
 */
@RunWith(RobolectricTestRunner.class)
public class OnlineBoardsTest {

    private final MainActivity activity = Robolectric.setupActivity(MainActivity.class);

    /** Runs the main looper, where Parse delivers its callbacks, until the condition holds. */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    @SuppressWarnings("unchecked")
    private <T extends Fragment> T shown(String tag) {
        shadowOf(Looper.getMainLooper()).idle();
        return (T) activity.getSupportFragmentManager().findFragmentByTag(tag);
    }

    /** The text that the view with this id shows in each row of the list. */
    private static List<String> column(AbsListView list, int id) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            texts.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(id)).getText().toString());
        }
        return texts;
    }

    @Test
    public void teamBoardAddsThenEditsTheUsersOwnEntry() throws InterruptedException {
        activity.getMainFragmentManager().selectTeamFragment();
        TeamFragment fragment = shown("team_tag");
        AbsListView list = fragment.getView().findViewById(R.id.team_lv);
        String nick = UUID.randomUUID().toString();
        String first = activity.getString(R.string.nickname) + " " + nick;
        String second = first + "2";

        // As SendTeamDialog hands the form on: a new token has no entry yet, so one is added.
        fragment.sendTeam("GOLD NOVA I", nick, "about me", "mail");
        await(() -> column(list, R.id.nik_tv).contains(first));
        int entries = list.getAdapter().getCount();
        // The second time the same entry is edited, not a new one added.
        fragment.sendTeam("GLOBAL ELITE", nick + "2", "about me", "mail");
        await(() -> column(list, R.id.nik_tv).contains(second));

        assertFalse(column(list, R.id.nik_tv).contains(first));
        assertEquals(entries, list.getAdapter().getCount());
    }

    @Test
    public void bestTeamTapAddsOneLike() throws InterruptedException {
        activity.getMainFragmentManager().selectBestTeamFrag(false);
        AbsListView grid = this.<BestTeamFragment>shown("best_team_tag").getView().findViewById(R.id.teams_gv);
        await(() -> grid.getAdapter().getCount() > 0);
        BestTeam tapped = (BestTeam) grid.getAdapter().getItem(0);

        grid.performItemClick(null, 0, 0);
        await(() -> likesOf(grid.getAdapter(), tapped.getId()) > tapped.getLikes());

        assertEquals(tapped.getLikes() + 1, likesOf(grid.getAdapter(), tapped.getId()));
    }

    private static int likesOf(Adapter adapter, int id) {
        for (int i = 0; i < adapter.getCount(); i++) {
            BestTeam team = (BestTeam) adapter.getItem(i);
            if (team.getId() == id) {
                return team.getLikes();
            }
        }
        return -1;
    }

    @Test
    public void serverLikeBoxAddsOneLike() throws InterruptedException {
        activity.getMainFragmentManager().selectSearchFragment();
        ServerFragment fragment = shown("search_tag");
        AbsListView list = fragment.getView().findViewById(R.id.servers_lv);
        String ip = UUID.randomUUID().toString();
        String ipText = activity.getString(R.string.ip) + " " + ip;

        fragment.sendServer("GOLD NOVA I", ip, "de_dust2", "5");
        await(() -> column(list, R.id.about_tv).contains(ipText));
        int row = column(list, R.id.about_tv).indexOf(ipText);
        assertEquals(0, ((Server) list.getAdapter().getItem(row)).getLikes());
        list.getAdapter().getView(row, null, list).findViewById(R.id.like_box).performClick();
        await(() -> {
            int at = column(list, R.id.about_tv).indexOf(ipText);
            return at >= 0 && ((Server) list.getAdapter().getItem(at)).getLikes() == 1;
        });

        int at = column(list, R.id.about_tv).indexOf(ipText);
        assertEquals(1, ((Server) list.getAdapter().getItem(at)).getLikes());
    }

    @Test
    public void questionsListTheSeededNotes() throws InterruptedException {
        activity.getMainFragmentManager().selectQuestionsFrag(false);
        AbsListView list = this.<QuestionsFragment>shown("add_question_frag_tag").getView().findViewById(R.id.list_view);
        await(() -> list.getAdapter().getCount() >= 3);

        assertTrue(column(list, R.id.whom_name).contains("Alex"));
        assertTrue(column(list, R.id.claimAddress).contains("Is the AWP the best sniper rifle?"));
    }

    @Test
    public void uploadPhotoStoresTheImageOnTheServer() throws InterruptedException {
        activity.getMainFragmentManager().selectJokesFragment();
        JokesFragment fragment = shown("jokes_fragment");
        String uploaded = activity.getString(R.string.image_uploaded);
        String failed = activity.getString(R.string.cant_upload_image);

        fragment.getView().findViewById(R.id.uploadPhoto).performClick();
        await(() -> uploaded.equals(ShadowToast.getTextOfLatestToast())
                || failed.equals(ShadowToast.getTextOfLatestToast()));

        assertEquals(uploaded, ShadowToast.getTextOfLatestToast());
    }
}
