/*
 * Holds the app's saved user state, such as credit, bets, tokens, tutorial and level flags,
 * achievements, scores and key counts, as named keys in one SharedPreferences file. A single
 * lazily created instance, obtained through getInstance, forwards every getter and setter to the
 * typed helpers of BasePreferences, so all values live in the file named by USER_PREFS. Many
 * getters take a default that is returned until the value is first written; others hard-code false
 * or 0. The generic getBoolean and setBoolean accept any key, such as the public constants
 * declared here.
 */
package com.ko.countclickercase.preferences;

import android.content.Context;

public final class UserPrefs extends BasePreferences {

    /**
     * File name passed to every getSharedPreferences call in BasePreferences; changing it points
     * all reads at a different, empty file, so values saved under the old name would no longer be
     * found.
     */
    public static final String USER_PREFS = "preferences";

    /**
     * These are key strings, not values; private keys are reachable only through the typed
     * accessors below, while public ones can also be passed to the by-key methods.
     */
    private static final String CREDIT = "mCredit";
    private static final String CURRENT_BET = "mCurrentBet";
    private static final String WINNINGS = "mWinnings";
    public static final String TEAM_TOKEN = "team_token";
    public static final String SERVER_TOKEN_USER = "server_token_user";
    private static final String GAME_PREFERENCES_CURRENT_QUESTION = "current_question";
    private static final String SHOW_ONCE_GREETINGS = "once_greetings";
    private static final String MENU_TUTORIAL_DONE = "menu_tutorial_done";
    private static final String TUTORIAL_DIALOG_ACCESSORIZE = "tutrorial_dialog_accessorize";
    private static final String CASINO_ATTENDANCE = "casino_attendance";
    private static final String PROGRESS_2048 = "progress_2048";
    private static final String COMBATS_TUTORIAL_DIALOG =
            "combats_tutorial_dialog";

    private static final String SPOT_ON_HIGH_SCORE = "SPOT_ON_HIGH_SCORE";
    public static final String CIRCULAR_GAME_HIGH_SCORES =
            "circular_game_high_scores";

    /**
     * Level flags are stored as booleans under these bare uppercase keys, e.g.
     * setLevelFourShooting(true) writes key "FOUR" = true.
     */
    public static final String LEVEL_ONE = "ONE";
    public static final String LEVEL_TWO = "TWO";
    public static final String LEVEL_THREE = "THREE";
    public static final String LEVEL_FOUR = "FOUR";
    public static final String LEVEL_FIVE = "FIVE";
    public static final String LEVEL_SIX = "SIX";
    public static final String LEVEL_SEVEN = "SEVEN";
    public static final String LEVEL_EIGHT = "EIGHT";
    public static final String LEVEL_NINE = "NINE";
    public static final String LEVEL_TEN = "TEN";

    /**
     * The concatenations are compile-time constants, so ACHIEVEMENT_ONE is the key
     * "achievement_one".
     */
    private static final String ACHIEVEMENT_ONE = "achievement_" + "one";
    private static final String ACHIEVEMENT_TWO = "achievement_" + "two";
    private static final String ACHIEVEMENT_THREE = "achievement_" + "three";
    private static final String ACHIEVEMENT_FOUR = "achievement_" + "four";
    private static final String ACHIEVEMENT_FIVE = "achievement_" + "five";

    private static final String SOUND = "sound";

    /**
     * SOLDIER_ONE resolves to "soldier_10000"; the four soldier keys differ only in that numeric
     * suffix.
     */
    public static final String SOLDIER_ONE = "soldier_" + "10000";
    public static final String SOLDIER_TWO = "soldier_" + "20000";
    public static final String SOLDIER_THREE = "soldier_" + "30000";
    public static final String SOLDIER_FOUR = "soldier_" + "40000";

