package com.ko.countclickercase.model.net;

import com.parse.ParseClassName;

/**
 * A row of the Parse class "BestTeam" (BestTeamFragment). Unlike the other classes, its
 * myObjectId column is a number.
 */
@ParseClassName("BestTeam")
public class BestTeam extends NetEntity {
    private static final String NAME = "name";
    private static final String ID = "myObjectId";
    private static final String URL = "url";
    private static final String LIKES = "likes";

    public void setName(String name) {
        putOrRemove(NAME, name);
    }

    public int getId() {
        return getInt(ID);
    }

    public void setId(int id) {
        put(ID, id);
    }

    public String getUrl() {
        return getString(URL);
    }

    public void setUrl(String url) {
        putOrRemove(URL, url);
    }

    public int getLikes() {
        return getInt(LIKES);
    }

    public void setLikes(int likes) {
        put(LIKES, likes);
    }
}
