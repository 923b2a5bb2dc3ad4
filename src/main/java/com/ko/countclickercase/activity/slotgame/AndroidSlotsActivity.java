package com.ko.countclickercase.activity.slotgame;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.ko.countclickercase.R;
import com.ko.countclickercase.controllers.AdsController;
import com.ko.countclickercase.controllers.StatusAndActionBarController;
import com.ko.countclickercase.model.slotsgame.SlotsGame;
import com.ko.countclickercase.preferences.UserPrefs;

import java.util.HashMap;

/**
 * The main class for the Slots game
 */
public final class AndroidSlotsActivity extends AppCompatActivity {
    /**
     * This is in milliseconds, and every Handler delay that waits for the spin animation uses it.
     */
    private static final int ANIMATION_LENGTH = 2000;
    /**
     * Result codes 7, 9 and 10, plus the literal 1, are the values BonusGameActivity returns and
     * onActivityResult branches on.
     */
    private static final int CASH_OUT = 9;
    public static final String EXTRA_CREDIT = "credit";
    public static final String EXTRA_WINNINGS = "winnings";
    private static final int MAX_BET = 12;
    private static final int NEW_GAME = 10;
    private static final int PICK_BONUS = 7;
    /**
     * This is static, as is mSafeValue, so both outlive a single activity instance. setData and
     * startNewGame reset mSafeToSpin for that reason.
     */
    private static boolean mSafeToSpin;  // If it's okay for the user to shake his phone
    /**
     * mSafeValue -> Guard for spinning by shaking: a shake only spins while this is 0.0. It is set to a non-zero
     * value when a spin starts or the buttons are disabled, and reset to 0.0 once the accelerometer's z axis
     * reads above 0.5 again.
     */
    private static double mSafeValue = 0.0;
    private boolean mAnimating;  // Is the slot machine grid currently animating?
    /**
     * mBet button -> Increases the bet by 1
     * mMaxButton -> Bets the value of MAX_BET (12)
     * mPlayButton -> Starts the grid animation so the user is sure the slot machine spun
     * mBoardImageViews -> The ImageViews displayed in the grid
     */
    private Button mBetButton, mMaxButton, mPlayButton;
    private View[][] mBoardImageViews;
    /**
     * mCreditView -> The TextView displaying how much credit the user has
     * mCurrentBetView -> The TextView displaying the user's current bet
     * mWinningsView -> The TextView displaying the user's current winnings
     */
    private TextView mCreditView, mCurrentBetView, mWinningsView;
    private SlotsGame mGame;
    private int mCredit, mCurrentBet, mWinnings;
    private SensorManager mSensorManager;
    // HashMap containing the custom sound bytes for the Casino
    private HashMap<Integer, Integer> mSoundIDMap;
    private boolean mSoundOn;
    private SoundPool mSounds;  // Plays the loaded sound effects
    /**
     * sensorEventListener -> The lister is for the accelerometer event listener, so we can detect when the user
     * shakes his phone hard enough to spin the slots.
     */
    private final SensorEventListener sensorEventListener = new SensorEventListener() {
        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) { }