    /**
     * Rank names contain spaces and Roman numerals; if used as keys they must be passed verbatim,
     * since SharedPreferences keys match only on the exact string.
     */
    public static final String RANK_SILVER_ONE = "SILVER I";
    public static final String RANK_SILER_TWO = "SILVER II";
    public static final String RANK_SILVER_THREE = "SILVER III";
    public static final String RANK_SILVER_FOUR = "SILVER IV";
    public static final String RANK_SILVER_ELITE = "SILVER ELITE";
    public static final String RANK_SILVER_ELITE_MASTER = "SILVER ELITE MASTER";
    public static final String RANK_GOLD_NOVA_ONE = "GOLD NOVA I";
    public static final String RANK_GOLD_NOVA_TWO = "GOLD NOVA II";
    public static final String RANK_GOLD_NOVA_THREE = "GOLD NOVA III";
    public static final String RANK_GOLD_NOVA_MASTER = "GOLD NOVA MASTER";
    public static final String RANK_MASTER_GUARDIAN_ONE = "MASTER GUARDIAN I";
    public static final String RANK__MASTER_GUARDIAN_TWO = "MASTER GUARDIAN II";
    public static final String RANK_MASTER_GUARDIAN_ELITE = "MASTER GUARDIAN ELITE";
    public static final String RANK_DIST_MASTER_GUARDIAN = "DIST MASTER GUARDIAN";
    public static final String RANK_LEGENDARY_EAGLE = "LEGENDARY EAGLE";
    public static final String RANK_LEGENDARY_EAGLE_MASTER = "LEGENDARY EAGLE MASTER";
    public static final String RANK_SUPREME_MASTER_FIRST_CLASS = "SUPREME MASTER FIRST CLASS";
    public static final String RANK_GLOBAL_ELITE = "GLOBAL ELITE";

    /**
     * Item keys for the first case; each is a distinct string, so a value stored under one never
     * overwrites another.
     */
    public static final String CASE_ONE_ITEM_ONE = "winter_one";
    public static final String CASE_ONE_ITEM_TWO = "winter_two";
    public static final String CASE_ONE_ITEM_THREE = "winter_three";
    public static final String CASE_ONE_ITEM_FOUR = "winter_four";
    public static final String CASE_ONE_ITEM_FIVE = "winter_five";
    public static final String CASE_ONE_ITEM_SIX = "winter_six";
    public static final String CASE_ONE_ITEM_SEVEN = "winter_seven";
    public static final String CASE_ONE_ITEM_EIGHT = "winter_eight";
    public static final String CASE_ONE_ITEM_NINE = "winter_nine";
    public static final String CASE_ONE_ITEM_TEN = "winter_ten";
    public static final String CASE_ONE_ITEM_ELEVEN = "winter_eleven";
    public static final String CASE_ONE_ITEM_TWELVE = "winter_twelve";
    public static final String CASE_ONE_ITEM_THIRTEEN = "winter_thirteen";
    public static final String CASE_ONE_ITEM_FOURTEEN = "winter_fourteen";
    public static final String CASE_ONE_ITEM_FIFTEEN = "winter_fifteen";
    public static final String CASE_ONE_ITEM_SIXTEEN = "winter_sixteen";

    /**
     * Capitalisation varies across this group ("phenix_ONE", "phenix_Four", "phenix_five"); keys
     * match only on the exact string, so callers must use these constants rather than retyped
     * literals.
     */
    public static final String CASE_TWO_ITEM_ONE = "phenix_ONE";
    public static final String CASE_TWO_ITEM_TWO = "phenix_TWO";
    public static final String CASE_TWO_ITEM_THREE = "phenix_THREE";
    public static final String CASE_TWO_ITEM_FOUR = "phenix_Four";
    public static final String CASE_TWO_ITEM_FIVE = "phenix_five";
    public static final String CASE_TWO_ITEM_SIX = "phenix_six";
    public static final String CASE_TWO_ITEM_SEVEN = "phenix_seven";
    public static final String CASE_TWO_ITEM_EIGHT = "phenix_eight";
    public static final String CASE_TWO_ITEM_NINE = "phenix_nine";
    public static final String CASE_TWO_ITEM_TEN = "phenix_ten";
    public static final String CASE_TWO_ITEM_ELEVEN = "phenix_eleven";
    public static final String CASE_TWO_ITEM_TWELEVE = "phenix_twelve";
    public static final String CASE_TWO_ITEM_THIRTEEN = "phenix_thirteen";
    public static final String CASE_TWO_ITEM_FOURTEEN = "phenix_fourteen";
    public static final String CASE_TWO_ITEM_FITEEN = "phenix_fifteen";
    public static final String CASE_TWO_ITEM_SIXTEEN = "phenix_sixteen";

