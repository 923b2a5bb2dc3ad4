package com.ko.countclickercase.model.clicker;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.SystemClock;

import com.ko.countclickercase.R;
import com.ko.countclickercase.preferences.UserPrefs;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * The clicker. Its money is the app-wide credit of UserPrefs, which the other screens spend and
 * win too, so every change is written there at once and save() stores only the buildings and
 * upgrades. Upgrade i doubles the income of building i and unlocks with the first one owned.
 */
public final class Game {

    private static final String KEY_BUILDING = "clicker_building_";
    private static final String KEY_UPGRADE = "clicker_upgrade_";
    /**
     * Each building bought raises the next one's price by this factor.
     */
    private static final double COST_FACTOR = 1.15;
    private static final int UPGRADE_PRICE_FACTOR = 10;
    private static final double CPC = 1;

    private static final int[] NAMES = {R.plurals.building_bot, R.plurals.building_teammate,
            R.plurals.building_coach, R.plurals.building_streamer, R.plurals.building_sticker_shop,
            R.plurals.building_skin_trader, R.plurals.building_gaming_club, R.plurals.building_sponsor,
            R.plurals.building_pro_team, R.plurals.building_tournament, R.plurals.building_arena,
            R.plurals.building_major};
    private static final int[] DESCS = {R.string.building_bot_desc, R.string.building_teammate_desc,
            R.string.building_coach_desc, R.string.building_streamer_desc,
            R.string.building_sticker_shop_desc, R.string.building_skin_trader_desc,
            R.string.building_gaming_club_desc, R.string.building_sponsor_desc,
            R.string.building_pro_team_desc, R.string.building_tournament_desc,
            R.string.building_arena_desc, R.string.building_major_desc};
    private static final int[] DRAWS = {R.drawable.building_bot, R.drawable.building_teammate,
            R.drawable.building_coach, R.drawable.building_streamer, R.drawable.building_sticker_shop,
            R.drawable.building_skin_trader, R.drawable.building_gaming_club,
            R.drawable.building_sponsor, R.drawable.building_pro_team,
            R.drawable.building_tournament, R.drawable.building_arena, R.drawable.building_major};
    private static final int[] UPGRADE_DRAWS = {R.drawable.upgrade_bot, R.drawable.upgrade_teammate,
            R.drawable.upgrade_coach, R.drawable.upgrade_streamer, R.drawable.upgrade_sticker_shop,
            R.drawable.upgrade_skin_trader, R.drawable.upgrade_gaming_club,
            R.drawable.upgrade_sponsor, R.drawable.upgrade_pro_team, R.drawable.upgrade_tournament,
            R.drawable.upgrade_arena, R.drawable.upgrade_major};
    private static final long[] BASE_COSTS = {15, 100, 500, 2000, 7000, 40000, 200000, 1600000,
            12000000, 100000000, 1000000000, 10000000000L};
    /**
     * Dollars per second that one building of each kind earns.
     */
    private static final double[] RATES = {0.1, 1, 4, 10, 40, 100, 400, 2500, 15000, 100000,
            600000, 4000000};

    private static final int[] n = new int[NAMES.length];
    private static final boolean[] doubled = new boolean[NAMES.length];
    private static UpgradeManager.Upgrade[] upgrades = new UpgradeManager.Upgrade[0];

    private static SharedPreferences prefs;
    private static UserPrefs userPrefs;
    /**
     * Income below one dollar, kept until it adds up to a whole one, so the credit stays whole.
     */
    private static double fraction;
    private static long lastTick;
    private static int selectedBuilding = -1;
    private static int selectedUpgrade = -1;

    /**
     * True when the checkout shows a building, false when it shows an upgrade.
     */
    public static boolean bselected;

    private Game() {
    }

    public static synchronized void init(SharedPreferences preferences, Context ctx) {
        prefs = preferences;
        userPrefs = UserPrefs.getInstance(ctx);
        upgrades = new UpgradeManager.Upgrade[NAMES.length];
        for (int b = 0; b < NAMES.length; b++) {
            n[b] = prefs.getInt(KEY_BUILDING + b, 0);
            doubled[b] = prefs.getBoolean(KEY_UPGRADE + b, false);
            upgrades[b] = new UpgradeManager.Upgrade(b,
                    ctx.getString(R.string.upgrade_desc, ctx.getResources().getQuantityString(NAMES[b], 2)),
                    BASE_COSTS[b] * UPGRADE_PRICE_FACTOR, UPGRADE_DRAWS[b]);
        }
        lastTick = SystemClock.elapsedRealtime();
    }

    /**
     * One game tick: adds the income for the time since the last tick. Returns the whole dollars
     * added, or -1 if none.
     */
    public static synchronized int lifeCicle() {
        long now = SystemClock.elapsedRealtime();
        double income = cps() * (now - lastTick) / 1000;
        lastTick = now;
        return addCookies(income);
    }

