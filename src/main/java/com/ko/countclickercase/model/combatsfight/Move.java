package com.ko.countclickercase.model.combatsfight;

import java.util.Random;

/**
 * One turn of a fighter: the zone it strikes and the zone it guards. An attack is blocked when
 * the other side guards the zone with the same id.
 */
public final class Move {

    private static final Random RANDOM = new Random();

    /**
     * The five zones of the attack radio group, in the order of its buttons.
     */
    public enum AttackOptions {
        HEAD(30), SHOULDERS(15), CHEST(20), BELLY(25), BELT_LEGS(10);

        private final int mPureDamage;

        AttackOptions(int pureDamage) {
            mPureDamage = pureDamage;
        }

        /** The zone's position in the radio group, shared with the DefenceOptions of that zone. */
        public int getId() {
            return ordinal();
        }

        public int getPureDamage() {
            return mPureDamage;
        }
    }

    /**
     * The five zones of the defence radio group, in the order of its buttons.
     */
    public enum DefenceOptions {
        HEAD, SHOULDERS, CHEST, BELLY, BELT_LEGS;

        public int getId() {
            return ordinal();
        }
    }

    private final AttackOptions mAttackOptions;
    private final DefenceOptions mDefenceOptions;

    public Move(AttackOptions attackOptions, DefenceOptions defenceOptions) {
        mAttackOptions = attackOptions;
        mDefenceOptions = defenceOptions;
    }

    /**
     * random = true picks both zones at random (the opponent's move); false gives the first ones.
     */
    public Move(boolean random) {
        this(AttackOptions.values()[random ? RANDOM.nextInt(AttackOptions.values().length) : 0],
                DefenceOptions.values()[random ? RANDOM.nextInt(DefenceOptions.values().length) : 0]);
    }

    public AttackOptions getAttackOptions() {
        return mAttackOptions;
    }

    public DefenceOptions getDefenceOptions() {
        return mDefenceOptions;
    }
}
