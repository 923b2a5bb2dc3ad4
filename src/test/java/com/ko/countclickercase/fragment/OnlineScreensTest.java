package com.ko.countclickercase.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static com.ko.countclickercase.activity.AppStartTest.closeApp;
import static com.ko.countclickercase.fragment.HomeTiles.back;
import static com.ko.countclickercase.fragment.HomeTiles.click;
import static com.ko.countclickercase.fragment.HomeTiles.home;
import static com.ko.countclickercase.fragment.HomeTiles.homeShown;
import static com.ko.countclickercase.fragment.HomeTiles.idle;
import static com.ko.countclickercase.fragment.HomeTiles.open;
import static com.ko.countclickercase.fragment.HomeTiles.prefs;
import static com.ko.countclickercase.fragment.HomeTiles.screen;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Looper;
import android.os.Message;
import android.os.MessageQueue;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ko.countclickercase.R;
import com.ko.countclickercase.activity.MainActivity;
import com.ko.countclickercase.model.net.BestTeam;
import com.ko.countclickercase.utils.TimeUtils;
import com.parse.Parse;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseQuery;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.function.BooleanSupplier;

/**
 * The online screens, reached from the home tiles, against the local Parse server of
 * parse-server/start.sh. Rows a test creates are deleted after it.
 */
@RunWith(RobolectricTestRunner.class)
public class OnlineScreensTest {

    private static final String SERVER_URL = "com.parse.SERVER_URL";
    private static final int[] TEAM_FIELDS = {R.id.nickname_et, R.id.about_et, R.id.contacts_et};
    private static final int[] SERVER_FIELDS = {R.id.ip_et, R.id.map_et, R.id.players_et};

    private MainActivity activity;
    private final List<ParseObject> created = new ArrayList<>();

    @After
    public void tearDown() throws ParseException {
        closeApp();
        // One by one: the local server fails the SDK's batch requests.
        for (ParseObject row : created) row.delete();
    }

    /** Starts the app, Start to the home screen, and taps a home tile. */
    private void openTile(int tileId, Class<? extends Fragment> screen) throws Exception {
        activity = home("0");
        open(activity, tileId, screen);
    }

    private static void tap(View view) {
        view.performClick();
        idle(0);
    }