    public static synchronized void click() {
        addCookies(CPC);
    }

    /**
     * Income earned while the app was away for the given milliseconds.
     */
    public static synchronized void restoreCookies(long ms) {
        addCookies(cps() * ms / 1000);
    }

    public static synchronized CookieFloat getCookies() {
        return new CookieFloat(credit());
    }

    public static synchronized CookieFloat getCps() {
        return new CookieFloat(cps());
    }

    public static CookieFloat getCpc() {
        return new CookieFloat(CPC);
    }

    /**
     * Stores the buildings and upgrades; the credit is already stored.
     */
    public static synchronized void save(SharedPreferences.Editor editor) {
        for (int b = 0; b < NAMES.length; b++) {
            editor.putInt(KEY_BUILDING + b, n[b]);
            editor.putBoolean(KEY_UPGRADE + b, doubled[b]);
        }
        editor.apply();
    }

    /**
     * From now on the money is the credit of these preferences.
     */
    public static synchronized void setCurrentCookieFloat(UserPrefs preferences) {
        userPrefs = preferences;
    }

    public static synchronized void selectBuilding(int b) {
        selectedBuilding = b;
        bselected = b >= 0;
    }

    public static synchronized void selectUpgrade(int id) {
        selectedUpgrade = id;
        bselected = false;
    }

    /**
     * Buys one of the selected building. Returns its index, or -1 without enough money.
     */
    public static synchronized int buyBuilding() {
        if (selectedBuilding < 0 || !pay(cost(selectedBuilding))) {
            return -1;
        }
        n[selectedBuilding]++;
        save(prefs.edit());
        return selectedBuilding;
    }

    /**
     * Buys the selected upgrade once. Returns its id, or -1 if bought already or not affordable.
     */
    public static synchronized int buyUpgrade() {
        if (selectedUpgrade < 0 || doubled[selectedUpgrade]
                || !pay(upgrades[selectedUpgrade].price)) {
            return -1;
        }
        doubled[selectedUpgrade] = true;
        save(prefs.edit());
        return selectedUpgrade;
    }

    public static synchronized CookieFloat getBuildingCost(int b) {
        return new CookieFloat(cost(b));
    }

    public static synchronized int getBuildingN(int b) {
        return n[b];
    }

    public static int getBuildingName(int b) {
        return NAMES[b];
    }

    public static int getBuildingDesc(int b) {
        return DESCS[b];
    }

    /**
     * What all the owned buildings of this kind earn per second.
     */
    public static synchronized CookieFloat getBuildingTotalIncome(int b) {
        return new CookieFloat(income(b));
    }

    public static int getBuildingDraw(int b) {
        return DRAWS[b];
    }

    private static long cost(int b) {
        return (long) Math.ceil(BASE_COSTS[b] * Math.pow(COST_FACTOR, n[b]));
    }

    private static double income(int b) {
        return n[b] * RATES[b] * (doubled[b] ? 2 : 1);
    }

    private static double cps() {
        double cps = 0;
        for (int b = 0; b < NAMES.length; b++) {
            cps += income(b);
        }
        return cps;
    }

    private static double credit() {
        return Double.parseDouble(userPrefs.getCredit("0"));
    }

    private static void setCredit(double credit) {
        userPrefs.setCredit(BigDecimal.valueOf(credit).stripTrailingZeros().toPlainString());
    }

    private static int addCookies(double amount) {
        double total = fraction + amount;
        long whole = (long) Math.floor(total);
        fraction = total - whole;
        if (whole == 0) {
            return -1;
        }
        setCredit(credit() + whole);
        return (int) Math.min(whole, Integer.MAX_VALUE);
    }

    private static boolean pay(long price) {
        double credit = credit();
        if (credit < price) {
            return false;
        }
        setCredit(credit - price);
        return true;
    }

    public static final class UpgradeManager {

        private UpgradeManager() {
        }

        /**
         * Upgrades of the buildings owned that are not bought yet.
         */
        public static Upgrade[] getUnlocked() {
            return select(false);
        }

        public static Upgrade[] getBought() {
            return select(true);
        }

        private static Upgrade[] select(boolean bought) {
            synchronized (Game.class) {
                List<Upgrade> list = new ArrayList<>();
                for (Upgrade up : upgrades) {
                    if (doubled[up.id] == bought && n[up.id] > 0) {
                        list.add(up);
                    }
                }
                return list.toArray(new Upgrade[0]);
            }
        }

        public static final class Upgrade {
            public final int id;
            public final String desc;
            public final long price;
            public final int image;

            Upgrade(int id, String desc, long price, int image) {
                this.id = id;
                this.desc = desc;
                this.price = price;
                this.image = image;
            }
        }
    }
}
