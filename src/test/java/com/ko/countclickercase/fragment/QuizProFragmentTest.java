/*
 * Plays the picture quiz behind the seventh home tile through its three answer buttons and checks
 * credit after every click. Each picture must have exactly one right answer, which pays 50 and
 * locks the row. Each wrong answer costs 15 and disables only that button. After ten pictures a
 * result dialog reports the guess count and the share of right guesses, and its positive button
 * resets the board. The other tests leave straight after a right answer and open the pro quiz
 * while the plain quiz is open.
 */
package com.ko.countclickercase.fragment;

import static com.ko.countclickercase.activity.AppStartTest.closeApp;
import static com.ko.countclickercase.fragment.HomeTiles.back;
import static com.ko.countclickercase.fragment.HomeTiles.credit;
import static com.ko.countclickercase.fragment.HomeTiles.home;
import static com.ko.countclickercase.fragment.HomeTiles.open;
import static com.ko.countclickercase.fragment.HomeTiles.homeShown;
import static com.ko.countclickercase.fragment.HomeTiles.idle;
import static com.ko.countclickercase.fragment.HomeTiles.screen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.ko.countclickercase.R;
import com.ko.countclickercase.activity.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class QuizProFragmentTest {

    @After
    public void tearDown() {
        closeApp();
    }

    /**
     * The answer buttons sit in the first row of the button table.
     */
    private static TableRow answers(MainActivity activity) {
        return (TableRow) ((TableLayout) activity.findViewById(R.id.buttonTableLayout)).getChildAt(0);
    }

    @Test
    public void tenPicturesPayRightAnswersChargeWrongOnesThenTheResultResets() throws Exception {
        MainActivity activity = home("1000");
        open(activity, R.id.game_seven_box, QuizProFragment.class);
        TextView verdict = activity.findViewById(R.id.answerTextView);
        // Kept so the test can check that no other dialog appears before the tenth picture.
        AlertDialog greeting = ShadowAlertDialog.getLatestAlertDialog();

        double expected = 1000;
        int guesses = 0;
        for (int picture = 1; picture <= 10; picture++) {
            assertNotNull(((ImageView) activity.findViewById(R.id.flagImageView)).getDrawable());
            TableRow row = answers(activity);
            assertEquals(3, row.getChildCount());
            // Counts right answers for this picture; exactly one of the three buttons must be
            // right.
            int right = 0;
            // tries the answers in turn, as a guessing player does
            for (int i = 0; i < 3 && row.getChildAt(i).isEnabled(); i++) {
                Button button = (Button) row.getChildAt(i);
                button.performClick();
                guesses++;
                if (verdict.getText().toString().equals(activity.getString(R.string.incorrect_answer))) {
                    // A wrong guess costs 15 and disables only that button.
                    expected -= 15;
                    assertFalse(button.isEnabled());
                    // At least one other button in the row must still be enabled, so the player
                    // can keep guessing.
                    assertTrue(row.getChildAt((i + 1) % 3).isEnabled() || row.getChildAt((i + 2) % 3).isEnabled());
                } else {
                    right++;
                    // A right guess pays 50 and disables the whole row, so the loop's isEnabled
                    // check ends the guessing for this picture.
                    expected += 50;
                    assertEquals(button.getText() + "! " + activity.getString(R.string.reward_quiz_pro), verdict.getText().toString());
                    for (int j = 0; j < 3; j++) assertFalse(row.getChildAt(j).isEnabled());
                }
                // Credit is a double, so it is compared with a small tolerance after every click.
                assertEquals(expected, credit(), 1e-9);
            }
            assertEquals(1, right);
            if (picture < 10) assertSame(greeting, ShadowAlertDialog.getLatestAlertDialog());
            // Advances the main looper by a second so the next picture can load.
            idle(1000);
        }

        AlertDialog result = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(result.isShowing());
        // Ten pictures have ten right answers, so the percentage is 1000 / guesses; for example,
        // 15 guesses gives 66.67 with two decimals.
        assertEquals(String.format("%d %s, %.02f%% %s", guesses, activity.getString(R.string.guesses),
                1000 / (double) guesses, activity.getString(R.string.correct)),
                HomeTiles.text(result, android.R.id.message));
        // The positive button starts a new round: three enabled buttons and an empty verdict.
        result.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(0);
        assertEquals(3, answers(activity).getChildCount());
        for (int j = 0; j < 3; j++) assertTrue(answers(activity).getChildAt(j).isEnabled());
        assertEquals("", verdict.getText().toString());

        back(activity);
        assertTrue(homeShown(activity));
    }

    @Test
    public void leavingRightAfterARightAnswerLoadsNoFurtherFlag() throws Exception {
        MainActivity activity = home("0");
        open(activity, R.id.game_seven_box, QuizProFragment.class);
        TableRow row = answers(activity);
        // Clicks until the right answer and then leaves at once, before the next flag has loaded.
        for (int i = 0; i < 3 && row.getChildAt(i).isEnabled(); i++) row.getChildAt(i).performClick();
        back(activity);
        // Runs the delayed flag load after the fragment has gone; the home screen must still be
        // shown.
        idle(1000);
        assertTrue(homeShown(activity));
    }

    @Test
    public void theProQuizOpensInPlaceOfAnOpenQuiz() throws Exception {
        MainActivity activity = home("0");
        open(activity, R.id.game_four_box, QuizFragment.class);
        // Switching to the pro quiz while the plain quiz is open must remove the plain quiz's
        // fragment.
        activity.getMainFragmentManager().selectQuizProFrag();
        idle(0);
        assertTrue(screen(activity) instanceof QuizProFragment);
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("quiz_tag"));
    }
}
