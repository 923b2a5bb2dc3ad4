/*
 * Shows a semi-transparent panel with the level number and one of five randomly picked messages.
 * It is placed over the game scene before a mission starts. The constructor hides the reticle,
 * enemies and items, clears GameScene.inGame and pauses the game scene. The panel is then built on
 * a new HUD that replaces the camera's HUD. Half a second later a delay modifier sets done. Until
 * then touches are swallowed. After that, a touch restarts the mission clock base, resumes the
 * game scene, and replaces this intro with a ShopScene child.
 */
package com.ko.countclickercase.model.sniper.scene;

import com.ko.countclickercase.R;
import com.ko.countclickercase.activity.SniperActivity;
import com.ko.countclickercase.model.sniper.entity.EnemyLayer;
import com.ko.countclickercase.model.sniper.entity.ItemLayer;
import com.ko.countclickercase.model.sniper.entity.Reticle;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.camera.hud.HUD;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.DelayModifier;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.CameraScene;
import org.andengine.entity.scene.IOnSceneTouchListener;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.text.AutoWrap;
import org.andengine.entity.text.Text;
import org.andengine.entity.text.TextOptions;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.HorizontalAlign;
import org.andengine.util.color.Color;

/**
 * Scene that shows the level number and a random message before a mission.
 */
public class IntroScene extends CameraScene implements IOnSceneTouchListener {
    /**
     * Static, so it is shared by every IntroScene. The constructor resets it so each new intro
     * waits for its own delay before taking a touch.
     */
    private static boolean done = false;

    public IntroScene(Camera camera) {
        super(camera);

        done = false;

        this.setBackgroundEnabled(false);
        this.setOnSceneTouchListener(this);

        Reticle.hide();
        EnemyLayer.hide();
        ItemLayer.hide();

        GameScene.inGame = false;
        // pause() turns off slow time and makes the game scene ignore updates, so nothing in the
        // game scene advances while the intro is shown.
        GameScene.pause();

        loadResources();
    }

    private void loadResources() {
        // A HUD is needed to contain text labels and the background.
        HUD hud = new HUD();

        float w, h;

        VertexBufferObjectManager vbo = SniperActivity.getSharedInstance().getVertexBufferObjectManager();

        String description;
        SniperActivity mainActivity = SniperActivity.getSharedInstance();

        // nextInt(5) returns 0 to 4, so each value picks one of the five cases.
        switch(SniperActivity.r.nextInt(5)) {
            case 0:
                description = mainActivity.getString(R.string.difficultymsg0);
                break;
            case 1:
                description = mainActivity.getString(R.string.difficultymsg1);
                break;
            case 2:
                description = mainActivity.getString(R.string.gameplaytext0);
                break;
            case 3:
                description = mainActivity.getString(R.string.gameplaytext1);
                break;
            case 4:
                description = mainActivity.getString(R.string.gameplaytext2);
                break;
            default:
                description = "";
                break;
        }

        // Load text resources
        String level = mainActivity.getString(R.string.level)+" "+String.valueOf(GameScene.levelID+1)+" / "+String.valueOf(GameScene.FINAL_LEVEL);
        // The wrap width leaves room for the scope area plus 40 px. Both labels wrap at word
        // boundaries within this width.
        float mwidth = SniperActivity.CAMERA_WIDTH-(SniperActivity.SCOPE_SIZE+40);

        Text titleLabel = new Text(0, 0, SniperActivity.mNotoSansFont,
                level, 1000, new TextOptions(AutoWrap.WORDS, mwidth, HorizontalAlign.LEFT), vbo);

        Text descrLabel = new Text(0, 0, SniperActivity.mNotoSansFont,
                description, 1000, new TextOptions(AutoWrap.WORDS, mwidth, HorizontalAlign.LEFT), vbo);

        titleLabel.setColor(Color.BLACK);
        descrLabel.setColor(Color.BLACK);

        titleLabel.setPosition(20,20);
        // The labels are attached to the rectangle, so these are offsets inside it: a 20 px
        // margin, with the description 20 px below the title.
        descrLabel.setPosition(20, titleLabel.getHeight()+40);

        // The height adds the two label heights plus 60 px: 20 above, 20 between and 20 below. The
        // width is the description's width plus 20 px on each side. For example, labels 40 and 100
        // tall give a panel 200 tall.
        h = (titleLabel.getHeight() + descrLabel.getHeight() + 60);
        w = descrLabel.getWidth() + 40;

        // The panel starts at x = SCOPE_SIZE and is centred vertically. A 200 tall panel on a 480
        // tall camera sits at y = 140.
        Rectangle r = new Rectangle(SniperActivity.SCOPE_SIZE, (((SniperActivity.CAMERA_HEIGHT)/2) - (h/2)), w, h, SniperActivity.getSharedInstance().getVertexBufferObjectManager());
        r.setColor(Color.WHITE);
        r.setAlpha(GameScene.P_ALPHA);

        r.detachSelf();
        titleLabel.detachSelf();
        descrLabel.detachSelf();

        r.setVisible(true); // Only this is displayed;
        hud.attachChild(r);

        r.attachChild(titleLabel);
        r.attachChild(descrLabel);

        // The game scene's HUD is swapped for this one, so only the panel is drawn on the HUD
        // layer.
        mCamera.setHUD(hud);

        // After 0.5 s, done is set to true so touches are accepted.
        titleLabel.registerEntityModifier(
                new DelayModifier(.5f){

                    @Override
                    protected void onModifierFinished(IEntity pItem) {
                        IntroScene.done = true;
                    }
                }
        );
    }

    @Override
    public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) {
        // Returning true consumes the touch without acting on it.
        if (!done)
            return true;

        GameScene.inGame = false;

        // To remove dead time during ready scene:
        // since the same time base counter was used, we have to compensate for that.
        GameScene.tStart = SniperActivity.getSharedInstance().getEngine().getSecondsElapsedTotal();

        GameScene.resume();

        GameScene.getSharedInstance().clearChildScene();
        // GameScene's clearChildScene override resets mCurrentScene to the game scene. The shop is
        // then attached directly, so mCurrentScene does not point to the shop.
        GameScene.getSharedInstance().setChildScene(new ShopScene(SniperActivity.mCamera));

        return false;
    }
}