    /**
     * Int-valued key; reading it through the boolean getBoolean would throw ClassCastException
     * once an int is stored.
     */
    public static final String KEYS_QUANTITY = "keys_quantity";

    /**
     * Process-wide single instance, created on the first getInstance call and kept for the life of
     * the class.
     */
    private static UserPrefs instance;

    private UserPrefs(Context ctx) {
        super(ctx);
    }

    /**
     * Lazily builds the instance on first call; every later call returns it unchanged and ignores
     * its context argument, so the context from the first call serves all later reads and writes.
     */
    public static UserPrefs getInstance(Context context) {
        if (instance == null) {
            instance = new UserPrefs(context);
        }
        return instance;
    }

    /**
     * Credit is stored as a String, not a number, so any arithmetic on it needs parsing outside
     * this class; defValue is returned when none has been saved.
     */
    public String getCredit(String defValue) {
        return super.readStringPref(CREDIT, defValue);
    }

    public void setCredit(String credit) {
        super.writeStringPref(CREDIT, credit);
    }

    /**
     * Winnings and current bet are plain ints; reading returns defValue until the matching setter
     * has run once.
     */
    public int getWinnings(int defValue) {
        return super.readIntPref(WINNINGS, defValue);
    }

    public void setWinnings(int winnings) {
        super.writeIntPref(WINNINGS, winnings);
    }

    public int getCurrentBet(int defValue) {
        return super.readIntPref(CURRENT_BET, defValue);
    }

    public void setCurrentBet(int currentBet) {
        super.writeIntPref(CURRENT_BET, currentBet);
    }

    /**
     * Returns null when no team token has been stored, so callers must check for null before use.
     */
    public String getTeamToken() {
        return super.readStringPref(TEAM_TOKEN, null);
    }

    public void setTeamToken(String token) {
        super.writeStringPref(TEAM_TOKEN, token);
    }

    /**
     * As with the team token, null means no server token has been saved yet.
     */
    public String getServerTokenUser() {
        return super.readStringPref(SERVER_TOKEN_USER, null);
    }

    public void setServerTokenUser(String token) {
        super.writeStringPref(SERVER_TOKEN_USER, token);
    }

    /**
     * Stores the question index under "current_question"; defValue is returned before the first
     * write.
     */
    public int getCurrentQuestion(int defValue) {
        return super.readIntPref(GAME_PREFERENCES_CURRENT_QUESTION, defValue);
    }

    public void setCurrentQuestion(int currentQuestion) {
        super.writeIntPref(GAME_PREFERENCES_CURRENT_QUESTION, currentQuestion);
    }

    /**
     * For greeting and tutorial flags the caller's default is returned until the flag is written,
     * so a caller passing true and one passing false can see different answers for the same unset
     * key.
     */
    public boolean getShowOnceGreetings(boolean defValue) {
        return super.readBooleanPref(SHOW_ONCE_GREETINGS, defValue);
    }

    public void setShowOnceGreetings(boolean showOnceGreetings) {
        super.writeBooleanPref(SHOW_ONCE_GREETINGS, showOnceGreetings);
    }

    /**
     * Unlike the neighbouring flags, the menu tutorial default is fixed at false.
     */
    public boolean getTutorialMenuDone() {
        return super.readBooleanPref(MENU_TUTORIAL_DONE, false);
    }

    public void setTutorialMenuDone(boolean tutorialMenuDone) {
        super.writeBooleanPref(MENU_TUTORIAL_DONE, tutorialMenuDone);
    }

