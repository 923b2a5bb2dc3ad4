/*
 * Models a bolt-action rifle for the sniper scene as a lazily built singleton whose ammunition
 * counts and reload flag are static fields shared with callers. Firing through pullTrigger needs a
 * loaded magazine and a chambered round. Each shot spends one round from both the magazine and the
 * reserve, shows the flash, refreshes the bullet icons, throws a casing and schedules
 * rechambering. A single Timer thread runs the delayed chamber, flash-hide and reload tasks, so
 * state changes there happen off the caller's thread. Reload refills the magazine from roundsLeft
 * after a fixed delay and then chambers.
 */
package com.ko.countclickercase.model.sniper.entity;

import com.ko.countclickercase.model.sniper.SoundManager;
import com.ko.countclickercase.model.sniper.SpriteManager;
import com.ko.countclickercase.model.sniper.scene.GameScene;

import java.util.Timer;
import java.util.TimerTask;

import org.andengine.audio.sound.exception.SoundReleasedException;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.MoveModifier;
import org.andengine.entity.modifier.RotationModifier;

public class Rifle {
    public static int damage = 1;

    /**
     * Timer.schedule takes milliseconds, so the bolt readies the next round 300 ms after it is
     * scheduled.
     */
    private static final long CHAMBER_DELAY = 300L;
    public final static int MAG_CAPACITY = 5;
    private static final long MUZZLE_FLASH_DURATION = 300L;
    /**
     * Set to at most MAG_CAPACITY by resetValues and ReloadTask, and lowered by one per shot.
     */
    public static int roundsInMag;
    /**
     * Every shot lowers this along with roundsInMag, so it counts the loaded magazine too, and
     * each refill is drawn from it.
     */
    public static int roundsLeft;

    private static final long RELOAD_DELAY = 2000;
    private static Rifle instance;
    public static boolean isReloading;
    /**
     * One background thread runs every delayed task of this class in turn.
     */
    private static Timer timer;

    /**
     * True only from a ChamberTask run until the next shot or reset; pullTrigger fires only while
     * it is true.
     */
    private boolean roundInChamber = true;

    /**
     * The timer must exist before resetValues, which schedules a ChamberTask. With roundsLeft at
     * 0, the magazine stays empty until setRoundsLeft is followed by a reload or reset.
     */
    private Rifle() {
        timer = new Timer();
        roundsLeft = 0;
        roundInChamber = false;

        SpriteManager.initializeRifleSprites();
        resetValues();
    }

    /**
     * Starts the casing at fixed offsets (190, 170) from the rifle sprite's position, less the
     * casing's scaled size. It then moves over 0.4 s to just past the left edge, 60 px below the
     * sprite's top, spinning a full turn every 0.2 s, and is hidden when the move ends.
     */
    private static void ejectCasing() {
        float startX = SpriteManager.sprite.getX()
                + 190f
                - SpriteManager.casing.getWidthScaled();
        float endX = -SpriteManager.casing.getWidth();
        float startY = SpriteManager.sprite.getY()
                + 170f
                - SpriteManager.casing.getHeightScaled();
        float endY = SpriteManager.sprite.getY() + 60;

        RotationModifier rotationModifier = new RotationModifier(.2f,
                0, 360);
        MoveModifier moveModifier = new MoveModifier(.4f, startX, endX,
                startY, endY) {
            @Override
            protected void onModifierFinished(IEntity pItem) {
                SpriteManager.casing.setVisible(false);
            }
        };
        SpriteManager.casing.registerEntityModifier(new LoopEntityModifier(
                rotationModifier));
        SpriteManager.casing.setVisible(true);
        SpriteManager.casing.registerEntityModifier(moveModifier);
    }

    public static Rifle getSharedInstance() {
        if (instance == null) {
            instance = new Rifle();
        }
        return instance;
    }

    /**
     * Detaching first lets the sprites be re-added to the current GameScene even if they still
     * have a parent. The flash sits at 61% of the rifle's width and 17% of its height below the
     * rifle's top.
     */
    public static void init() {
        SpriteManager.sprite.detachSelf();
        SpriteManager.flash.detachSelf();
        SpriteManager.flash.setPosition(
                SpriteManager.sprite.getWidth() * .61f,
                SpriteManager.sprite.getY() + SpriteManager.sprite.getHeight() * .17f);

        // After sortChildren the rifle, with the higher z-index, is drawn over the flash.
        SpriteManager.sprite.setZIndex(10);
        SpriteManager.flash.setZIndex(9);

        GameScene.getSharedInstance().attachChild(SpriteManager.sprite);
        GameScene.getSharedInstance().attachChild(SpriteManager.flash);
        GameScene.getSharedInstance().sortChildren();
    }

    public static boolean magEmpty() {
        return roundsInMag < 1;
    }

