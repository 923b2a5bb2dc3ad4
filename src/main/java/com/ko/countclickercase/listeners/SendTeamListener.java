package com.ko.countclickercase.listeners;

public interface SendTeamListener {
    /**
     * The elo rating is passed as a string, as are both image references.
     */
    void sendTeam(String name, String imagePath, String elo, String gradImage);
}