    public boolean getAccessorizeTutorialDialog(boolean defValue) {
        return super.readBooleanPref(TUTORIAL_DIALOG_ACCESSORIZE, defValue);
    }

    public void setAccessorizeTutorialDialog(boolean accessorizeTutorialDialog) {
        super.writeBooleanPref(TUTORIAL_DIALOG_ACCESSORIZE, accessorizeTutorialDialog);
    }

    /**
     * Attendance and 2048 progress are ints that start at defValue and change only through their
     * setters; nothing here increments them.
     */
    public int getCasinoAttendance(int defValue) {
        return super.readIntPref(CASINO_ATTENDANCE, defValue);
    }

    public void setCasinoAttendance(int casinoAttendance) {
        super.writeIntPref(CASINO_ATTENDANCE, casinoAttendance);
    }

    public int getProgress2048(int defValue) {
        return super.readIntPref(PROGRESS_2048, defValue);
    }

    public void setProgress2048(int progress2048) {
        super.writeIntPref(PROGRESS_2048, progress2048);
    }

    public boolean getCombatsTutorialDialog(boolean defValue) {
        return super.readBooleanPref(COMBATS_TUTORIAL_DIALOG, defValue);
    }

    public void setCombatsTutorialDialog(boolean combatsTutorialDialog) {
        super.writeBooleanPref(COMBATS_TUTORIAL_DIALOG, combatsTutorialDialog);
    }

    /**
     * Both high scores default to 0; the setter overwrites unconditionally, so a lower score
     * replaces a higher one unless the caller compares first.
     */
    public void setSpotOnHighScore(int highScore) {
        super.writeIntPref(SPOT_ON_HIGH_SCORE, highScore);
    }

    public int getSpotOnHighScore() {
        return super.readIntPref(SPOT_ON_HIGH_SCORE, 0);
    }

    public int getCircularGameHighScores() {
        return super.readIntPref(CIRCULAR_GAME_HIGH_SCORES, 0);
    }

    public void setCircularGameHighScores(int highScore) {
        super.writeIntPref(CIRCULAR_GAME_HIGH_SCORES, highScore);
    }

    /**
     * Same lookup as getBoolean: any key, default false; given a LEVEL_ constant it reports
     * whether that level flag was set.
     */
    public boolean getLevelShootingDone(String param) {
        return super.readBooleanPref(param, false);
    }

    /**
     * Writes a boolean under any caller-supplied key, so it shares the namespace with every typed
     * accessor; reusing a key that holds an int or String changes its type, and that key's typed
     * reader will then throw ClassCastException.
     */
    public void setBoolean(String param, boolean isDone) {
        super.writeBooleanPref(param, isDone);
    }

    public boolean getBoolean(String param) {
        return super.readBooleanPref(param, false);
    }

    /**
     * Levels one to three have only setters here; their stored flags can be read back by passing
     * LEVEL_ONE, LEVEL_TWO or LEVEL_THREE to getLevelShootingDone or getBoolean.
     */
    public void setLevelOneShooting(boolean isDone) {
        super.writeBooleanPref(LEVEL_ONE, isDone);
    }

    public void setLevelTwoShooting(boolean isDone) {
        super.writeBooleanPref(LEVEL_TWO, isDone);
    }

    public void setLevelThreeShooting(boolean isDone) {
        super.writeBooleanPref(LEVEL_THREE, isDone);
    }

    public void setLevelFourShooting(boolean isDone) {
        super.writeBooleanPref(LEVEL_FOUR, isDone);
    }

    /**
     * Levels four to ten pair each setter with a getter taking its own default instead of the
     * fixed false used by getLevelShootingDone.
     */
    public boolean getLevelFourShooting(boolean defValue) {
        return super.readBooleanPref(LEVEL_FOUR, defValue);
    }

    public void setLevelFiveShooting(boolean isDone) {
        super.writeBooleanPref(LEVEL_FIVE, isDone);
    }

