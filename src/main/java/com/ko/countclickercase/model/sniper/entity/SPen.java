/*
 * Builds and lays out an S Pen hint: a pen sprite with two black text labels attached as its
 * children, all held in static fields behind a lazily created instance. init works in a fixed
 * order: load the texture, create the sprite, create the texts, position them, then attach the
 * texts. Layout measures the text widths, so the texts must exist before it runs. The sprite's top
 * left is placed at the scope size plus the wider label's width, at y CAMERA_HEIGHT, and the
 * sprite shrinks if pen and text exceed the width beside the scope. pointTo later moves it so the
 * pen tip lands on a point.
 */
package com.ko.countclickercase.model.sniper.entity;

import com.ko.countclickercase.R;
import com.ko.countclickercase.activity.SniperActivity;

import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.color.Color;

public class SPen {
    public static SPen instance;

    /**
     * Kept so a later loadResources can unload it before creating a new one.
     */
    private static BitmapTextureAtlas spenBTA;
    public static Text spenButtonText;
    public static Sprite spenSprite;
    private static ITextureRegion spenTR;
    public static Text spenText;

    /**
     * Every construction reruns init, replacing the static texture, sprite and texts.
     */
    public SPen() {
        init();
    }

    /**
     * Detaching first lets this run again on texts that already have a parent. As children, the
     * texts move and scale with the sprite.
     */
    public static void attachChildren() {
        spenButtonText.detachSelf();
        spenText.detachSelf();
        spenSprite.attachChild(spenButtonText);
        spenSprite.attachChild(spenText);
    }

    public static SPen getSharedInstance() {
        if (instance == null) {
            instance = new SPen();
        }
        return instance;
    }

    public static void init() {
        loadResources();
        initializeSprite();
        initializeText();
        setEntityPositions();
        attachChildren();
    }

    /**
     * Needs spenTR, so loadResources must run first.
     */
    public static void initializeSprite() {
        spenSprite = new Sprite(0f, 0f, spenTR, SniperActivity
                .getSharedInstance().getVertexBufferObjectManager());
    }

    public static void initializeText() {
        VertexBufferObjectManager vertexBufferObjectManager = SniperActivity
                .getSharedInstance().getVertexBufferObjectManager();

        spenButtonText = new Text(0, 0, SniperActivity.mNotoSansFont,
                SniperActivity.getSharedInstance()
                        .getString(R.string.activateslowtime),
                vertexBufferObjectManager);
        spenText = new Text(0, 0, SniperActivity.mNotoSansFont,
                SniperActivity.getSharedInstance()
                        .getString(R.string.hoveraimtapfire),
                vertexBufferObjectManager);

        spenButtonText.setColor(Color.BLACK);
        spenText.setColor(Color.BLACK);
    }

    public static void loadResources() {
        // A 512x512 atlas with spen.png placed at its origin. A re-init frees the previous one.
        if (spenBTA != null) {
            spenBTA.unload();
        }
        spenBTA = new BitmapTextureAtlas(SniperActivity.getSharedInstance()
                .getTextureManager(), 512, 512, TextureOptions.BILINEAR);
        spenTR = BitmapTextureAtlasTextureRegionFactory.createFromAsset(spenBTA,
                SniperActivity.getSharedInstance(), "spen.png", 0, 0);
        spenBTA.load();
    }

    /**
     * Uses the scaled size; with the scale centre at 0,0 the position is the top left. For
     * example, a 200x300 scaled sprite pointed at (500, 400) goes to (480, 100).
     */
    public static void pointTo(float x, float y) {
        // pen tip sits 10% in from the sprite's left edge, at its bottom
        spenSprite.setPosition(
                x - spenSprite.getWidthScaled() * .1f,
                y - spenSprite.getHeightScaled());
    }

    public static void setEntityPositions() {
        float textWidth;
        if (spenButtonText.getWidth() > spenText.getWidth()) {
            textWidth = spenButtonText.getWidth();
        } else {
            textWidth = spenText.getWidth();
        }
        setPosition(SniperActivity.SCOPE_SIZE + textWidth,
                SniperActivity.CAMERA_HEIGHT);

        // set proper scale to leave room for text on the left
        spenSprite.setScale(1f);
        // For example, with text 300 wide, a pen 700 wide and 800 free beside the scope, the ratio
        // is 1.25 and the scale becomes 0.8.
        float widthRatio = (textWidth + spenSprite.getWidth())
                / (SniperActivity.CAMERA_WIDTH - SniperActivity.SCOPE_SIZE);

        // if pen image size exceeds available width (left (SCOPE_SIZE)
        // + textWidth + spenSprite.getWidth())
        if (widthRatio > 1) {
            // reduce size of pen if not enough room for text + widthof pen, about the top left
            // corner that pointTo assumes
            setScale(1f / widthRatio);
        }

        // set text positions to the left of the sprite
        spenButtonText.setPosition(-spenButtonText.getWidth(), 107
                - (spenButtonText.getHeight() / 2));
        spenText.setPosition(-spenText.getWidth(),
                263 - (spenText.getHeight() / 2));
    }

    public static void setPosition(float x, float y) {
        spenSprite.setPosition(x, y);
    }

    /**
     * A scale centre at 0,0 keeps the top-left corner fixed while the sprite shrinks.
     */
    public static void setScale(float scale) {
        spenSprite.setScaleCenter(0f, 0f);
        spenSprite.setScale(scale);
    }
}
