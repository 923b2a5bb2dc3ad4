/*
 * Loads and keeps, in static fields, the textures, fonts, backgrounds and rifle sprites the sniper
 * screen draws, all fetched through the shared SniperActivity instance. loadGraphics sets the
 * "gfx/" asset base path, then builds the three repeating backgrounds and fills three bitmap
 * atlases, each packed with regions at fixed pixel offsets and then loaded. loadFonts fills the
 * activity's font fields on its own. initializeRifleSprites builds sprites from regions that
 * loadEnemyTextureRegions sets, so it has to run after that loader, or those region fields are
 * still null. Calling a loader again replaces its fields with newly built objects.
 */
package com.ko.countclickercase.model.sniper;

import android.content.res.AssetManager;

import com.ko.countclickercase.activity.SniperActivity;

import org.andengine.entity.scene.background.RepeatingSpriteBackground;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.font.FontFactory;
import org.andengine.opengl.font.FontManager;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.atlas.bitmap.source.AssetBitmapTextureAtlasSource;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class SpriteManager {
    public static ITextureRegion mGlassTR, mTargetTR;
    /**
     * Each atlas is kept so that the regions created from it stay tied to the texture it loads.
     */
    public static BitmapTextureAtlas mEffectsBTA, mEnemyBTA, mWildlifeBTA;
    public static ITextureRegion mTree1TR, mTree2TR, mTree3TR, mCactus1TR, mCactus2TR, mCactus3TR, mCactus4TR, mPlant1TR;
    // Background Sprites
    public static RepeatingSpriteBackground mSnowBGTR, mGrassBGTR, mSandBGTR;
    public static ITextureRegion mBulletIconTR, mClockTR, mCasingIconTR, mDoorTR;
    public static ITextureRegion mBCaseTR, mAmmoTR, mCashTR, mCrateTR, mMedkitTR, mHealthTR;
    // Rifle Sprites (REGIONS)
    public static ITextureRegion mRifleTR, mReloadIconTR;
    public static ITextureRegion mFlashTR, mflash1TR, mflash2TR, mflash3TR, mflash4TR, mflash5TR;
    /**
     * Filled by loadEnemyTextureRegions from the f, s and c image files of the same short names.
     */
    public static ITextureRegion ms3TR, ms4TR, mf1TR, mf2TR, mf3TR, mf4TR, mf5TR, mf6TR, mC1TR, mC4TR;

    // Rifle Sprites (SPRITES)
    public static Sprite sprite, casing, flash, bullet0, bullet1, bullet2, bullet3, bullet4;

    /**
     * Every region used here comes from loadEnemyTextureRegions. The rifle sits at x 0 with y
     * equal to CAMERA_HEIGHT minus its own height, so its bottom edge meets the bottom of the
     * camera. For example, a 480 camera height and a 200-pixel rifle give y 280. The five bullet
     * sprites all share one region.
     */
    public static void initializeRifleSprites() {

        final VertexBufferObjectManager vertexBufferObjectManager = SniperActivity.getSharedInstance().getVertexBufferObjectManager();
        sprite = new Sprite(0, SniperActivity.CAMERA_HEIGHT - mRifleTR.getHeight(), mRifleTR, vertexBufferObjectManager);
        casing = new Sprite(0, 0, mCasingIconTR, vertexBufferObjectManager);
        flash = new Sprite(0, 0, mFlashTR, vertexBufferObjectManager);
        bullet0 = new Sprite(0, 0, mBulletIconTR, vertexBufferObjectManager);
        bullet1 = new Sprite(0, 0, mBulletIconTR, vertexBufferObjectManager);
        bullet2 = new Sprite(0, 0, mBulletIconTR, vertexBufferObjectManager);
        bullet3 = new Sprite(0, 0, mBulletIconTR, vertexBufferObjectManager);
        bullet4 = new Sprite(0, 0, mBulletIconTR, vertexBufferObjectManager);
        // With both centres at the top-left corner, the -30 degree rotation turns the flash about
        // that corner instead of about its middle.
        flash.setScaleCenter(0, 0);
        flash.setRotationCenter(0, 0);
        flash.setRotation(-30);

        // The flash starts hidden.
        flash.setVisible(false);
        casing.setScaleCenter(0, 0);
        casing.setScale(0.5f);
        // This has to follow setScale, because getWidthScaled already includes the 0.5 factor. For
        // a 128-pixel-wide casing it returns 64, which puts the x pivot at 32.
        casing.setRotationCenter(casing.getWidthScaled() / 2, casing.getHeightScaled() / 2);
        casing.setVisible(false);
    }

    /**
     * All of these regions share one 1024 by 1024 atlas, laid out in rows starting at y 0, 257,
     * 453 and 813. Along each row the x offsets leave room for the previous image. For example, f1
     * at x 0 and f2 at x 99 leave f1 99 pixels. If an image grows, the offsets after it have to
     * move so nothing overlaps or runs past 1024.
     */
    public static void loadEnemyTextureRegions() {
        final SniperActivity activity = SniperActivity.getSharedInstance();
        final TextureManager textureManager = activity.getTextureManager();

        // Bilinear filtering smooths these images when sprites are scaled or rotated.
        mEnemyBTA = new BitmapTextureAtlas(textureManager, 1024, 1024, TextureOptions.BILINEAR);

        mf1TR = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mEnemyBTA, activity, "f1.png", 0, 0);
        mf2TR = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mEnemyBTA, activity, "f2.png", 99, 0);
        mf3TR = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mEnemyBTA, activity, "f3.png", 210, 0);
        mf4TR = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mEnemyBTA, activity, "f4.png", 305, 0);
        mf5TR = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mEnemyBTA, activity, "f5.png", 394, 0);
        mf6TR = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mEnemyBTA, activity, "f6.png", 469, 0);

        ms3TR = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mEnemyBTA, activity, "s3.png", 594, 0);
        ms4TR = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mEnemyBTA, activity, "s4.png", 759, 0);

        mC1TR = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mEnemyBTA, activity, "c1.png", 0, 257);
        mC4TR = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mEnemyBTA, activity, "c4.png", 163, 257);
        mAmmoTR = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mEnemyBTA, activity, "ammo.png", 305, 257);
        mBCaseTR = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mEnemyBTA, activity, "briefcase.png", 435, 257);
        mCrateTR = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mEnemyBTA, activity, "crate.png", 497, 257);
        mMedkitTR = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mEnemyBTA, activity, "medkit.png", 625, 257);
        mHealthTR = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mEnemyBTA, activity, "health.png", 753, 257);
        mCashTR = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mEnemyBTA, activity, "cash.png", 882, 257);

        // The rifle gets a wide slot: the next region in this row starts 601 pixels to the right.
        mRifleTR = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mEnemyBTA, activity, "rifle.png", 0, 453);
        mReloadIconTR = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mEnemyBTA, activity, "reload.png", 601, 453);
        mCasingIconTR = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mEnemyBTA, activity, "casing.png", 649, 453);
        mBulletIconTR = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mEnemyBTA, activity, "bullet.png", 777, 453);
        mTargetTR = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mEnemyBTA, activity, "target.png", 905, 453);

        mFlashTR = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mEnemyBTA, activity, "flash.png", 0, 813);
        mflash1TR = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mEnemyBTA, activity, "flash1.png", 221, 813);
        mflash2TR = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mEnemyBTA, activity, "flash2.png", 317, 813);
        mflash3TR = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mEnemyBTA, activity, "flash3.png", 413, 813);
        mflash4TR = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mEnemyBTA, activity, "flash4.png", 509, 813);
        mflash5TR = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mEnemyBTA, activity, "flash5.png", 605, 813);

        mClockTR = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mEnemyBTA, activity, "clock.png", 701, 813);
        mDoorTR = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mEnemyBTA, activity, "door.png", 829, 813);

        // Every region is placed before the atlas is handed to the texture manager, so all of them
        // go up in one load.
        mEnemyBTA.load();
    }

    /**
     * Each font is built into its own atlas and then loaded. The arguments after the file name are
     * size, antialiasing and colour; 0xFFFFFFFF is opaque white. The results go into static fields
     * on SniperActivity, not into this class.
     */
    public static void loadFonts() {
        final TextureManager textureManager = SniperActivity.getSharedInstance().getTextureManager();
        final FontManager fontManager = SniperActivity.getSharedInstance().getFontManager();
        final AssetManager assets = SniperActivity.getSharedInstance().getAssets();
        // This has to be set before the createFromAsset calls, because they pass bare file names
        // that resolve under font/.
        FontFactory.setAssetBasePath("font/");
        // The larger atlas holds the NotoSans glyphs, while each LED font gets a 256 by 256 atlas.
        final BitmapTextureAtlas t1 = new BitmapTextureAtlas(textureManager, 512, 512,
                TextureOptions.BILINEAR);
        final BitmapTextureAtlas t2 = new BitmapTextureAtlas(textureManager, 256, 256,
                TextureOptions.BILINEAR);
        final BitmapTextureAtlas t3 = new BitmapTextureAtlas(textureManager, 256, 256,
                TextureOptions.BILINEAR);
        SniperActivity.mNotoSansFont = FontFactory.createFromAsset(fontManager, t1, assets, "NotoSans-Regular.ttf",
                48, true, 0xFFFFFFFF);
        SniperActivity.mDigitFont = FontFactory.createFromAsset(fontManager, t2, assets, "LED.ttf",
                48, true, 0xFFFFFFFF);
        // The same LED file is loaded again at twice the size because each Font keeps its own
        // glyph atlas and size.
        SniperActivity.mDigitFontL = FontFactory.createFromAsset(fontManager, t3, assets, "LED.ttf",
                96, true, 0xFFFFFFFF);
        SniperActivity.mNotoSansFont.load();
        SniperActivity.mDigitFont.load();
        SniperActivity.mDigitFontL.load();
    }

    /**
     * Each background tiles its image across the full camera width and height. The paths include
     * "gfx/" because AssetBitmapTextureAtlasSource reads straight from the AssetManager and does
     * not use the factory's base path.
     */
    public static void loadGameBackgrounds() {
        final TextureManager textureManager = SniperActivity.getSharedInstance().getTextureManager();
        final AssetManager am = SniperActivity.getSharedInstance().getAssets();
        final VertexBufferObjectManager vertexBufferObjectManager = SniperActivity.getSharedInstance().getVertexBufferObjectManager();

        mSnowBGTR = new RepeatingSpriteBackground(SniperActivity.CAMERA_WIDTH, SniperActivity.CAMERA_HEIGHT,
                textureManager, AssetBitmapTextureAtlasSource.create(am, "gfx/snowbg.jpg"),
                vertexBufferObjectManager);

        mGrassBGTR = new RepeatingSpriteBackground(SniperActivity.CAMERA_WIDTH, SniperActivity.CAMERA_HEIGHT,
                textureManager, AssetBitmapTextureAtlasSource.create(am, "gfx/grassbg.jpg"),
                vertexBufferObjectManager);

        mSandBGTR = new RepeatingSpriteBackground(SniperActivity.CAMERA_WIDTH, SniperActivity.CAMERA_HEIGHT,
                textureManager, AssetBitmapTextureAtlasSource.create(am, "gfx/sandbg.jpg"),
                vertexBufferObjectManager);
    }

    public static void loadGameEffectTextureRegions() {
        final SniperActivity activity = SniperActivity.getSharedInstance();
        final TextureManager textureManager = activity.getTextureManager();

        // This 512 by 512 atlas holds only the glass image, placed at its origin.
        mEffectsBTA = new BitmapTextureAtlas(textureManager, 512, 512, TextureOptions.BILINEAR);

        mGlassTR = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mEffectsBTA, activity, "glass.png", 0, 0);

        mEffectsBTA.load();
    }

    /**
     * The base path has to be set first, because the region loaders pass bare file names. The
     * background loader does not depend on it, since it gives full paths. Fonts and rifle sprites
     * are not built here.
     */
    public static void loadGraphics() {
        BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");

        loadGameBackgrounds();
        loadEnemyTextureRegions();
        loadPlantTextureRegions();
        loadGameEffectTextureRegions();
    }

    /**
     * Trees fill the top row from y 0, and the cacti and plant start at y 512, which gives each
     * tree up to 512 pixels of height. Within each row, the x offsets have to stay clear of the
     * previous image's width.
     */
    public static void loadPlantTextureRegions() {
        final SniperActivity activity = SniperActivity.getSharedInstance();
        final TextureManager textureManager = activity.getTextureManager();

        mWildlifeBTA = new BitmapTextureAtlas(textureManager, 1024, 1024, TextureOptions.BILINEAR);

        mTree1TR = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mWildlifeBTA, activity, "tree1.png", 0, 0);
        mTree2TR = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mWildlifeBTA, activity, "tree2.png", 245, 0);
        mTree3TR = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mWildlifeBTA, activity, "tree3.png", 566, 0);
        mCactus1TR = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mWildlifeBTA, activity, "cactus1.png", 0, 512);
        mCactus2TR = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mWildlifeBTA, activity, "cactus2.png", 76, 512);
        mCactus3TR = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mWildlifeBTA, activity, "cactus3.png", 284, 512);
        mCactus4TR = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mWildlifeBTA, activity, "cactus4.png", 419, 512);
        mPlant1TR = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mWildlifeBTA, activity, "plant1.png", 579, 512);

        // Every plant region is created before this load, as in the enemy atlas.
        mWildlifeBTA.load();
    }

}
