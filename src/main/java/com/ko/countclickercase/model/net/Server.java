/*
 * Wraps one Parse "Server" row behind typed accessors. String setters go through putOrRemove, so
 * null clears the column. String getters return getString as it is, except getAverageRank, which
 * turns an absent value into "". Likes is an int column written with put and read with getInt.
 */
package com.ko.countclickercase.model.net;

import com.parse.ParseClassName;

/**
 * A row of the Parse class "Server" (ServerFragment). myObjectId holds the user's server token.
 */
@ParseClassName("Server")
public class Server extends NetEntity {
    /**
     * These are the column names in the Parse class; a setter and its getter share one key.
     */
    private static final String MY_OBJECT_ID = "myObjectId";
    private static final String AVERAGE_RANK = "average_rank";
    private static final String IP = "ip";
    private static final String MAP = "map";
    private static final String PLAYERS = "players";
    private static final String LIKES = "likes";

    public String getMyObjectId() {
        return getString(MY_OBJECT_ID);
    }

    public void setMyObjectId(String myObjectId) {
        putOrRemove(MY_OBJECT_ID, myObjectId);
    }

    /**
     * Never null: RankUtil needs a key, and "" maps to its default icon.
     */
    public String getAverageRank() {
        // getString gives null when the column is absent or holds no string.
        String rank = getString(AVERAGE_RANK);
        return rank == null ? "" : rank;
    }

    public void setAverageRank(String averageRank) {
        putOrRemove(AVERAGE_RANK, averageRank);
    }

    public String getIp() {
        return getString(IP);
    }

    public void setIp(String ip) {
        putOrRemove(IP, ip);
    }

    public String getMap() {
        return getString(MAP);
    }

    public void setMap(String map) {
        putOrRemove(MAP, map);
    }

    public String getPlayers() {
        return getString(PLAYERS);
    }

    public void setPlayers(String players) {
        putOrRemove(PLAYERS, players);
    }

    public int getLikes() {
        return getInt(LIKES);
    }

    /**
     * This calls put directly, because an int can never be null and so needs no removal path.
     */
    public void setLikes(int likes) {
        put(LIKES, likes);
    }
}
