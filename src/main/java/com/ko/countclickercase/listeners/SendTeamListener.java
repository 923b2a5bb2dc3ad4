package com.ko.countclickercase.listeners;

public interface SendTeamListener {
    /**
     * The rank, nickname, description and contacts typed in SendTeamDialog, all as strings.
     */
    void sendTeam(String playerRank, String nickname, String about, String contacts);
}
