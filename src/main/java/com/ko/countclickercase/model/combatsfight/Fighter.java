package com.ko.countclickercase.model.combatsfight;

/**
 * A side of a fight. It starts with full HP and is alive while its HP is above zero.
 */
public abstract class Fighter {

    private final int mTotalHp;
    private final String mName;
    private int mCurrentHP;

    Fighter(int totalHp, String name) {
        mTotalHp = totalHp;
        mName = name;
        mCurrentHP = totalHp;
    }

    public int getTotalHp() {
        return mTotalHp;
    }

    public int getCurrentHP() {
        return mCurrentHP;
    }

    public void setCurrentHP(int currentHP) {
        mCurrentHP = currentHP;
    }

    public boolean isAlive() {
        return mCurrentHP > 0;
    }

    public String getName() {
        return mName;
    }
}
