/*
 * Runs a yes/no quiz. Questions come from an XML resource chosen by language, and the user's
 * question counter and credit are kept in UserPrefs. onViewCreated binds the views and their
 * switcher factories, then setData loads the questions and shows the stored one. Each Yes or No
 * click goes through handleAnswerAndShowNextQuestion. It scores the click against the previous
 * question's answer, advances the saved counter, and reloads the XML when the new number is
 * absent. Once no question matches, both buttons are disabled.
 */
package com.ko.countclickercase.fragment;

import android.content.res.XmlResourceParser;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.ko.countclickercase.AppApplication;
import com.ko.countclickercase.R;
import com.ko.countclickercase.activity.MainActivity;
import com.ko.countclickercase.controllers.AdsController;
import com.ko.countclickercase.controllers.StatusAndActionBarController;
import com.ko.countclickercase.preferences.UserPrefs;
import com.ko.countclickercase.views.bang.SmallBang;

import java.io.IOException;
import java.util.Hashtable;

import org.xmlpull.v1.XmlPullParserException;

public final class QuizFragment extends BaseFragment {

    /**
     * These element and attribute names are read by loadQuestionBatch; the answer attribute's
     * value is compared as the string "1" for yes and "0" for no.
     */
    public static final String XML_TAG_QUESTION = "question";
    public static final String XML_TAG_QUESTION_ATTRIBUTE_NUMBER = "number";
    public static final String XML_TAG_QUESTION_ATTRIBUTE_TEXT = "text";
    public static final String XML_TAG_QUESTION_ATTRIBUTE_ANSWER = "textt";

    /**
     * These two are turned into a logarithmic player volume: 1 - ln(100 - 27) / ln(100) = 1 -
     * 4.290 / 4.605, about 0.068.
     */
    private static final int SOUND_VOLUME = 27;
    private static final int MAX_VOLUME = 100;
    private static final int REWARD_FOR_NEXT_QUESTION = 100;
    /**
     * Questions are keyed by their number attribute and refilled from scratch by each
     * loadQuestionBatch call.
     */
    private Hashtable<Integer, Question> mQuestions;
    private TextSwitcher mQuestionText;
    private Button noButton;
    private Button yesButton;
    private TextSwitcher gold;
    private int mGold;
    private SmallBang mSmallBang;

    private String getQuestionAnswer(Integer questionNumber) {
        Question questionModel = mQuestions.get(questionNumber);

        if (questionModel != null) {
            return questionModel.mAnswer;
        }

        return null;
    }

    private String getQuestionText(Integer questionNumber) {

        // The credit display is refreshed with the stored credit string as it is, so both places
        // that show a question through this method update the gold switcher too.
        UserPrefs userPrefs = UserPrefs.getInstance(getContext());
        String text = String.valueOf(userPrefs.getCredit("0"));
        gold.setCurrentText(text);

        Question questionModel = mQuestions.get(questionNumber);

        if (questionModel != null) {
            return questionModel.mText;
        }

        return null;
    }

