/*
 * Loads every sound effect from the sfx/ asset folder into public static fields that other game
 * code plays directly. loadSounds needs SniperActivity's shared instance and its sound manager
 * before it runs.
 */
package com.ko.countclickercase.model.sniper;

import com.ko.countclickercase.activity.SniperActivity;

import java.io.IOException;

import org.andengine.audio.sound.Sound;
import org.andengine.audio.sound.SoundFactory;

public class SoundManager {

    public static Sound mRifleSound;
    public static Sound mRifleBoltSound;
    public static Sound mRifleReloadSound;
    public static Sound mSlowSound;

    /**
     * Five gun sounds, loaded from gun1.mp3 through gun5.mp3.
     */
    public static Sound mGun1Sound;
    public static Sound mGun2Sound;
    public static Sound mGun3Sound;
    public static Sound mGun4Sound;
    public static Sound mGun5Sound;
    
    public static Sound mBagSound;
    public static Sound mErrorSound;
    
    public static void loadSounds() {
        /*
         * Load sounds
         */
        org.andengine.audio.sound.SoundFactory.setAssetBasePath("sfx/");

        try {    
            final SniperActivity activity = SniperActivity.getSharedInstance();
            final org.andengine.audio.sound.SoundManager soundManager = activity.getSoundManager();
            mRifleSound = SoundFactory.createSoundFromAsset(soundManager, activity, "rifle.mp3");
            mRifleBoltSound = SoundFactory.createSoundFromAsset(soundManager, activity, "rifle-bolt.mp3");
            mRifleReloadSound = SoundFactory.createSoundFromAsset(soundManager, activity, "rifle-reload.mp3");
            mSlowSound = SoundFactory.createSoundFromAsset(soundManager, activity, "slow.mp3");
            
            mGun1Sound = SoundFactory.createSoundFromAsset(soundManager, activity, "gun1.mp3");
            mGun2Sound = SoundFactory.createSoundFromAsset(soundManager, activity, "gun2.mp3");
            mGun3Sound = SoundFactory.createSoundFromAsset(soundManager, activity, "gun3.mp3");
            mGun4Sound = SoundFactory.createSoundFromAsset(soundManager, activity, "gun4.mp3");
            mGun5Sound = SoundFactory.createSoundFromAsset(soundManager, activity, "gun5.mp3");
            
            mBagSound = SoundFactory.createSoundFromAsset(soundManager, activity, "bag.mp3");
            mErrorSound = SoundFactory.createSoundFromAsset(soundManager, activity, "error.mp3");
            
            // The gun sounds are set to volume 0.2, except gun3 at 0.3. The rifle, slow, bag and
            // error sounds keep the default volume.
            mGun1Sound.setVolume(0.2f);
            mGun2Sound.setVolume(0.2f);
            mGun3Sound.setVolume(0.3f);
            mGun4Sound.setVolume(0.2f);
            mGun5Sound.setVolume(0.2f);
            
        } catch (IOException e) {
        }
    }
}
