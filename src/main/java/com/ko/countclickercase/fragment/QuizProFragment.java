package com.ko.countclickercase.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.ko.countclickercase.AppApplication;
import com.ko.countclickercase.R;
import com.ko.countclickercase.activity.MainActivity;
import com.ko.countclickercase.controllers.AdsController;
import com.ko.countclickercase.controllers.StatusAndActionBarController;
import com.ko.countclickercase.preferences.UserPrefs;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

public final class QuizProFragment extends BaseFragment {

    private List<String> fileNameList; // flag file names
    private List<String> quizCountriesList; // names of countries in quiz
    private Map<String, Boolean> regionsMap; // which regions are enabled
    private String correctAnswer; // correct country for the current flag
    private int totalGuesses; // number of guesses made
    private int correctAnswers; // number of correct guesses
    private Random random; // used to randomize the quiz
    private Handler handler; // used to delay loading next flag
    private Animation shakeAnimation; // animation for incorrect guess

    private TextView answerTextView; // displays Correct! or Incorrect!
    private ImageView flagImageView; // displays a flag
    private TableLayout buttonTableLayout; // table of answer Buttons

    /**
     * A full-screen ad may be shown before each guess is graded.
     */
    private final View.OnClickListener guessButtonListener =
            v -> {
                AdsController.getInstance().showAdFullScreenRandom();
                submitGuess((Button) v);
            };

    private void disableButtons() {
        for (int row = 0; row < buttonTableLayout.getChildCount(); ++row) {
            TableRow tableRow = (TableRow) buttonTableLayout.getChildAt(row);
            for (int column = 0; column < tableRow.getChildCount(); ++column) {
                tableRow.getChildAt(column).setEnabled(false);
            }
        }
    }

    /**
     * File names are a region and a country joined by '-', with underscores for spaces:
     * "Europe-United_Kingdom" gives "United Kingdom". A name with no '-' is returned whole, since
     * indexOf gives -1 and the substring starts at 0.
     */
    private String getCountryName(String name) {
        return name.substring(name.indexOf('-') + 1).replace('_', ' ');
    }

    private TableRow getTableRow(int row) {
        return (TableRow) buttonTableLayout.getChildAt(row);
    }

    private void initViews(View root) {
        flagImageView = (ImageView) root.findViewById(R.id.flagImageView);
        buttonTableLayout = (TableLayout) root.findViewById(R.id.buttonTableLayout);
        answerTextView = (TextView) root.findViewById(R.id.answerTextView);

        TextView guess_the_TextView = (TextView) root.findViewById(R.id.guess_the_TextView);
        guess_the_TextView.setTypeface(AppApplication.getAppTypeface());

        answerTextView.setTypeface(AppApplication.getAppTypeface());

        root.findViewById(R.id.addQuestions).setOnClickListener(v -> {
            ((MainActivity) getActivity()).getMainFragmentManager().selectQuestionsFrag(true);
        });
    }

    /**
     * Consumes the next name from quizCountriesList, which must not be empty. The name must
     * contain '-', or extracting the region throws.
     */
    private void loadNextFlag() {
        String nextImage = quizCountriesList.remove(0);
        correctAnswer = nextImage; // update the correct answer
        answerTextView.setText(""); // clear answerTextView

        // extract the region from the next image's name
        String region =
                nextImage.substring(0, nextImage.indexOf('-'));

        try {
            // load the next flag image
            InputStream stream = getContext().getAssets().open(region + "/" + nextImage + ".png");
            Drawable flag = Drawable.createFromStream(stream, nextImage);
            flagImageView.setImageDrawable(flag);
            stream.close();
        } catch (IOException exception) {
            exception.printStackTrace();
        }

        // clear prior answer Buttons from TableRows
        for (int row = 0; row < buttonTableLayout.getChildCount(); ++row)
            ((TableRow) buttonTableLayout.getChildAt(row)).removeAllViews();

        Collections.shuffle(fileNameList); // shuffle file names

        // put the correct answer at the end of fileNameList
        int correct = fileNameList.indexOf(correctAnswer);
        // After the shuffle the correct name is moved to the end. The first three names used for
        // the buttons are then decoys whenever the list holds at least four names.
        fileNameList.add(fileNameList.remove(correct));

        // add 3 answer Buttons to the first row
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);

        TableRow currentTableRow = getTableRow(0);