    /**
     * The saved counter is advanced first, so the question being answered is currentQuestion - 1.
     * A match plays the pick sound, adds REWARD_FOR_NEXT_QUESTION and bursts SmallBang over the
     * gold view; a miss subtracts it. Example: credit "250", counter 4, Yes on answer "1" stores
     * "350" and counter 5.
     */
    private void handleAnswerAndShowNextQuestion(boolean answer) {
        AdsController.getInstance().showAdFullScreenRandom();

        UserPrefs userPrefs = UserPrefs.getInstance(getContext());

        // Credit is stored as a string and may hold a decimal; it is parsed as a double and
        // truncated, so "120.7" becomes 120 before the reward is applied.
        int gold = (int) Double.parseDouble(userPrefs.getCredit("0"));
        // An unset counter counts as question 1 here, so the first click moves it to 2.
        int currentQuestion = userPrefs.getCurrentQuestion(1) + 1;

        userPrefs.setCurrentQuestion(currentQuestion);

        if (answer) {
            if (getQuestionAnswer(currentQuestion - 1).equals("1")) {
                MediaPlayer mp = MediaPlayer.create(getContext(), R.raw.pick);

                float log1 = (float) (1 - (Math.log(MAX_VOLUME
                        - SOUND_VOLUME) / Math.log(MAX_VOLUME)));

                mp.setVolume(log1, log1);
                // Each matching answer creates its own player, and this listener releases it once
                // the sound ends.
                mp.setOnCompletionListener(player -> player.release());
                mp.start();

                userPrefs.setCredit(String.valueOf((gold + REWARD_FOR_NEXT_QUESTION)));

                mSmallBang.bang(this.gold);
            } else {
                userPrefs.setCredit((String.valueOf(gold - REWARD_FOR_NEXT_QUESTION)));
            }
        } else {
            if (getQuestionAnswer(currentQuestion - 1).equals("0")) {
                MediaPlayer mp = MediaPlayer.create(getContext(), R.raw.pick);

                float log1 = (float) (1 - (Math.log(MAX_VOLUME
                        - SOUND_VOLUME) / Math.log(MAX_VOLUME)));

                mp.setVolume(log1, log1);
                mp.setOnCompletionListener(player -> player.release());
                mp.start();

                userPrefs.setCredit(String.valueOf((gold + REWARD_FOR_NEXT_QUESTION)));
                mSmallBang.bang(this.gold);
            } else {
                userPrefs.setCredit((String.valueOf(gold - REWARD_FOR_NEXT_QUESTION)));
            }
        }

        mGold += REWARD_FOR_NEXT_QUESTION;

        // This shows the credit read at the start of the click. getQuestionText below replaces it
        // with the stored value when a next question exists, and handleNoQuestions re-reads it
        // otherwise.
        String text = String.valueOf(gold);
        this.gold.setCurrentText(text);

        // The whole XML is reloaded when the next number is missing. A parse failure is only
        // printed, leaving mQuestions empty or partial, so the check below falls to
        // handleNoQuestions.
        if (!mQuestions.containsKey(currentQuestion)) {
            try {
                loadQuestionBatch();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (mQuestions.containsKey(currentQuestion)) {
            mQuestionText.setText(getQuestionText(currentQuestion));
        } else {
            handleNoQuestions();
        }
    }

    /**
     * Shows the truncated credit and the no-questions text and disables both answer buttons, so no
     * further click can advance the counter.
     */
    private void handleNoQuestions() {
        UserPrefs userPrefs = UserPrefs.getInstance(getContext());

        int gold = (int) Double.parseDouble(userPrefs.getCredit("0"));

        String text = String.valueOf(gold);
        this.gold.setCurrentText(text);

        mQuestionText.setText(getString(R.string.no_questions));
        yesButton.setEnabled(false);
        noButton.setEnabled(false);
    }

    private void initViewsSetSettings(View root) {

        mSmallBang = SmallBang.attach2Window(getActivity());

        noButton = (Button) root.findViewById(R.id.Button_No);
        yesButton = (Button) root.findViewById(R.id.Button_Yes);

        noButton.setOnClickListener(view -> handleAnswerAndShowNextQuestion(false));

        yesButton.setOnClickListener(view -> handleAnswerAndShowNextQuestion(true));

        mQuestionText = (TextSwitcher) root.findViewById(R.id.TextSwitcher_QuestionText);
        // setFactory creates the switcher's child views, which setCurrentText and setText write
        // into, so this has to run before setData.
        mQuestionText.setFactory(new QuestionSwitcherFactory());

        gold = (TextSwitcher) root.findViewById(R.id.gold);
        gold.setFactory(new GoldSwitcherFactory());

        yesButton.setTypeface(AppApplication.getAppTypeface());
        noButton.setTypeface(AppApplication.getAppTypeface());

        root.findViewById(R.id.addQuestions).setOnClickListener(v -> {
            ((MainActivity) getActivity()).getMainFragmentManager().selectQuestionsFrag(false);
        });
    }

    /**
     * Clears mQuestions and refills it from samplequestions when the language string is "en", else
     * from samplequestions_ru. Events start at -1, so the first pass only calls next(). Each
     * question element is stored by its number attribute; a duplicate number replaces the earlier
     * entry, and a missing or non-numeric number throws to the caller.
     */
    private void loadQuestionBatch() throws XmlPullParserException,
            IOException {

        mQuestions.clear();

        XmlResourceParser xml;

        String s = getString(R.string.language_dont_change);

        if (s.equals("en")) {
            xml = getResources().getXml(R.xml.samplequestions);
        } else {
            xml = getResources().getXml(R.xml.samplequestions_ru);
        }

        int eventType = -1;

        while (eventType != XmlResourceParser.END_DOCUMENT) {
            if (eventType == XmlResourceParser.START_TAG) {
                String strNode = xml.getName();

                if (strNode.equals(XML_TAG_QUESTION)) {
                    int number = Integer.valueOf(xml.getAttributeValue(null, XML_TAG_QUESTION_ATTRIBUTE_NUMBER));
                    String text = xml.getAttributeValue(null, XML_TAG_QUESTION_ATTRIBUTE_TEXT);
                    String answer = xml.getAttributeValue(null, XML_TAG_QUESTION_ATTRIBUTE_ANSWER);

                    mQuestions.put(number, new Question(number, text, answer));
                }
            }

            eventType = xml.next();
        }
        xml.close();
    }

    public static QuizFragment newInstance() {
        return new QuizFragment();
    }

    /**
     * Treats a saved counter of 0 as unset and stores 1. It then loads the XML and shows that
     * question, or the no-questions state when the number is absent.
     */
    private void setData() {
        mQuestions = new Hashtable<>(23);

        UserPrefs userPrefs = UserPrefs.getInstance(getContext());

        int gold = (int) Double.parseDouble(userPrefs.getCredit("0"));

        String text = String.valueOf(gold);
        this.gold.setCurrentText(text);

        int currentQuestion = userPrefs.getCurrentQuestion(0);
        if (currentQuestion == 0) {
            currentQuestion = 1;
            userPrefs.setCurrentQuestion(1);
        }

        try {
            loadQuestionBatch();
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (mQuestions.containsKey(currentQuestion)) {
            // setCurrentText shows the first question without the switch animation that setText
            // plays on later answers.
            mQuestionText.setCurrentText(getQuestionText(currentQuestion));
        } else {
            handleNoQuestions();
        }
    }

    @Override
    public void onBackAction() {
        getFragmentManager().beginTransaction()
                .remove(this)
                .commit();
        ((MainActivity) getActivity()).getMainFragmentManager().selectHomeFrag();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_quiz, container, false);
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
        initViewsSetSettings(view);
        setData();
    }

    private class Question {
        int mNumber;
        String mText;
        String mAnswer;

        public Question(int number, String text, String answer) {
            mNumber = number;
            mText = text;
            mAnswer = answer;
        }
    }

    /**
     * Uses the same gold_switcher_view layout as the credit display, in the app typeface and
     * white, without the size 18 that GoldSwitcherFactory sets.
     */
    private class QuestionSwitcherFactory implements ViewSwitcher.ViewFactory {
        @Override
        public View makeView() {

            TextView textView = (TextView) LayoutInflater.from(getContext())
                    .inflate(R.layout.gold_switcher_view, mQuestionText, false);
            textView.setTypeface(AppApplication.getAppTypeface());
            textView.setTextColor(getResources().getColor(android.R.color.white));
            return textView;
        }
    }

    private class GoldSwitcherFactory implements ViewSwitcher.ViewFactory {
        @Override
        public View makeView() {

            TextView textView = (TextView) LayoutInflater.from(getContext())
                    .inflate(R.layout.gold_switcher_view, gold, false);
            textView.setTypeface(AppApplication.getAppTypeface());
            textView.setTextSize(18);
            textView.setTextColor(getResources().getColor(android.R.color.white));
            return textView;
        }
    }
}