    /**
     * Runs the main looper, where Parse and Picasso deliver their callbacks, until the condition
     * holds. The clock moves too: Picasso's dispatcher thread batches its results after a delay.
     */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            idle(50);
            Thread.sleep(50);
        }
        assertTrue(condition.getAsBoolean());
    }

    /** Runs the main looper for a while: the callbacks of a screen that was left arrive meanwhile. */
    private static void settle() throws InterruptedException {
        for (int i = 0; i < 40; i++) {
            idle(50);
            Thread.sleep(50);
        }
    }

    /**
     * Taps the form's add button without running the main looper, waits until the answer to the
     * user's lookup is queued there, and then deletes the user's row: the lookup found it, and its
     * second query, sent when the looper runs, finds none.
     */
    private void addAndDeleteAfterTheFirstLookup(int[] fieldIds, String... values) throws Exception {
        fill(fieldIds, values).findViewById(R.id.add_btn).performClick();
        MessageQueue queue = Looper.getMainLooper().getQueue();
        Field head = MessageQueue.class.getDeclaredField("mMessages");
        Field next = Message.class.getDeclaredField("next");
        head.setAccessible(true);
        next.setAccessible(true);
        boolean answered = false;
        for (int i = 0; i < 300 && !answered; i++) {
            Thread.sleep(50);
            synchronized (queue) {
                for (Message m = (Message) head.get(queue); m != null && !answered; m = (Message) next.get(m)) {
                    answered = m.getCallback() != null && m.getCallback().getClass().getName().startsWith("com.parse.");
                }
            }
        }
        assertTrue(answered);
        created.remove(0).delete();
    }

    /** The rows on the server, read directly. */
    private static List<ParseObject> rows(String className, String key, Object value) {
        try {
            return ParseQuery.getQuery(className).whereEqualTo(key, value).find();
        } catch (ParseException e) {
            throw new AssertionError(e);
        }
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Fills the latest dialog's text fields. */
    private static Dialog fill(int[] fieldIds, String... values) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        for (int i = 0; i < fieldIds.length; i++) {
            ((EditText) dialog.findViewById(fieldIds[i])).setText(values[i]);
        }
        return dialog;
    }

    /** Fills the latest dialog's text fields and taps its add button. */
    private static Dialog fillAndAdd(int[] fieldIds, String... values) {
        Dialog dialog = fill(fieldIds, values);
        tap(dialog.findViewById(R.id.add_btn));
        return dialog;
    }

    /** The texts a list row shows, bound by the screen's own adapter. */
    private static String rowText(AdapterView<?> list, int position, int textId) {
        View row = list.getAdapter().getView(position, null, list);
        return ((TextView) row.findViewById(textId)).getText().toString();
    }

    /** The first row whose text contains the given text, or -1. */
    private static int rowWith(AdapterView<?> list, int textId, String text) {
        for (int i = 0; i < list.getCount(); i++) {
            if (rowText(list, i, textId).contains(text)) return i;
        }
        return -1;
    }

    private static boolean listShows(AdapterView<?> list, int textId, String text) {
        return rowWith(list, textId, text) >= 0;
    }

    /** Waits for a toast with this text, then forgets the toasts shown so far. */
    private void awaitToast(int textId) throws InterruptedException {
        await(() -> activity.getString(textId).equals(toast()));
        ShadowToast.reset();
    }

    /**
     * Points the app at another server through its own config: the manifest's meta-data, which
     * AppApplication.onCreate hands to Parse. Parse ignores a second set-up, so it is reset first
     * (its package-private destroy). A connection failure is retried after the given delay, doubled
     * each time. Returns the server it was set up for.
     */
    private static String restartParseAt(String serverUrl, long retryDelayMillis) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Bundle config = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData;
        String previous = config.getString(SERVER_URL);
        config.putString(SERVER_URL, serverUrl);
        Method destroy = Parse.class.getDeclaredMethod("destroy");
        destroy.setAccessible(true);
        try {
            destroy.invoke(null);
        } catch (InvocationTargetException e) {
            // Its command cache fails to stop (Robolectric grants it no network state), after
            // having dropped it: the second call resets the rest.
            destroy.invoke(null);
        }
        Method retryDelay = Class.forName("com.parse.ParseRequest").getMethod("setDefaultInitialRetryDelay", long.class);
        retryDelay.setAccessible(true);
        retryDelay.invoke(null, retryDelayMillis);
        app.onCreate();
        return previous;
    }

    @Test
    public void teamFinderSavesTheUsersTeamOnceAndListsIt() throws Exception {
        openTile(R.id.find_team_box, TeamFragment.class);
        AdapterView<?> list = activity.findViewById(R.id.team_lv);
        String token = prefs().getTeamToken();

        click(activity, R.id.addTeam);
        Dialog dialog = fillAndAdd(TEAM_FIELDS, "", "about", "mail");
        assertEquals(activity.getString(R.string.type_your_nickname), toast());
        assertTrue(dialog.isShowing());

        fillAndAdd(TEAM_FIELDS, "Nick " + token, "about", "mail");
        await(() -> listShows(list, R.id.nik_tv, "Nick " + token));
        created.addAll(rows("Team", "myObjectId", token));

        click(activity, R.id.addTeam);
        fillAndAdd(TEAM_FIELDS, "Renamed " + token, "new about", "new mail");
        await(() -> listShows(list, R.id.nik_tv, "Renamed " + token));
        List<ParseObject> teams = rows("Team", "myObjectId", token);
        assertEquals(1, teams.size());
        assertEquals("new about", teams.get(0).getString("about"));
        assertEquals("SILVER I", teams.get(0).getString("playerRank"));
    }

    @Test
    public void teamEditOutlivesItsScreenAndAVanishedEntryShowsTheError() throws Exception {
        openTile(R.id.find_team_box, TeamFragment.class);
        String token = prefs().getTeamToken();
        click(activity, R.id.addTeam);
        fillAndAdd(TEAM_FIELDS, "Nick " + token, "about", "mail");
        await(() -> rows("Team", "myObjectId", token).size() == 1);
        created.addAll(rows("Team", "myObjectId", token));

        // BACK while the edit is on its way: it is saved all the same, and home stays shown.
        click(activity, R.id.addTeam);
        fillAndAdd(TEAM_FIELDS, "Renamed " + token, "about", "mail");
        back(activity);
        await(() -> ("Renamed " + token).equals(rows("Team", "myObjectId", token).get(0).getString("name")));
        settle();
        assertTrue(homeShown(activity));

        // The entry is deleted after the first lookup found it: the second finds none.
        open(activity, R.id.find_team_box, TeamFragment.class);
        click(activity, R.id.addTeam);
        addAndDeleteAfterTheFirstLookup(TEAM_FIELDS, "Again " + token, "about", "mail");
        awaitToast(R.string.internet_error);
        assertTrue(rows("Team", "myObjectId", token).isEmpty());
    }

    @Test
    public void serverFinderSavesTheUsersServerAndLikesIt() throws Exception {
        openTile(R.id.search_server_box, ServerFragment.class);
        AdapterView<?> list = activity.findViewById(R.id.servers_lv);
        String token = prefs().getServerTokenUser();

        click(activity, R.id.menuFab);
        fillAndAdd(SERVER_FIELDS, "10.0.0.1:27015", "de_dust2 " + token, "10");
        await(() -> listShows(list, R.id.nik_tv, "de_dust2 " + token));
        created.addAll(rows("Server", "myObjectId", token));
        assertEquals(0, created.get(0).getInt("likes"));

        tap(list.getAdapter().getView(rowWith(list, R.id.nik_tv, token), null, list).findViewById(R.id.like_box));
        await(() -> rows("Server", "myObjectId", token).get(0).getInt("likes") == 1);

        // Editing the server saves over the same row, and keeps its likes.
        click(activity, R.id.menuFab);
        fillAndAdd(SERVER_FIELDS, "10.0.0.2:27015", "de_inferno " + token, "12");
        await(() -> listShows(list, R.id.nik_tv, "de_inferno " + token));
        List<ParseObject> servers = rows("Server", "myObjectId", token);
        assertEquals(1, servers.size());
        assertEquals("10.0.0.2:27015", servers.get(0).getString("ip"));
        assertEquals(1, servers.get(0).getInt("likes"));
    }

    @Test
    public void serverEditOutlivesItsScreenAndAVanishedEntryIsNeitherEditedNorLiked() throws Exception {
        openTile(R.id.search_server_box, ServerFragment.class);
        String token = prefs().getServerTokenUser();
        click(activity, R.id.menuFab);
        fillAndAdd(SERVER_FIELDS, "10.0.0.1:27015", "de_dust2 " + token, "10");
        await(() -> rows("Server", "myObjectId", token).size() == 1);
        created.addAll(rows("Server", "myObjectId", token));

        // BACK while the edit is on its way: it is saved all the same, and home stays shown.
        click(activity, R.id.menuFab);
        fillAndAdd(SERVER_FIELDS, "10.0.0.2:27015", "de_inferno " + token, "12");
        back(activity);
        await(() -> "10.0.0.2:27015".equals(rows("Server", "myObjectId", token).get(0).getString("ip")));
        settle();
        assertTrue(homeShown(activity));

        // The entry is deleted after the first lookup found it: the second finds none.
        open(activity, R.id.search_server_box, ServerFragment.class);
        AdapterView<?> list = activity.findViewById(R.id.servers_lv);
        await(() -> listShows(list, R.id.nik_tv, "de_inferno " + token));
        View likeBox = list.getAdapter().getView(rowWith(list, R.id.nik_tv, token), null, list).findViewById(R.id.like_box);
        click(activity, R.id.menuFab);
        addAndDeleteAfterTheFirstLookup(SERVER_FIELDS, "10.0.0.3:27015", "de_nuke " + token, "14");
        awaitToast(R.string.internet_error);
        // the row still listed, liked after it was deleted
        tap(likeBox);
        settle();
        assertTrue(rows("Server", "myObjectId", token).isEmpty());
    }

    @Test
    public void bestTeamFromTheTeamScreenShowsTheSeededTeamsAndATapLikesOne() throws Exception {
        openTile(R.id.find_team_box, TeamFragment.class);
        click(activity, R.id.voteTeam);
        AdapterView<?> grid = activity.findViewById(R.id.teams_gv);
        int teams = ParseQuery.getQuery("BestTeam").count();
        await(() -> grid.getCount() == teams);

        BestTeam first = (BestTeam) grid.getItemAtPosition(0);
        int likes = rows("BestTeam", "myObjectId", first.getId()).get(0).getInt("likes");
        assertEquals("Likes: " + first.getLikes(), rowText(grid, 0, R.id.likes));
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        await(() -> rows("BestTeam", "myObjectId", first.getId()).get(0).getInt("likes") == likes + 1);
        await(() -> grid.getCount() == teams && listShows(grid, R.id.likes, "Likes: " + (likes + 1)));
    }

    @Test
    public void questionsFromTheQuizShowTheNotesWithAuthorAndTime() throws Exception {
        openTile(R.id.game_four_box, QuizFragment.class);
        click(activity, R.id.addQuestions);
        AdapterView<?> list = activity.findViewById(R.id.list_view);
        List<ParseObject> notes = ParseQuery.getQuery("Note").find();
        await(() -> list.getCount() == notes.size());

        ParseObject note = notes.get(0);
        int position = rowWith(list, R.id.claimAddress, note.getString("question"));
        assertEquals(note.getString("authorName"), rowText(list, position, R.id.whom_name));
        assertEquals(TimeUtils.getTimeAgo(note.getCreatedAt().getTime()), rowText(list, position, R.id.time));
    }

    @Test
    public void questionsLeftBeforeTheNotesArriveGoBackToTheQuiz() throws Exception {
        openTile(R.id.game_four_box, QuizFragment.class);
        click(activity, R.id.addQuestions);
        back(activity);
        settle();
        assertTrue(screen(activity) instanceof QuizFragment);
    }

    @Test
    public void memesShareAndSaveALinkAndTheUploadedPicture() throws Exception {
        openTile(R.id.game_eight_box, JokesFragment.class);
        AdapterView<?> list = activity.findViewById(R.id.memes_lv);
        assertEquals(11, list.getCount());
        // the first cards' pictures, from the local replacement of the image host
        for (int i = 0; i < 2; i++) {
            ImageView picture = list.getAdapter().getView(i, null, list).findViewById(R.id.joke_iv);
            await(() -> picture.getDrawable() != null);
        }
        tap(list.getAdapter().getView(0, null, list).findViewById(R.id.shareBox));
        assertNotNull(shadowOf(activity).getNextStartedActivity());

        click(activity, R.id.addLink);
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText link = dialog.findViewById(R.id.linkEt);
        link.setText("not a link");
        tap(dialog.findViewById(R.id.addTv));
        assertEquals(activity.getString(R.string.add_link_please), toast());

        // A picture the local server serves: the seeded BestTeam image.
        String url = ParseQuery.getQuery("BestTeam").getFirst().getString("url");
        String comment = "meme " + UUID.randomUUID();
        link.setText(url);
        ((EditText) dialog.findViewById(R.id.commentEt)).setText(comment);
        tap(dialog.findViewById(R.id.addTv));
        awaitToast(R.string.image_uploaded);
        assertFalse(dialog.isShowing());
        created.addAll(rows("ImageUpload", "ImageName", comment));
        assertEquals(url, created.get(0).getString("linkUrl"));

        click(activity, R.id.uploadPhoto);
        awaitToast(R.string.image_uploaded);
        ParseObject upload = ParseQuery.getQuery("ImageUpload").whereEqualTo("ImageName", "AndroidBegin Logo")
                .orderByDescending("createdAt").getFirst();
        created.add(upload);
        assertEquals(upload.getParseFile("ImageFile").getUrl(), upload.getString("linkUrl"));
    }

    @Test
    public void memesLeftBeforeTheirUploadsFinishAreSavedAllTheSame() throws Exception {
        activity = home("0");
        JokesFragment memes = open(activity, R.id.game_eight_box, JokesFragment.class);
        String url = ParseQuery.getQuery("BestTeam").getFirst().getString("url");
        String comment = "meme " + UUID.randomUUID();
        // the picture upload, with a user name to find it by, and a link as MemeDialog sends it
        memes.addImage(comment);
        memes.addImageLink(url, comment);
        back(activity);
        await(() -> rows("ImageUpload", "userName", comment).size() == 1
                && rows("ImageUpload", "ImageName", comment).size() == 1);
        created.addAll(rows("ImageUpload", "userName", comment));
        created.addAll(rows("ImageUpload", "ImageName", comment));
        settle();
        assertTrue(homeShown(activity));
    }

    @Test
    public void unreachableServerShowsTheErrorToasts() throws Exception {
        // A port nothing listens on.
        String serverUrl = restartParseAt("http://127.0.0.1:9/parse/", 1);
        try {
            openTile(R.id.find_team_box, TeamFragment.class);
            awaitToast(R.string.internet_error);
            // The lookup of the user's team fails: the error is shown, and no new one is posted.
            click(activity, R.id.addTeam);
            fillAndAdd(TEAM_FIELDS, "nick", "about", "mail");
            awaitToast(R.string.internet_error);

            back(activity);
            open(activity, R.id.search_server_box, ServerFragment.class);
            awaitToast(R.string.internet_error);

            back(activity);
            open(activity, R.id.game_eight_box, JokesFragment.class);
            click(activity, R.id.uploadPhoto);
            awaitToast(R.string.cant_upload_image);
        } finally {
            restartParseAt(serverUrl, 1000);
        }
    }
}