        for (int column = 0; column < 3; column++) {
            // inflate guess_button.xml to create new Button
            Button newGuessButton = (Button) inflater.inflate(
                    R.layout.guess_button, null);

            String fileName = fileNameList.get(column);
            newGuessButton.setText(getCountryName(fileName));

            // register answer Button's event handler
            newGuessButton.setOnClickListener(guessButtonListener);
            currentTableRow.addView(newGuessButton);
        }
        // randomly place the correct answer
        int row = random.nextInt(1); // pick random row
        int column = random.nextInt(3); // pick random column
        TableRow randomTableRow = getTableRow(row); // get the TableRow
        String countryName = getCountryName(correctAnswer);
        ((Button) randomTableRow.getChildAt(column)).setText(countryName);
    }

    public static QuizProFragment newInstance() {
        return new QuizProFragment();
    }

    /**
     * Rebuilds the flag list from every enabled region's asset folder, resets the score and starts
     * a new round of 10 flags. An IOException from an asset listing leaves only the names gathered
     * so far.
     */
    private void resetQuiz() {
        fileNameList.clear(); // empty list of image file names

        try {
            Set<String> regionNames = regionsMap.keySet();

            // loop through each region
            for (String region : regionNames) {
                AssetManager assets = getContext().getAssets(); // get app's AssetManager

                if (regionsMap.get(region)) // if region enabled
                {
                    // get a list of all flag image files in this region
                    String[] paths = assets.list(region);

                    // The extension is stripped so entries match the image name that loadNextFlag
                    // uses to build the asset path.
                    for (String path : paths)
                        fileNameList.add(path.replace(".png", ""));
                }
            }
        } catch (IOException exception) {
            exception.printStackTrace();
        }

        correctAnswers = 0; // reset the number of correct answers made
        totalGuesses = 0; // reset the total number of guesses the user made
        quizCountriesList.clear(); // clear prior list of quiz countries

        // Draws 10 distinct names at random. The enabled regions must supply at least 10 distinct
        // files: with none, nextInt(0) throws, and with fewer than 10 the loop never ends.
        int flagCounter = 1;
        int numberOfFlags = fileNameList.size();

        // add 10 random file names to the quizCountriesList
        while (flagCounter <= 10) {
            int randomIndex = random.nextInt(numberOfFlags);

            // get the random file name
            String fileName = fileNameList.get(randomIndex);

            // if it hasn't already been chosen
            if (!quizCountriesList.contains(fileName)) {
                quizCountriesList.add(fileName); // add the file to the list
                ++flagCounter;
            }
        }
        loadNextFlag(); // start the quiz by loading the first flag
    }

    private void setData() {
        fileNameList = new ArrayList<>();
        quizCountriesList = new ArrayList<>();
        regionsMap = new HashMap<>();
        random = new Random();
        handler = new Handler();

        shakeAnimation = AnimationUtils.loadAnimation(getContext(),
                R.anim.incorrect_shake);
        // A repeat count of 3 means the shake plays four times in all.
        shakeAnimation.setRepeatCount(3);

        String[] regionsRes = getResources().getStringArray(R.array.regionsList);

        // Every region in the string array starts enabled. Each name must match an asset folder
        // holding that region's flags.
        for (String region : regionsRes) {
            regionsMap.put(region, true);
        }

        resetQuiz();
    }

    private void submitGuess(Button guessButton) {
        String guess = guessButton.getText().toString();
        String answer = getCountryName(correctAnswer);
        ++totalGuesses; // increment number of guesses the user has made

        if (guess.equals(answer)) // if the guess is correct
        {
            ++correctAnswers; // increment the number of correct answers
            UserPrefs userPrefs = UserPrefs.getInstance(getContext());
            // Credit is kept as the string form of a double: "100.0" becomes "150.0" on a correct
            // guess.
            userPrefs.setCredit(String.valueOf(Double.parseDouble(userPrefs.getCredit("0")) + 50.d));

            // set the text and color of the answerTextView
            answerTextView.setText(answer + "! " + getString(R.string.reward_quiz_pro));
            answerTextView.setTextColor(
                    getResources().getColor(R.color.correct_answer));

            // The buttons stay disabled until loadNextFlag replaces them, so the same flag cannot
            // be scored twice.
            disableButtons(); // disable all answer Buttons

            // if the user has correctly identified 10 flags
            if (correctAnswers == 10) {
                // create a new AlertDialog Builder
                final AlertDialog.Builder  builder = new AlertDialog.Builder (getContext(), R.style.AlertDialogCustom);

                // The round ends after 10 correct answers, matching the 10 names drawn in
                // resetQuiz, so loadNextFlag is never called on an empty list.
                builder.setTitle(R.string.reset_quiz); // title bar string

                // create "N guesses, X.XX% correct" String
                String result =
                        String.format("%d %s, %.02f%% %s", totalGuesses,
                                getString(R.string.guesses), (1000 / (double) totalGuesses),
                                getString(R.string.correct));

                // The percentage is 1000 / totalGuesses because correctAnswers is 10 here: 10
                // correct in 16 guesses gives 62.50%.
                builder.setMessage(result);

                // "Reset Quiz" Button
                builder.setPositiveButton(R.string.reset_quiz,
                        (dialog, which) -> resetQuiz());

                // Only the reset button closes it, so the next round always starts through
                // resetQuiz.
                builder.setCancelable(false); // AlertDialog stays open
                builder.create().show(); // show the AlertDialog
            } else // answer is correct but quiz is not over
            {
                // load the next flag after a 1-second delay
                handler.postDelayed(
                        () -> loadNextFlag(), 1000);
            }
        } else // guess was incorrect
        {


            flagImageView.startAnimation(shakeAnimation); // play shake

            UserPrefs userPrefs = UserPrefs.getInstance(getContext());
            // Each wrong guess costs 15 credits, with no lower bound on the balance.
            userPrefs.setCredit(String.valueOf(Double.parseDouble(userPrefs.getCredit("0")) - 15.d));

            answerTextView.setText(answer + "! " + getString(R.string.loss_quiz_pro));

            // This replaces the text set just above, so only the incorrect_answer string is shown.
            answerTextView.setText(R.string.incorrect_answer);
            answerTextView.setTextColor(
                    getResources().getColor(R.color.incorrect_answer));

            // Only the chosen button is disabled, so the player keeps guessing on the same flag
            // and totalGuesses counts every try.
            guessButton.setEnabled(false);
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
        return inflater.inflate(R.layout.fragment_quiz_pro, container, false);
    }

    @Override
    public void onDestroyView() {
        // The next flag must not load once the view is gone.
        handler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        System.gc();
        super.onDestroy();
    }

    /**
     * initViews runs first because setData ends in loadNextFlag, which fills the flag view and the
     * button rows.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        StatusAndActionBarController.hideActionBar(getContext(), false);
        AdsController.getInstance().initInterstitialAd(getContext(), "ca-app-pub-0000000000000000/0000000000");
        initViews(view);
        setData();
    }
}
