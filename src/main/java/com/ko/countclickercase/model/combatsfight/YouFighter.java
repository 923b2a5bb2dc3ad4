package com.ko.countclickercase.model.combatsfight;

/**
 * The player's side of a fight.
 */
public final class YouFighter extends Fighter {

    public YouFighter(int totalHp, String name) {
        super(totalHp, name);
    }
}
