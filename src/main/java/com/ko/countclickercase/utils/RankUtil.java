/*
 * Maps a rank name to a drawable resource id by exact, case-sensitive comparison against eighteen
 * fixed names, checked in order. Each name has its own distinct drawable, so the order of the
 * checks never changes the result. Any string that matches none of them falls back to the same
 * drawable as SILVER I.
 */
package com.ko.countclickercase.utils;

import com.ko.countclickercase.R;

public final class RankUtil {

    /**
     * The key must not be null, since equals is called on it. Matching is exact, so "silver i" or
     * a name with a trailing space falls through to the default.
     */
    public static int getDrawableIdByKey(String key) {
        if (key.equals("SILVER I")) {
            return R.drawable.mission_one;
        } else if (key.equals("SILVER II")) {
            return R.drawable.mission_two;
        } else if (key.equals("SILVER III")) {
            return R.drawable.mission_three;
        } else if (key.equals("SILVER IV")) {
            return R.drawable.mission_four;
        } else if (key.equals("SILVER ELITE")) {
            return R.drawable.mission_four_one;
        } else if (key.equals("SILVER ELITE MASTER")) {
            return R.drawable.mission_five;
        } else if (key.equals("GOLD NOVA I")) {
            return R.drawable.mission_five_one;
        } else if (key.equals("GOLD NOVA II")) {
            return R.drawable.mission_five_two;
        } else if (key.equals("GOLD NOVA III")) {
            return R.drawable.mission_five_three;
        } else if (key.equals("GOLD NOVA MASTER")) {
            return R.drawable.mission_six;
        } else if (key.equals("MASTER GUARDIAN I")) {
            return R.drawable.mission_six_one;
        } else if (key.equals("MASTER GUARDIAN II")) {
            return R.drawable.mission_seven;
        } else if (key.equals("MASTER GUARDIAN ELITE")) {
            return R.drawable.mission_eight;
        } else if (key.equals("DIST MASTER GUARDIAN")) {
            return R.drawable.mission_nine;
        } else if (key.equals("LEGENDARY EAGLE")) {
            return R.drawable.mission_nine_one;
        } else if (key.equals("LEGENDARY EAGLE MASTER")) {
            return R.drawable.mission_ten;
        } else if (key.equals("SUPREME MASTER FIRST CLASS")) {
            return R.drawable.mission_eleven;
        } else if (key.equals("GLOBAL ELITE")) {
            return R.drawable.mission_twelve;
        } else {
            return R.drawable.mission_one;
        }
    }
}
