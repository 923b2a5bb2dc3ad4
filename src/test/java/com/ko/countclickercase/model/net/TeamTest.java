package com.ko.countclickercase.model.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.parse.ParseObject;
import com.parse.ParseQuery;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Needs the local Parse server of parse-server/start.sh (the manifest's com.parse.SERVER_URL).
 */
@RunWith(RobolectricTestRunner.class)
public class TeamTest {

    /** Runs the main looper, where Parse delivers its callbacks, until one has set the result. */
    private static <T> T await(AtomicReference<T> result) throws InterruptedException {
        for (int i = 0; i < 300 && result.get() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        return result.get();
    }

    @Test
    public void savedTeamComesBackAsTeam() throws InterruptedException {
        String token = UUID.randomUUID().toString();
        // As TeamFragment.sendTeamPost saves a new entry.
        Team team = new Team();
        team.put("myObjectId", token);
        team.put("playerRank", "GOLD NOVA I");
        team.put("name", "nick");
        team.put("about", "about me");
        team.put("contacts", "mail");
        AtomicReference<Object> saved = new AtomicReference<>();
        team.saveInBackground(e -> saved.set(e == null ? Boolean.TRUE : e));
        assertEquals(Boolean.TRUE, await(saved));

        AtomicReference<List<ParseObject>> found = new AtomicReference<>();
        ParseQuery<ParseObject> query = ParseQuery.getQuery("Team");
        query.whereEqualTo("myObjectId", token);
        query.findInBackground((objects, e) -> found.set(objects));
        List<ParseObject> objects = await(found);

        assertEquals(1, objects.size());
        assertTrue(objects.get(0) instanceof Team);
        Team back = (Team) objects.get(0);
        assertEquals("GOLD NOVA I", back.getPlayerRank());
        assertEquals("nick", back.getName());
        assertEquals("about me", back.getAbout());
        assertEquals("mail", back.getContacts());

        // Leaves the table as it was: the app's lists show at most the server's first 100 rows.
        AtomicReference<Object> deleted = new AtomicReference<>();
        back.deleteInBackground(e -> deleted.set(e == null ? Boolean.TRUE : e));
        assertEquals(Boolean.TRUE, await(deleted));
    }
}