        @Override
        public void onSensorChanged(SensorEvent event) {
            // The accelerometer includes gravity, so a phone lying face up reads about +9.8 on z.
            // A reading below -6.5 needs a hard flick or the screen turned downward.
            float zAxis = event.values[2];  // Grab the z axis value from the accelerometer

            // Re-arm shaking once the z axis rises above 0.5
            if(zAxis > 0.5 && mSafeToSpin) mSafeValue = 0.0;

            /**
             * If the accelerometer's z axis value drops below this value, then spin the slots, but only if shaking
             * has been re-armed, the grid isn't already animating and the credit covers the bet, as for the play button
             */
            if(zAxis < -6.5 && mSafeToSpin && mSafeValue == 0.0 && !mAnimating && mCredit >= mCurrentBet) {
                // Storing the reading, which is below -6.5 and so non-zero, blocks further shake
                // spins. Shaking re-arms only after doSpin's delayed callback sets mSafeToSpin
                // back to true and the z axis then reads above 0.5.
                mSafeValue = zAxis;
                mSafeToSpin = false;
                startGridAnimations();
                playSound(R.raw.spin);
                new Handler().postDelayed(() -> doSpin(), ANIMATION_LENGTH);
            }
        }
    };

    /**
     * The bet button increases the amount the user wagering, and is set to a max of MAX_BET (currently 12).
     * If they reach MAX_BET, it will revert back to 1.
     */
    private void bet() {
        // The pre-increment feeds the modulo, so bets cycle through 1..12. For example, 11 becomes
        // 12 % 12 = 0, which is shown as 12, and 12 becomes 13 % 12 = 1.
        mCurrentBet = ++mCurrentBet % MAX_BET;
        // A bet of MAX_BET wraps to zero, so show it as MAX_BET
        if (mCurrentBet == 0) mCurrentBet = MAX_BET;
        updateTextScores();
    }

    /**
     * Creates the HashMap for the Casino sounds and decodes them
     */
    @SuppressWarnings("deprecation")
    private void createSoundPool() {
        // R.raw.bonus appears twice. The second load overwrites its map entry, so the later stream
        // ID is the one played.
        int[] audio = {R.raw.bet, R.raw.bonus, R.raw.lose, R.raw.spin, R.raw.bonus};
        mSoundOn = UserPrefs.getInstance(this).getSound(true);  // Check if sound is on/off
        mSoundIDMap = new HashMap<>();
        if (mSounds != null) mSounds.release();
        // At most 4 sounds can play at the same time.
        mSounds = new SoundPool(4, AudioManager.STREAM_MUSIC, 0);
        // Add and decode the audio
        for (int anAudio : audio) mSoundIDMap.put(anAudio, mSounds.load(this, anAudio, 1));
    }

    /**
     * When the user presses a button or the card deck is spinning, disable all the buttons to prevent anything weird
     * from happening.
     */
    private void disableButtons() {
        // Any non-zero value blocks shake spins until the z axis reads above 0.5 while mSafeToSpin
        // is true.
        mSafeValue = -1.0;
        mSafeToSpin = false;
        // While this is true, onClick ignores all three buttons and the sensor listener refuses to
        // spin.
        mAnimating = true;
        mMaxButton.setBackgroundResource(R.drawable.btn_disabled);
        mPlayButton.setBackgroundResource(R.drawable.btn_disabled);
        mBetButton.setBackgroundResource(R.drawable.btn_disabled);
    }

    /**
     * After the card grid has finished animating, either by tapping the play button, the max button, or by shaking the
     * phone, a new board is created according to probability and the correct payouts are made to the user's credit
     */
    private void doSpin() {
        int winningLines = 0;
        // Buttons are re-enabled before payout, but a bonus result later in this method disables
        // them again.
        enableButtons();  // Re-enable all the buttons
        mCredit -= mCurrentBet;  // Pay for this roll, regardless if we make more credit or not
        int[] thisSpin = mGame.spin();  // Spin the board
        updateImageGrid(thisSpin);  // Create a new image grid
        int currentWinnings = getWinnings(thisSpin);  // Sum the payline values of this spin
        // Payline values are per unit of bet. For example, paylines summing to 3 at a bet of 4 pay
        // 12 credits, a net gain of 8 after the 4 already deducted.
        currentWinnings *= mCurrentBet;  // Multiply with bet
        mWinnings += currentWinnings;
        mCredit += currentWinnings;
        updateTextScores();  // Set the text views with the correct information

        // If we made credit, print a toast showing how much, otherwise play the losing sound
        if (currentWinnings > 0) {
            playSound(R.raw.bonus);
            Toast.makeText(getApplicationContext(), "+ " + Integer.toString(currentWinnings) + " " + getString(R.string.credits), Toast.LENGTH_LONG).show();
        } else {
            playSound(R.raw.lose);
        }

        // Count the winning paylines, each one earns a bonus game
        for (int aThisSpin : thisSpin) {
            // Every payline with a positive value counts as one bonus game.
            if (aThisSpin > 0) winningLines++;
        }

        // If there are bonus games, display how many the user got
        if (winningLines == 1) {
            Toast.makeText(getApplicationContext(), getString(R.string.bonus_game), Toast.LENGTH_LONG).show();
        } else if (winningLines > 1) {
            Toast.makeText(getApplicationContext(), Integer.toString(winningLines) + " " + getString(R.string.bonus_games), Toast.LENGTH_LONG).show();
        }

        // If there is a bonus game, disable all the buttons so the user can't wager
        if (winningLines > 0) {
            // mAnimating stays true from here, which blocks both buttons and shake spins. Only a
            // bonus result of 1 or CASH_OUT calls enableButtons again.
            disableButtons();
            new Handler().postDelayed(() -> playSound(R.raw.bonus), 1000);
        }

        final int bonusGameCount = winningLines;
        // After the 2000 ms animation length, one BonusGameActivity is launched per winning
        // payline. Each launch unregisters the accelerometer listener.
        new Handler().postDelayed(() -> {
            // Start a bonus game for each winning payline
            for (int i = 0; i < bonusGameCount; i++) {
                startBonusGame();
            }
            mSafeToSpin = true;
        }, ANIMATION_LENGTH);
    }

    private void enableButtons() {
        // This does not touch mSafeToSpin or mSafeValue, so each caller re-arms shaking
        // separately.
        mAnimating = false;
        mMaxButton.setBackgroundResource(R.drawable.btn_red);
        mPlayButton.setBackgroundResource(R.drawable.btn_red);
        mBetButton.setBackgroundResource(R.drawable.btn_red);
    }

    /**
     * Creates an intent that starts this activity
     */
    @SuppressWarnings("UnusedDeclaration")
    public static Intent getIntent(Context packageContext) {
        return new Intent(packageContext, AndroidSlotsActivity.class);
    }

    /**
     * Sums the payline values of the current spin
     *
     * @param grid The payline values returned by the {@link SlotsGame} spin
     * @return The sum of all payline values, as an integer
     */
    private int getWinnings(int[] grid) {
        // An empty payline array sums to 0, which counts as a loss.
        int amount = 0;
        for (int aGrid : grid) amount += aGrid;
        return amount;
    }

    /**
     * Returns whether the row and column are one of the 5 payLines
     *
     * @param row        The row currently being calculated
     * @param col        The column currently being calculated
     * @param indicators Array of size 5, each index corresponding to a payLine
     * @return Returns true or false depending on whether the row and column are one of the payLines
     */
    private boolean inWinningPayline(int row, int col, int[] indicators) {
        // Paylines 0 to 2 are rows 0 to 2, payline 3 is the diagonal where row equals col, and
        // payline 4 is the anti-diagonal (2,0), (1,1), (0,2). The indicators array needs at least
        // 5 entries. Because && binds tighter than ||, the indicators[4] check applies only to the
        // three anti-diagonal cells.
        return ((row == 0 && indicators[0] > 0) ||
                (row == 1 && indicators[1] > 0) ||
                (row == 2 && indicators[2] > 0) ||
                (row == col && indicators[3] > 0) ||
                ((row == 2 && col == 0) || (row == 1 && col == 1) || (row == 0 && col == 2)) && indicators[4] > 0);
    }

    /**
     * Initializes all the correct ImageViews from the layout xml
     */
    private void initViews() {
        // The boxes are numbered row-major, so box index = row * 3 + col, matching the i / 3 and i
        // % 3 lookup in startGridAnimations.
        mBoardImageViews = new View[3][3];

        mBoardImageViews[0][0] = findViewById(R.id.box0);
        mBoardImageViews[0][1] = findViewById(R.id.box1);
        mBoardImageViews[0][2] = findViewById(R.id.box2);
        mBoardImageViews[1][0] = findViewById(R.id.box3);
        mBoardImageViews[1][1] = findViewById(R.id.box4);
        mBoardImageViews[1][2] = findViewById(R.id.box5);
        mBoardImageViews[2][0] = findViewById(R.id.box6);
        mBoardImageViews[2][1] = findViewById(R.id.box7);
        mBoardImageViews[2][2] = findViewById(R.id.box8);

        mWinningsView = (TextView) findViewById(R.id.winnings);
        mCreditView = (TextView) findViewById(R.id.credit);
        mCurrentBetView = (TextView) findViewById(R.id.current_bet);

        // Initialize the three buttons
        mBetButton = (Button) findViewById(R.id.bet_button);
        mMaxButton = (Button) findViewById(R.id.max_button);
        mPlayButton = (Button) findViewById(R.id.play_button);
    }

    /**
     * Each time a player enters this room, increase their saved casino attendance count
     */
    private void markCasinoAttendance() {
        UserPrefs userPrefs = UserPrefs.getInstance(this);
        // On the first visit the stored count defaults to 0 and becomes 1.
        int count = userPrefs.getCasinoAttendance(0);
        count = count + 1;
        userPrefs.setCasinoAttendance(count);
    }

    /**
     * The max button sets mCurrentBet to MAX_BET (12), which means the user wagers 12 credits
     */
    private void max() {
        mCurrentBet = MAX_BET;
        updateTextScores();
        doSpin();
    }

    /**
     * Called from the onCreate method, sets up the ads, sounds, game state, scores and the accelerometer listener
     */
    private void setData() {
        AdsController.getInstance().initInterstitialAd(this, "ca-app-pub-0000000000000000/0000000000");

        createSoundPool();  // Create the HashMap with the sound effects in it

        // Create a new SlotsGame object
        mGame = new SlotsGame();

        // Get a new UserPrefs instance
        UserPrefs userPrefs = UserPrefs.getInstance(this);

        // Restore the user's saved bet, defaulting to 1
        mGame.setCurrentBet(userPrefs.getCurrentBet(1));
        mCurrentBet = mGame.getCurrentBet();

        // Grab the user's current credit from where it was left off in the UserPrefs file
        mCredit = (int) Double.parseDouble(userPrefs.getCredit("0"));

        // Get the user's saved winnings
        mWinnings = userPrefs.getWinnings(0);
        enableButtons();

        /**
         * Updates the slot machine with a new card grid and updates the text views with current bet, winnings,
         * and credit.
         */
        updateImageGrid(mGame.getPayLines());
        updateTextScores();

        // Get a new sensor manager so we can detect when the user's shakes
        mSensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);

        // Get a new type of sensor (Accelerometer) from the sensorManager
        Sensor accelerometer = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);

        // Register the listener for the accelerometer at the UI rate
        mSensorManager.registerListener(sensorEventListener, accelerometer, SensorManager.SENSOR_DELAY_UI);

        // Shaking is enabled only after the listener is registered and the board and scores are
        // shown.
        mSafeToSpin = true;  // Enable shaking

        markCasinoAttendance();
    }

    /**
     * Configures and sets listeners for the buttons
     */
    private void setListeners() {
        // Set the on click listeners
        mBetButton.setOnClickListener(new ButtonClickListener(R.id.bet_button));
        mMaxButton.setOnClickListener(new ButtonClickListener(R.id.max_button));
        mPlayButton.setOnClickListener(new ButtonClickListener(R.id.play_button));
    }

    /**
     * Starts a new Bonus Game, called when the user has received 1 or more payLine sprites
     */
    private void startBonusGame() {
        Intent i = new Intent(this, BonusGameActivity.class);

        // Pass the current winnings and credit to the BonusGameActivity
        i.putExtra(AndroidSlotsActivity.EXTRA_WINNINGS, mWinnings);
        i.putExtra(AndroidSlotsActivity.EXTRA_CREDIT, mCredit);

        // Stop listening for shakes while the bonus game is running
        mSensorManager.unregisterListener(sensorEventListener);

        // Request code 0 makes onActivityResult reload the sound setting and re-arm shaking.
        startActivityForResult(i, 0);
    }

    /**
     * Creates and begins the grid's {@link AnimationDrawable} so the user knows that the cards are spinning
     */
    private void startGridAnimations() {
        disableButtons();

        // Set all the ImageViews to the specific grid animations
        mBoardImageViews[0][0].setBackgroundResource(R.drawable.spinner0);
        mBoardImageViews[0][1].setBackgroundResource(R.drawable.spinner1);
        mBoardImageViews[0][2].setBackgroundResource(R.drawable.spinner2);
        mBoardImageViews[1][0].setBackgroundResource(R.drawable.spinner3);
        mBoardImageViews[1][1].setBackgroundResource(R.drawable.spinner4);
        mBoardImageViews[1][2].setBackgroundResource(R.drawable.spinner5);
        mBoardImageViews[2][0].setBackgroundResource(R.drawable.spinner6);
        mBoardImageViews[2][1].setBackgroundResource(R.drawable.spinner7);
        mBoardImageViews[2][2].setBackgroundResource(R.drawable.spinner8);

        // Begin the animations
        for (int i = 0; i < 9; i++) {
            // Row-major mapping: index i goes to row i / 3 and column i % 3, so i = 5 is box5 at
            // [1][2]. The cast requires every spinner drawable to be an animation drawable,
            // otherwise it throws ClassCastException.
            final AnimationDrawable anim = (AnimationDrawable) mBoardImageViews[i / 3][i % 3].getBackground();
            // Starting from a posted runnable lets the view apply its new background before the
            // animation begins.
            mBoardImageViews[i / 3][i % 3].post(() -> anim.start());
        }
    }

    /**
     * Updates the image grid with the latest board information, which is accessed from mGame
     *
     * @param payLines The payline values, used to highlight cards on winning paylines
     */
    private void updateImageGrid(int[] payLines) {
        // The board size comes from mGame, but only a 3x3 view grid exists, so the board must not
        // be larger than 3x3.
        for (int row = 0; row < mGame.getBoard().length; row++) {
            for (int col = 0; col < mGame.getBoard()[row].length; col++) {
                // A character that matches none of the branches below leaves that cell's previous
                // background in place.
                char card = mGame.getBoardOccupant(row, col);

                // Change the image, depending on what the value is at that location
                if (card == 'C') {
                    if (inWinningPayline(row, col, payLines)) {
                        mBoardImageViews[row][col].setBackgroundResource(R.drawable.cherry_pink);
                    } else {
                        mBoardImageViews[row][col].setBackgroundResource(R.drawable.cherry_blue);
                    }
                } else if (card == 'S') {
                    if (inWinningPayline(row, col, payLines)) {
                        mBoardImageViews[row][col].setBackgroundResource(R.drawable.star_pink);
                    } else {
                        mBoardImageViews[row][col].setBackgroundResource(R.drawable.star_blue);
                    }
                } else if (card == 'O') {
                    if (inWinningPayline(row, col, payLines)) {
                        mBoardImageViews[row][col].setBackgroundResource(R.drawable.orange_pink);
                    } else {
                        mBoardImageViews[row][col].setBackgroundResource(R.drawable.orange_blue);
                    }
                } else if (card == 'Y') {
                    if (inWinningPayline(row, col, payLines)) {
                        mBoardImageViews[row][col].setBackgroundResource(R.drawable.strawberry_pink);
                    } else {
                        mBoardImageViews[row][col].setBackgroundResource(R.drawable.strawberry_blue);
                    }
                } else if (card == 'L') {
                    if (inWinningPayline(row, col, payLines)) {
                        mBoardImageViews[row][col].setBackgroundResource(R.drawable.lemon_pink);
                    } else {
                        mBoardImageViews[row][col].setBackgroundResource(R.drawable.lemon_blue);
                    }
                } else if (card == 'B') {
                    if (inWinningPayline(row, col, payLines)) {
                        mBoardImageViews[row][col].setBackgroundResource(R.drawable.banana_pink);
                    } else {
                        mBoardImageViews[row][col].setBackgroundResource(R.drawable.banana_blue);
                    }
                } else if (card == 'W') {
                    if (inWinningPayline(row, col, payLines)) {
                        mBoardImageViews[row][col].setBackgroundResource(R.drawable.watermelon_pink);
                    } else {
                        mBoardImageViews[row][col].setBackgroundResource(R.drawable.watermelon_blue);
                    }
                }
            }
        }
    }

    /**
     * Updates all the TextViews like credit, bet, and winnings with the latest correct information
     */
    private void updateTextScores() {
        // Update the text views with the correct numbers
        mCurrentBetView.setText(String.valueOf(mCurrentBet));
        mCreditView.setText(String.valueOf(mCredit));
        mWinningsView.setText(String.valueOf(mWinnings));

        UserPrefs user = UserPrefs.getInstance(this);

        // Save the user's credit, in case he leaves the app
        user.setCredit(String.valueOf(mCredit));
    }

    /**
     * Receives the results of the Bonus game
     *
     * @param requestCode Int, if 0, the sound setting is reloaded and shaking is enabled again
     * @param resultCode  Int, a given int that will determine an action:
     *                    PICK_BONUS (7) -> Start the bonus game again and let the user pick another option
     *                    1 -> Adds the bonus winnings to mWinnings and mCredit
     *                    CASH_OUT (9) -> Adds the bonus winnings, if any, and starts a new game
     *                    NEW_GAME (10) -> Starts a new game with mWinnings reset to 0
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // These are separate ifs, not an else chain. Every bonus game is started with request code
        // 0, so the requestCode block at the end also runs after each of these branches, including
        // PICK_BONUS.
        if (resultCode == PICK_BONUS) startBonusGame();
        if (resultCode == 1) {
            enableButtons();
            // Get the new winnings and add to credit
            mWinnings += data.getIntExtra(EXTRA_WINNINGS, 0);
            mCredit += data.getIntExtra(EXTRA_WINNINGS, 0);
            updateTextScores();
            mSafeToSpin = true;
        }
        if (resultCode == NEW_GAME) startNewGame();
        if (resultCode == CASH_OUT) {
            enableButtons();
            if (data != null) {
                mWinnings += data.getIntExtra(EXTRA_WINNINGS, 0);
                mCredit += data.getIntExtra(EXTRA_WINNINGS, 0);
            }
            // Saves the credit with the winnings, which startNewGame reloads.
            updateTextScores();
            startNewGame();
        }
        if (requestCode == 0) {
            // If any game settings were changed in the settings
            mSoundOn = UserPrefs.getInstance(this).getSound(true);
            mSafeToSpin = true;
        }
    }

    /**
     * Executes when the user presses the back button on his keypad, as opposed to touching the left
     * arrow in the upper left hand corner of the action bar.
     */
    @Override
    public void onBackPressed() {
        finish();
    }

    @SuppressWarnings("deprecation")
    @Override
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_android_slots);
        StatusAndActionBarController.hideActionBar(this, false);
        initViews();
        setData();
        setListeners();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mSounds != null) {
            mSounds.release();
            mSounds = null;
        }
        mSensorManager.unregisterListener(sensorEventListener);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mSounds != null) {
            mSounds.release();
            mSounds = null;
        }
        mSensorManager.unregisterListener(sensorEventListener);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        Sensor accm = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        mSensorManager.registerListener(sensorEventListener, accm, SensorManager.SENSOR_DELAY_UI);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onPause and onStop release the pool and null it, so it is rebuilt on every resume. The
        // sound preference is re-read at the same time.
        createSoundPool();
        Sensor accm = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        // onPause and onStop unregister the listener, so each return to the foreground registers
        // it again.
        mSensorManager.registerListener(sensorEventListener, accm, SensorManager.SENSOR_DELAY_UI);
    }

    @Override
    protected void onStart() {
        super.onStart();
        Sensor accm = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        mSensorManager.registerListener(sensorEventListener, accm, SensorManager.SENSOR_DELAY_UI);
    }

    /**
     * Releases the sounds, saves the current bet, credit and winnings, and stops listening for shakes
     */
    @Override
    protected void onStop() {
        super.onStop();

        if (mSounds != null) {
            mSounds.release();
            mSounds = null;
        }

        UserPrefs userPrefs = UserPrefs.getInstance(this);
        // onStop saves the bet, credit and winnings, and setData restores them on the next launch.
        userPrefs.setCurrentBet(mCurrentBet);
        userPrefs.setCredit(String.valueOf(mCredit));
        userPrefs.setWinnings(mWinnings);
        mSensorManager.unregisterListener(sensorEventListener);
    }

    public void playSound(int mSoundID) {
        // Only IDs loaded in createSoundPool may be passed. Any other key makes the map return
        // null, which fails when unboxed. Calls made while the pool is released after onPause are
        // silently dropped.
        if (!mSoundOn || mSounds == null) return;
        mSounds.play(mSoundIDMap.get(mSoundID), 1, 1, 1, 0, 1f);
    }

    /**
     * Handles the bet, play and max buttons. The play and max buttons start the animations on the board,
     * and after the animations are finished the board is spun and the payouts are made.
     */
    private final class ButtonClickListener implements View.OnClickListener {
        int whichButton;

        public ButtonClickListener(int whichButton) {
            this.whichButton = whichButton;
        }

        @Override
        public void onClick(View v) {
            // Only the bet branch sets this back to true. The play and max branches rely on
            // doSpin's delayed callback to re-arm shaking.
            mSafeToSpin = false;
            if (!mAnimating) {
                mSafeToSpin = false;
                if (whichButton == R.id.bet_button) {
                    playSound(R.raw.bet);
                    bet();
                    mSafeToSpin = true;
                } else if (whichButton == R.id.play_button) {
                    // A spin is allowed only when credit covers the current bet. For example,
                    // credit 5 with a bet of 6 shows the not-enough-credits message.
                    if (mCredit >= mCurrentBet) {
                        startGridAnimations();
                        playSound(R.raw.spin);
                        AdsController.getInstance().showAdFullScreenRandom();
                        new Handler().postDelayed(() -> doSpin(), ANIMATION_LENGTH);
                    } else if (mCredit < mCurrentBet && mCredit > 0) {
                        Toast.makeText(getApplicationContext(), getString(R.string.not_enough_credits), Toast.LENGTH_SHORT).show();
                    } else if (mCredit <= 0) {
                        Toast.makeText(getApplicationContext(), getString(R.string.not_enough_money_come_back_later), Toast.LENGTH_SHORT).show();
                    }
                } else if (whichButton == R.id.max_button) {
                    // The max spin needs at least 12 credits, regardless of the current bet.
                    if (mCredit >= MAX_BET) {
                        // The bet is set to 12 before the animation so the display updates at
                        // once. max() sets it again when the delay ends.
                        mCurrentBet = MAX_BET;
                        updateTextScores();
                        startGridAnimations();
                        playSound(R.raw.spin);
                        // After the animation, max() runs doSpin at a bet of 12.
                        new Handler().postDelayed(() -> max(), ANIMATION_LENGTH);
                    } else if (mCredit < MAX_BET && mCredit > 0) {
                        Toast.makeText(getApplicationContext(), getString(R.string.not_enough_money_lower_your_bet_and), Toast.LENGTH_SHORT).show();
                    } else if (mCredit <= 0) {
                        Toast.makeText(getApplicationContext(), getString(R.string.not_enough_money_come_back_later), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }
    }

    /**
     * This method starts a new game: the bet and winnings are reset, the credit is reloaded and a new board is shown
     */
    public void startNewGame() {
        mGame.setCurrentBet(1);
        // mCurrentBet is read from the current game object before that object is replaced below.
        mCurrentBet = mGame.getCurrentBet();
        mWinnings = 0;
        UserPrefs userPrefs = UserPrefs.getInstance(AndroidSlotsActivity.this);
        // Integer.parseInt accepts only whole-number text. updateTextScores and onStop always save
        // String.valueOf of an int.
        mCredit = Integer.parseInt(userPrefs.getCredit("0"));
        mGame = new SlotsGame();
        Sensor accm = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        // A bonus game unregistered the listener, so a new game registers it again.
        mSensorManager.registerListener(sensorEventListener, accm, SensorManager.SENSOR_DELAY_UI);
        mSafeToSpin = true;
        updateTextScores();
        updateImageGrid(mGame.getPayLines());
    }
}
