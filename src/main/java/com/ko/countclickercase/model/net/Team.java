package com.ko.countclickercase.model.net;

import com.parse.ParseClassName;

/**
 * A row of the Parse class "Team" (TeamFragment). myObjectId holds the user's team token.
 */
@ParseClassName("Team")
public class Team extends NetEntity {
    private static final String MY_OBJECT_ID = "myObjectId";
    private static final String PLAYER_RANK = "playerRank";
    private static final String NAME = "name";
    private static final String ABOUT = "about";
    private static final String CONTACTS = "contacts";

    public void setMyObjectId(String myObjectId) {
        putOrRemove(MY_OBJECT_ID, myObjectId);
    }

    /**
     * Never null: RankUtil needs a key, and "" maps to its default icon.
     */
    public String getPlayerRank() {
        String rank = getString(PLAYER_RANK);
        return rank == null ? "" : rank;
    }

    public void setPlayerRank(String playerRank) {
        putOrRemove(PLAYER_RANK, playerRank);
    }

    public String getName() {
        return getString(NAME);
    }

    public void setName(String name) {
        putOrRemove(NAME, name);
    }

    public String getAbout() {
        return getString(ABOUT);
    }

    public void setAbout(String about) {
        putOrRemove(ABOUT, about);
    }

    public String getContacts() {
        return getString(CONTACTS);
    }

    public void setContacts(String contacts) {
        putOrRemove(CONTACTS, contacts);
    }
}
