/*
 * Plays the yes/no quiz behind the fourth home tile through its buttons and checks credit, the
 * stored question counter and the shown text after each answer. The first test answers three
 * questions: a right answer adds 100 and a wrong one takes 100 away. The second test jumps to the
 * last question and checks that the buttons are disabled after it. It also checks that they stay
 * disabled when the quiz is opened again. Each test closes the app afterwards, so the next test
 * starts fresh.
 */
package com.ko.countclickercase.fragment;

import static com.ko.countclickercase.activity.AppStartTest.closeApp;
import static com.ko.countclickercase.fragment.HomeTiles.back;
import static com.ko.countclickercase.fragment.HomeTiles.click;
import static com.ko.countclickercase.fragment.HomeTiles.credit;
import static com.ko.countclickercase.fragment.HomeTiles.home;
import static com.ko.countclickercase.fragment.HomeTiles.open;
import static com.ko.countclickercase.fragment.HomeTiles.homeShown;
import static com.ko.countclickercase.fragment.HomeTiles.prefs;
import static com.ko.countclickercase.fragment.HomeTiles.screen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextSwitcher;
import android.widget.TextView;

import com.ko.countclickercase.R;
import com.ko.countclickercase.activity.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class QuizFragmentTest {

    @After
    public void tearDown() {
        closeApp();
    }

    /**
     * A TextSwitcher holds two TextViews and swaps between them, so the text on screen is the one
     * in getCurrentView, not a fixed child.
     */
    private static String shown(MainActivity activity, int switcher) {
        return ((TextView) ((TextSwitcher) activity.findViewById(switcher)).getCurrentView()).getText().toString();
    }

    @Test
    public void eachAnswerIsScoredAgainstTheXmlAndTheCounterAdvances() throws Exception {
        // Starts on the home screen with 1000 credit, which the quiz's gold label must show
        // straight away.
        MainActivity activity = home("1000");
        open(activity, R.id.game_four_box, QuizFragment.class);
        assertEquals("1000", shown(activity, R.id.gold));
        assertEquals("Is de_dust2 a bomb defusal map?", shown(activity, R.id.TextSwitcher_QuestionText));

        // Credit after each answer: 1000 + 100 = 1100, then 1200 after the right No, then back to
        // 1100 after the wrong No.
        click(activity, R.id.Button_Yes); // question 1: Yes is right
        assertEquals(1100, credit(), 0);
        // The stored counter already names the next question, so one answer moves it from 1 to 2.
        assertEquals(2, prefs().getCurrentQuestion(0));
        assertEquals("Does a competitive round last longer than ten minutes?",
                shown(activity, R.id.TextSwitcher_QuestionText));
        click(activity, R.id.Button_No); // question 2: No is right
        assertEquals(1200, credit(), 0);
        click(activity, R.id.Button_No); // question 3: Yes was right
        assertEquals(1100, credit(), 0);
        assertEquals(4, prefs().getCurrentQuestion(0));
        assertEquals("1100", shown(activity, R.id.gold));

        back(activity);
        assertTrue(homeShown(activity));
        assertFalse(screen(activity) instanceof QuizFragment);
    }

    @Test
    public void afterTheLastQuestionTheButtonsAreDisabledAndStaySo() throws Exception {
        MainActivity activity = home("0");
        // Jumps the stored counter straight to the last question, so one answer reaches the end.
        prefs().setCurrentQuestion(20);
        click(activity, R.id.game_four_box);
        click(activity, R.id.Button_No); // question 20: Yes was right
        // A wrong answer is charged even from zero credit, so credit goes negative: 0 - 100 =
        // -100.
        assertEquals(-100, credit(), 0);
        String noQuestions = activity.getString(R.string.no_questions);
        assertEquals(noQuestions, shown(activity, R.id.TextSwitcher_QuestionText));
        assertFalse(activity.findViewById(R.id.Button_Yes).isEnabled());
        assertFalse(activity.findViewById(R.id.Button_No).isEnabled());

        // Leaving and opening the quiz again reads the stored counter, which is past the last
        // question, so the end state comes back.
        back(activity);
        click(activity, R.id.game_four_box);
        assertEquals(noQuestions, shown(activity, R.id.TextSwitcher_QuestionText));
        assertFalse(activity.findViewById(R.id.Button_Yes).isEnabled());
    }
}