    public static void updateBulletDisplay() {
        // Every icon is shown first, then counts below MAG_CAPACITY hide those from that index
        // upward, so a reload to fewer than 5 rounds shows the lower icons again, and a full or
        // larger magazine shows them all.
        SpriteManager.bullet0.setVisible(true);
        SpriteManager.bullet1.setVisible(true);
        SpriteManager.bullet2.setVisible(true);
        SpriteManager.bullet3.setVisible(true);
        SpriteManager.bullet4.setVisible(true);
        switch (roundsInMag) {
            case 0:
                SpriteManager.bullet0.setVisible(false);
                SpriteManager.bullet1.setVisible(false);
                SpriteManager.bullet2.setVisible(false);
                SpriteManager.bullet3.setVisible(false);
                SpriteManager.bullet4.setVisible(false);
                break;
            case 1:
                SpriteManager.bullet1.setVisible(false);
                SpriteManager.bullet2.setVisible(false);
                SpriteManager.bullet3.setVisible(false);
                SpriteManager.bullet4.setVisible(false);
                break;
            case 2:
                SpriteManager.bullet2.setVisible(false);
                SpriteManager.bullet3.setVisible(false);
                SpriteManager.bullet4.setVisible(false);
                break;
            // For example, 3 rounds leaves bullet0 to bullet2 showing.
            case 3:
                SpriteManager.bullet3.setVisible(false);
                SpriteManager.bullet4.setVisible(false);
                break;
            case 4:
                SpriteManager.bullet4.setVisible(false);
                break;
        }

    }

    /**
     * roundInChamber turns true on the timer thread 300 ms later, so pullTrigger returns false
     * until then.
     */
    public void chamberRound() {
        timer.schedule(new ChamberTask(), CHAMBER_DELAY);
    }

    public boolean pullTrigger() {
        // if the game isn't running
        if (!GameScene.inGame) {
            return false;
        }

        // if the magazine is empty
        if (magEmpty()) {
            return false;
        }

        // if there is a round in the chamber
        if (roundInChamber) {

            // For example, 5 in the magazine and 20 left become 4 and 19.
            roundsInMag -= 1;
            roundsLeft -= 1;

            try {
                SoundManager.mRifleSound.play();
            } catch (SoundReleasedException e) {
                // sound already released; ignore
            }

            // Emptying the chamber makes the next shot wait for ChamberTask, which gives the
            // bolt-action pause.
            roundInChamber = false;

            showMuzzleFlash();

            updateBulletDisplay();

            ejectCasing();

            // After the last round in the magazine, nothing chambers again until ReloadTask or
            // resetValues runs.
            if (roundsInMag > 0) {
                chamberRound();
            }

            return true;
        } else
            // can't fire
            return false;

    }

    /**
     * Returns false when no rounds are left. Otherwise it flags the reload, shows the indicator,
     * plays the sound and refills 2000 ms later in ReloadTask.
     */
    public boolean reload() {
        if (roundsLeft < 1)
            return false;
        isReloading = true;
        Reticle.showReloadIndicator();

        try {
            SoundManager.mRifleReloadSound.play();
        } catch (SoundReleasedException e) {
            // sound already released; ignore
        }

        timer.schedule(new ReloadTask(), RELOAD_DELAY);
        return true;
    }

    /**
     * Loads min(roundsLeft, MAG_CAPACITY): 3 left gives 3 and 12 left gives 5. It empties the
     * chamber and schedules chambering even when the magazine is empty.
     */
    public void resetValues() {
        if (roundsLeft > MAG_CAPACITY) {
            roundsInMag = MAG_CAPACITY;
        } else {
            roundsInMag = roundsLeft;
        }
        roundInChamber = false;
        updateBulletDisplay();

        chamberRound();
    }

    /**
     * Changes only the reserve; the magazine and icons pick it up at the next reload or
     * resetValues.
     */
    public void setRoundsLeft(int value) {
        roundsLeft = value;
    }

    /**
     * Shown now and hidden 300 ms later by MuzzleFlash on the timer thread.
     */
    public void showMuzzleFlash() {
        SpriteManager.flash.setVisible(true);
        timer.schedule(new MuzzleFlash(), MUZZLE_FLASH_DURATION);
    }

    class ChamberTask extends TimerTask {

        @Override
        public void run() {

            try {
                SoundManager.mRifleBoltSound.play();
            } catch (SoundReleasedException e) {
                // sound already released; ignore
            }

            roundInChamber = true;
        }

    }

    class MuzzleFlash extends TimerTask {

        @Override
        public void run() {
            SpriteManager.flash.setVisible(false);
        }
    }

    /**
     * Uses the same fill rule as resetValues, then chambers 300 ms later, so the next shot is
     * possible about 2.3 s after reload was called.
     */
    private class ReloadTask extends TimerTask {

        @Override
        public void run() {
            isReloading = false;
            if (roundsLeft >= MAG_CAPACITY) {
                roundsInMag = MAG_CAPACITY;
            } else {
                roundsInMag = roundsLeft;
            }
            timer.schedule(new ChamberTask(), CHAMBER_DELAY);
            Reticle.hideReloadIndicator();
            updateBulletDisplay();
        }

    }

}
