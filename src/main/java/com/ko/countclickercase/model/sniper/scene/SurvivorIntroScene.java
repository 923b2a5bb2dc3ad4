/*
 * Shows the survivor-mode introduction: the constructor sets SurvivorScene.inSurvivorMode, clears
 * and hides enemies and items, pauses the game and displays three word-wrapped texts in a
 * translucent box as the camera's HUD. After a half-second delay sets the static done flag, any
 * touch resumes the game and replaces this child scene with a ShopScene. Because inSurvivorMode is
 * already true, closing that shop then loads a SurvivorScene.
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

public class SurvivorIntroScene extends CameraScene implements IOnSceneTouchListener {

	/**
	 * Static and shared across instances, so the constructor resets it before the delay modifier
	 * can set it again.
	 */
	private static boolean done = false;
	
	public SurvivorIntroScene(final Camera pCamera) {
		super(pCamera);
		done = false;
		SurvivorScene.inSurvivorMode = true;
		SurvivorIntroScene.this.setBackgroundEnabled(false);
		SurvivorIntroScene.this.setOnSceneTouchListener(this);

		Reticle.hide();
		EnemyLayer.purge();
		EnemyLayer.hide();
		ItemLayer.hide();
		GameScene.inGame = false;
		GameScene.pause();
		

		loadResources();
	}
	
	private void loadResources() {
		HUD textHud = new HUD();

		final VertexBufferObjectManager vertexBufferObjectManager = SniperActivity.getSharedInstance().getVertexBufferObjectManager();
		final SniperActivity sharedInstance = SniperActivity.getSharedInstance();
		
		String title = sharedInstance.getString(R.string.survivor1);
		String middle = sharedInstance.getString(R.string.survivor2);
		String title0 = sharedInstance.getString(R.string.survivor0);
		
		Text title0Text, titleText, middleText;
		// The wrap width leaves room for 20px of padding on each side of the box within the space
		// to the right of the scope.
		float width = SniperActivity.CAMERA_WIDTH - (SniperActivity.SCOPE_SIZE + 40f);
		
		// Each text holds at most 1000 characters and wraps at word boundaries to the computed
		// width.
		title0Text = new Text(0, 0, SniperActivity.mNotoSansFont, title0, 1000, new TextOptions(AutoWrap.WORDS, width, HorizontalAlign.LEFT), vertexBufferObjectManager);
		titleText = new Text(0, 0, SniperActivity.mNotoSansFont, title, 1000, new TextOptions(AutoWrap.WORDS, width, HorizontalAlign.LEFT), vertexBufferObjectManager);
		middleText = new Text(0, 0, SniperActivity.mNotoSansFont, middle, 1000, new TextOptions(AutoWrap.WORDS, width, HorizontalAlign.LEFT), vertexBufferObjectManager);
		title0Text.setColor(Color.BLACK);
		titleText.setColor(Color.BLACK);
		middleText.setColor(Color.BLACK);
		
		// These positions are local to the box once the texts are attached to it. That gives 20px of
		// padding inside the box and 20px between texts.
		title0Text.setPosition(20f, 20f);
		titleText.setPosition(20f, title0Text.getY() + title0Text.getHeight() + 20f);
		middleText.setPosition(20f, titleText.getY() + titleText.getHeight() + 20f);
		
		float nWidth = Math.max(title0Text.getWidth(), Math.max(titleText.getWidth(), middleText.getWidth()));
		// The 80px covers 20px of top padding, two 20px gaps between texts and 20px of bottom
		// padding. With texts 30, 60 and 90px high, the height is 260px and the box's top sits
		// 130px above the camera's vertical centre.
		float nHeight = title0Text.getHeight() + titleText.getHeight() + middleText.getHeight() + 80f;
		Rectangle box = new Rectangle(SniperActivity.SCOPE_SIZE, SniperActivity.CAMERA_HEIGHT / 2 - (title0Text.getHeight() + titleText.getHeight() + middleText.getHeight() + 80f)/2f, nWidth + 40f, nHeight, SniperActivity.getSharedInstance().getVertexBufferObjectManager());
		box.setColor(Color.WHITE);
		box.setAlpha(0.7f);
		box.detachSelf();
		titleText.detachSelf();
		middleText.detachSelf();
		title0Text.detachSelf();
		box.setVisible(true);
		textHud.attachChild(box);
		box.attachChild(title0Text);
		box.attachChild(titleText);
		box.attachChild(middleText);

		mCamera.setHUD(textHud);
		// ignore touch events until the delay has finished
		title0Text.registerEntityModifier(new DelayModifier(0.5f) {
			@Override
			protected void onModifierFinished(IEntity pItem) {
				done = true;
			}
		});
	}

	public boolean onSceneTouchEvent(final Scene pScene, final TouchEvent pSceneTouchEvent) {
		if (!done) return true;
		// The game resumes here, but the ShopScene constructor pauses it again; ShopScene later
		// restores inGame to true.
		GameScene.inGame = false;
		GameScene.tStart = SniperActivity.getSharedInstance().getEngine().getSecondsElapsedTotal();
		GameScene.resume();
		GameScene.getSharedInstance().clearChildScene();
		// Building ShopScene replaces this HUD with the shop's HUD, so the intro box disappears.
		GameScene.getSharedInstance().setChildScene(new ShopScene(SniperActivity.mCamera));
		return false;
	}
}
