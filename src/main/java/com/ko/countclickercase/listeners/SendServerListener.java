package com.ko.countclickercase.listeners;

public interface SendServerListener {
    /**
     * Both team names and their points are passed as strings.
     */
    void sendServer(final String teamA,
                    final String pointsA,
                    final String teamB,
                    final String pointsB);
}
