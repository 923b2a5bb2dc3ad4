/*
 * Wraps Android SharedPreferences so subclasses can read and write typed values by key. Each read
 * or write looks up the same private preference file, named by UserPrefs.USER_PREFS, through the
 * stored context, so every subclass shares one key space. Writes go through an editor and apply(),
 * which updates the in-memory values at once and saves to disk in the background.
 */
package com.ko.countclickercase.preferences;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.Serializable;

/**
 * Package-private base; its public clearPreferences is reachable from other packages through the
 * public UserPrefs subclass.
 */
class BasePreferences implements Serializable {

    /**
     * Context used for every lookup; it is the only state, and no preference values are cached
     * here.
     */
    private Context mCtx;

    BasePreferences(Context ctx) {
        mCtx = ctx;
    }

    /**
     * Removes every key in the shared file, not just those of one subclass, so tokens, counters
     * and flags all fall back to their callers' defaults afterwards.
     */
    public void clearPreferences() {
        SharedPreferences settings = mCtx.getSharedPreferences(
                UserPrefs.USER_PREFS, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.clear().apply();
    }

    /**
     * Reads return defValue when the key is absent; a key stored under another type makes the
     * SharedPreferences getter throw ClassCastException.
     */
    boolean readBooleanPref(String key, boolean defValue) {
        SharedPreferences settings = mCtx.getSharedPreferences(
                UserPrefs.USER_PREFS, Context.MODE_PRIVATE);
        return settings.getBoolean(key, defValue);
    }

    int readIntPref(String key, int defValue) {
        SharedPreferences settings = mCtx.getSharedPreferences(
                UserPrefs.USER_PREFS, Context.MODE_PRIVATE);
        return settings.getInt(key, defValue);
    }

    String readStringPref(String key, String defValue) {
        SharedPreferences settings = mCtx.getSharedPreferences(
                UserPrefs.USER_PREFS, Context.MODE_PRIVATE);
        return settings.getString(key, defValue);
    }

    void writeBooleanPref(String key, boolean value) {
        SharedPreferences settings = mCtx.getSharedPreferences(
                UserPrefs.USER_PREFS, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean(key, value);
        editor.apply();
    }

    void writeIntPref(String key, int value) {
        SharedPreferences settings = mCtx.getSharedPreferences(
                UserPrefs.USER_PREFS, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putInt(key, value);
        editor.apply();
    }

    void writeLongPref(String key, long value) {
        SharedPreferences settings = mCtx.getSharedPreferences(
                UserPrefs.USER_PREFS, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putLong(key, value);
        editor.apply();
    }

    void writeStringPref(String key, String value) {
        SharedPreferences settings = mCtx.getSharedPreferences(
                UserPrefs.USER_PREFS, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString(key, value);
        editor.apply();
    }
}
