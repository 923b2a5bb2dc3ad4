/*
 * Builds the start menu on a white background. The title slides in from off-screen left, and two
 * text items are stacked around the vertical centre. A click on the start item constructs a new
 * GameScene and makes it current. That constructor sets the shared instance and loads the level
 * stored in levelID. A click on the instructions item is consumed without any change.
 */
package com.ko.countclickercase.model.sniper.scene;

import com.ko.countclickercase.R;
import com.ko.countclickercase.activity.SniperActivity;

import org.andengine.entity.modifier.MoveXModifier;
import org.andengine.entity.scene.background.Background;
import org.andengine.entity.scene.menu.MenuScene;
import org.andengine.entity.scene.menu.item.IMenuItem;
import org.andengine.entity.scene.menu.item.TextMenuItem;
import org.andengine.entity.text.Text;
import org.andengine.util.color.Color;

public class MainMenuScene extends MenuScene implements MenuScene.IOnMenuItemClickListener {

    final int MENU_START = 0;
    final int MENU_INSTRUCTIONS = 1;

    SniperActivity activity;

    public MainMenuScene() {
        super();

        activity = SniperActivity.getSharedInstance();

        this.setBackground(new Background(Color.WHITE));
        float h = SniperActivity.CAMERA_HEIGHT;
        float w = SniperActivity.CAMERA_WIDTH;

        Text title = new Text(0, 0, SniperActivity.mNotoSansFont, activity.getString(R.string.app_name)+ " ", activity.getVertexBufferObjectManager());

        title.setPosition(-title.getWidth(), h / 4);
        this.attachChild(title);

        // Over one second the title moves from -width so that its right edge stops at the screen
        // centre. On an 800 wide camera, a 200 wide title moves from -200 to 200.
        MoveXModifier m = new MoveXModifier(1, title.getX(), ((w/2)-title.getWidth()));
        title.registerEntityModifier(m);

        TextMenuItem startItem = new TextMenuItem(MENU_START, SniperActivity.mNotoSansFont, activity.getString(R.string.start), activity.getVertexBufferObjectManager());
        TextMenuItem instructionsItem = new TextMenuItem(MENU_INSTRUCTIONS, SniperActivity.mNotoSansFont, activity.getString(R.string.instructions), activity.getVertexBufferObjectManager());

        title.setColor(Color.BLACK);

        startItem.setColor(Color.BLACK);
        instructionsItem.setColor(Color.BLACK);

        startItem.setPosition((w / 2) - (startItem.getWidth() / 2), (h / 2) - (startItem.getHeight() / 2));
        // The instructions item starts half its own height below the centre, which is the bottom
        // edge of the start item when the two items are equally tall. With h 480 and items 40
        // tall, start spans 220 to 260 and instructions starts at 260.
        instructionsItem.setPosition((w / 2) - (instructionsItem.getWidth() / 2), (h / 2) + (instructionsItem.getHeight() / 2));

        this.addMenuItem(startItem);
        this.addMenuItem(instructionsItem);
        this.setOnMenuItemClickListener(this);
    }

    @Override
    public boolean onMenuItemClicked(MenuScene pMenuScene, IMenuItem pMenuItem, float pMenuItemLocalX, float pMenuItemLocalY) {
        switch(pMenuItem.getID()) {
            case MENU_START:
                SniperActivity.setCurrentScene(new GameScene());
                return true;
            case MENU_INSTRUCTIONS:
                // The click is reported as handled, but no scene is opened.
                return true;
            default:
                // Unknown item IDs return false, so the click is not treated as handled.
                return false;
        }
    }
}
