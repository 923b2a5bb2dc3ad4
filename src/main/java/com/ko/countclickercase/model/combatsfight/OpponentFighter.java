package com.ko.countclickercase.model.combatsfight;

/**
 * The boss: a fighter with the image shown on the fight screen.
 */
public final class OpponentFighter extends Fighter {

    private final int mDrawableImage;

    public OpponentFighter(int totalHp, String name, int drawableImage) {
        super(totalHp, name);
        mDrawableImage = drawableImage;
    }

    public int getDrawableImage() {
        return mDrawableImage;
    }
}