    public boolean getLevelFiveShooting(boolean defValue) {
        return super.readBooleanPref(LEVEL_FIVE, defValue);
    }

    public void setLevelSixShooting(boolean isDone) {
        super.writeBooleanPref(LEVEL_SIX, isDone);
    }

    public boolean getLevelSixShooting(boolean defValue) {
        return super.readBooleanPref(LEVEL_SIX, defValue);
    }

    public void setLevelSevenShooting(boolean isDone) {
        super.writeBooleanPref(LEVEL_SEVEN, isDone);
    }

    public boolean getLevelSevenShooting(boolean defValue) {
        return super.readBooleanPref(LEVEL_SEVEN, defValue);
    }

    public void setLevelEightShooting(boolean isDone) {
        super.writeBooleanPref(LEVEL_EIGHT, isDone);
    }

    public boolean getLevelEightShooting(boolean defValue) {
        return super.readBooleanPref(LEVEL_EIGHT, defValue);
    }

    public void setLevelNineShooting(boolean isDone) {
        super.writeBooleanPref(LEVEL_NINE, isDone);
    }

    public boolean getLevelNineShooting(boolean defValue) {
        return super.readBooleanPref(LEVEL_NINE, defValue);
    }

    public void setLevelTenShooting(boolean isDone) {
        super.writeBooleanPref(LEVEL_TEN, isDone);
    }

    public boolean getLevelTenShooting(boolean defValue) {
        return super.readBooleanPref(LEVEL_TEN, defValue);
    }

    /**
     * Achievement flags default to false and become true only if something writes the same key,
     * for example setBoolean with "achievement_one".
     */
    public boolean getAchievementOne() {
        return super.readBooleanPref(ACHIEVEMENT_ONE, false);
    }

    public boolean getAchievementTwo() {
        return super.readBooleanPref(ACHIEVEMENT_TWO, false);
    }

    public boolean getAchievementThree() {
        return super.readBooleanPref(ACHIEVEMENT_THREE, false);
    }

    public boolean getAchievementFour() {
        return super.readBooleanPref(ACHIEVEMENT_FOUR, false);
    }

    public boolean getAchievementFive() {
        return super.readBooleanPref(ACHIEVEMENT_FIVE, false);
    }

    /**
     * The sound preference uses the caller's default while unset; its key is "sound", which
     * setBoolean can write.
     */
    public boolean getSound(boolean defValue) {
        return super.readBooleanPref(SOUND, defValue);
    }

    /**
     * Soldier flags default to false and use the public SOLDIER_ONE to SOLDIER_FOUR keys, so
     * getBoolean(SOLDIER_ONE) returns the same value as getSoldierOne().
     */
    public void setSoldierOne(boolean isDone) {
        super.writeBooleanPref(SOLDIER_ONE, isDone);
    }

    public boolean getSoldierOne() {
        return super.readBooleanPref(SOLDIER_ONE, false);
    }

    public void setSoldierTwo(boolean isDone) {
        super.writeBooleanPref(SOLDIER_TWO, isDone);
    }

    public boolean getSoldierTwo() {
        return super.readBooleanPref(SOLDIER_TWO, false);
    }

    public void setSoldierThree(boolean isDone) {
        super.writeBooleanPref(SOLDIER_THREE, isDone);
    }

    public boolean getSoldierThree() {
        return super.readBooleanPref(SOLDIER_THREE, false);
    }

    public void setSoldierFour(boolean isDone) {
        super.writeBooleanPref(SOLDIER_FOUR, isDone);
    }

    public boolean getSoldierFour() {
        return super.readBooleanPref(SOLDIER_FOUR, false);
    }

    /**
     * Stores the key count as an int with no bounds check; negative values are saved as given.
     */
    public void setKeysQuantity(int keysQuantity) {
        super.writeIntPref(KEYS_QUANTITY, keysQuantity);
    }

    /**
     * Returns 0 when the count was never written or after clearPreferences.
     */
    public int getKeysQuantity() {
        return super.readIntPref(KEYS_QUANTITY, 0);
    }

}
