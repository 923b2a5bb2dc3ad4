/*
 * Loads arcade level settings from the bundled asset level/arcadeLevels.json, whose top-level
 * object holds an "arcadeLevels" array. getLevel picks one level object by index, and each getter
 * reads one numeric field from it. JSON and I/O failures return null or 0 instead of propagating,
 * so a missing file, bad index or absent key shows up downstream as a null level or zero values.
 */
package com.ko.countclickercase.model.sniper;

import android.content.Context;

import com.ko.countclickercase.model.sniper.scene.GameScene;

import java.io.IOException;
import java.io.InputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LevelLoader {
    /**
     * Reads the asset again on each call. Returns null when the file can't be read or has no
     * "arcadeLevels" array.
     */
    private JSONArray getLevelArray(Context context) {
        String json = readJSON(context);
        if (json == null) return null;
        JSONObject arcade;
        JSONArray arcadeLevels;
        try {
            arcade = new JSONObject(json);
            arcadeLevels = arcade.getJSONArray("arcadeLevels");
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        return arcadeLevels;
    }

    private String readJSON(Context context) {
        try {
            InputStream is = context.getAssets().open("level/arcadeLevels.json");
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            return new String(buffer);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * A null level or a missing key gives 0, so a failed getLevel leads to zero ammo.
     */
    public int getAmmo(JSONObject levelObject) {
        if (levelObject == null) return 0;
        int ammo;
        try {
            ammo = levelObject.getInt("ammo");
        } catch (JSONException e) {
            e.printStackTrace();
            return 0;
        }
        return ammo;
    }

    public int getEnemyCount(JSONObject levelObject) {
        if (levelObject == null) return 0;
        int enemyCount;
        try {
            enemyCount = levelObject.getInt("enemyCount");
        } catch (JSONException e) {
            e.printStackTrace();
            return 0;
        }
        return enemyCount;
    }

    public float getHeadShotBonus(JSONObject levelObject) {
        if (levelObject == null) return 0f;
        float headShotBonus;
        try {
            // Float fields are read with getString and parsed by Float.valueOf. Text that is not a
            // number throws NumberFormatException, which this catch does not handle.
            headShotBonus = Float.valueOf(levelObject.getString("headShotBonus"));
        } catch (JSONException e) {
            e.printStackTrace();
            return 0f;
        }
        return headShotBonus;
    }

    public float getInitialTime(JSONObject levelObject) {
        if (levelObject == null) return 0;
        float initialTime;
        try {
            initialTime = Float.valueOf(levelObject.getString("initialTime"));
        } catch (JSONException e) {
            e.printStackTrace();
            return 0;
        }
        return initialTime;
    }

    public float getKillBonus(JSONObject levelObject) {
        if (levelObject == null) return 0f;
        float killBonus;
        try {
            killBonus = Float.valueOf(levelObject.getString("killBonus"));
        } catch (JSONException e) {
            e.printStackTrace();
            return 0f;
        }
        return killBonus;
    }

    /**
     * An index outside the array makes getJSONObject throw JSONException, so the method returns
     * null.
     */
    public JSONObject getLevel(Context context, int level) {
        JSONObject jObj;
        try {
            JSONArray jArr = getLevelArray(context);
            // FINAL_LEVEL is set from the array length while it is still negative; for example, a
            // file with 12 levels sets it to 12.
            if (GameScene.FINAL_LEVEL < 0) {
                GameScene.FINAL_LEVEL = jArr.length();
            }
            jObj = getLevelArray(context).getJSONObject(level);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        return jObj;
    }

    public float getMaxWait(JSONObject levelObject) {
        if (levelObject == null) return 0;
        float maxWait;
        try {
            maxWait = Float.valueOf(levelObject.getString("maxWait"));
        } catch (JSONException e) {
            e.printStackTrace();
            return 0;
        }
        return maxWait;
    }

    public float getMinWait(JSONObject levelObject) {
        if (levelObject == null) return 0;
        float minWait;
        try {
            minWait = Float.valueOf(levelObject.getString("minWait"));
        } catch (JSONException e) {
            e.printStackTrace();
            return 0;
        }
        return minWait;
    }
}
