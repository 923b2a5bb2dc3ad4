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
        HEAD(0, 30), SHOULDERS(1, 15), CHEST(2, 20), BELLY(3, 25), BELT_LEGS(4, 10);

        private final int mId;
        private final int mPureDamage;

        AttackOptions(int id, int pureDamage) {
            mId = id;
            mPureDamage = pureDamage;
        }

        public int getId() {
            return mId;
        }

        public int getPureDamage() {
            return mPureDamage;
        }
    }

    /**
     * The five zones of the defence radio group, in the order of its buttons.
     */
    public enum DefenceOptions {
        HEAD(0), SHOULDERS(1), CHEST(2), BELLY(3), BELT_LEGS(4);

        private final int mId;

        DefenceOptions(int id) {
            mId = id;
        }

        public int getId() {
            return mId;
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
