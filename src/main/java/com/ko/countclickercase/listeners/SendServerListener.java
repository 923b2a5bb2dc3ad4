package com.ko.countclickercase.listeners;

public interface SendServerListener {
    /**
     * The rank, IP, map and player count typed in SendServerDialog, all as strings.
     */
    void sendServer(final String rank,
                    final String ip,
                    final String map,
                    final String players);
}
