/*
 * Shows a weapon info screen: a white scene with a rifle side-view image near the top and five
 * localized text lines, joined with newlines, centered below. The constructor loads the image into
 * its own texture atlas, builds and centers both entities, and only after a 0.2 second delay
 * installs itself as the touch listener. Any touch after that frees the sprite and the atlas
 * texture and switches the activity to a new GameScene.
 */
package com.ko.countclickercase.model.sniper.scene;

import android.widget.Toast;

import com.ko.countclickercase.R;
import com.ko.countclickercase.activity.SniperActivity;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.DelayModifier;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.scene.IOnSceneTouchListener;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.scene.background.Background;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.ITextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.atlas.bitmap.source.IBitmapTextureAtlasSource;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.util.color.Color;
import org.andengine.util.modifier.IModifier;

public class WeaponInfoScene extends org.andengine.entity.scene.Scene implements IOnSceneTouchListener {
    public Sprite rifleSideView;
    public BitmapTextureAtlas rifleSideViewBTA;
    public ITextureRegion mRifleSideTR;
    /**
     * Must be set before loadGraphics, which uses it for the texture manager, the asset lookup and
     * the failure toast.
     */
    SniperActivity activity;

    public WeaponInfoScene() {
        this.setBackground(new Background(Color.WHITE));
        activity = SniperActivity.getSharedInstance();
        loadGraphics();

        rifleSideView = new Sprite(0, 0, mRifleSideTR, activity.getVertexBufferObjectManager());
        // Centers the image horizontally and places it 10 from the top.
        float weaponX = (SniperActivity.CAMERA_WIDTH / 2) - (rifleSideView.getWidth() / 2);
        rifleSideView.setPosition(weaponX, 10);
        rifleSideView.detachSelf();
        this.attachChild(rifleSideView);

        String weaponInfo =
                activity.getString(R.string.weaponinfotext0) + "\n" + activity.getString(R.string.weaponinfotext1) + "\n" + activity.getString(R.string.weaponinfotext2) + "\n" + activity.getString(R.string.weaponinfotext3) + "\n" + activity.getString(R.string.weaponinfotext4);
        final Text weaponInfoText = new Text(0, 0, SniperActivity.mNotoSansFont, weaponInfo, activity.getVertexBufferObjectManager());
        weaponInfoText.setColor(Color.BLACK);

        // Centers the text block on the camera in both directions, using the size of the whole
        // multi-line text.
        float textX = (SniperActivity.CAMERA_WIDTH / 2) - (weaponInfoText.getWidth() / 2);
        float textY = (SniperActivity.CAMERA_HEIGHT / 2) - (weaponInfoText.getHeight() / 2);
        weaponInfoText.setPosition(textX, textY);
        weaponInfoText.detachSelf();
        this.attachChild(weaponInfoText);
        final WeaponInfoScene pScene = this;
        // Accept touches only after a short delay
        this.registerEntityModifier(new DelayModifier(.2f, new IEntityModifier.IEntityModifierListener() {
            @Override
            public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {

            }

            @Override
            public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
                // Until this point the scene has no touch listener, so touches during the first
                // 0.2 seconds are ignored.
                setOnSceneTouchListener(pScene);

            }
        }));
    }

    private void loadGraphics() {
        // The base path is global to the factory, so it also applies to later asset loads
        // elsewhere.
        BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
        ITextureAtlas.ITextureAtlasStateListener.TextureAtlasStateAdapter<IBitmapTextureAtlasSource> listener = new ITextureAtlas.ITextureAtlasStateListener.TextureAtlasStateAdapter<IBitmapTextureAtlasSource>() {
            @Override
            public void onTextureAtlasSourceLoadExeption(final ITextureAtlas<IBitmapTextureAtlasSource> pTextureAtlas, final IBitmapTextureAtlasSource pTextureAtlasSource, final Throwable pThrowable) {
                // The failure callback may run off the UI thread, and a Toast has to be shown from
                // the UI thread.
                WeaponInfoScene.this.activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(WeaponInfoScene.this.activity, "Failed loading TextureSource: " + pTextureAtlasSource.toString(), Toast.LENGTH_LONG).show();
                    }
                });
            }
        };

        // Uses a dedicated 979 by 235 atlas with bilinear filtering; the region is taken from
        // gfx/rifle-side.png at the atlas origin.
        this.rifleSideViewBTA = new BitmapTextureAtlas(activity.getTextureManager(), 979, 235, TextureOptions.BILINEAR, listener);
        this.mRifleSideTR = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.rifleSideViewBTA, this.activity, "rifle-side.png", 0, 0);
        this.rifleSideViewBTA.load();
    }


    @Override
    public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) {
        // Any touch event, not just a press, frees the sprite and unloads its texture before the
        // scene is replaced, since this scene is not reused.
        rifleSideView.dispose();
        rifleSideViewBTA.unload();
        rifleSideView.detachSelf();
        // A new GameScene is built on every exit from this screen.
        SniperActivity.setCurrentScene(new GameScene());
        return false;
    }
}
