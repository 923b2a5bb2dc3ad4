// Stand-in for AndEngine's MenuScene: its items are touch areas, and lifting a finger on one
// tells the listener.
package org.andengine.entity.scene.menu;

import org.andengine.entity.scene.Scene;
import org.andengine.entity.scene.menu.item.IMenuItem;
import org.andengine.entity.shape.RectangularShape;
import org.andengine.input.touch.TouchEvent;

public class MenuScene extends Scene {
    private IOnMenuItemClickListener mOnMenuItemClickListener;

    public void addMenuItem(final IMenuItem pMenuItem) {
        attachChild(pMenuItem);
        registerTouchArea((RectangularShape) pMenuItem);
    }

    public void setOnMenuItemClickListener(final IOnMenuItemClickListener pOnMenuItemClickListener) {
        mOnMenuItemClickListener = pOnMenuItemClickListener;
    }

    @Override
    protected boolean onAreaTouched(final RectangularShape pTouchArea, final TouchEvent pSceneTouchEvent, final float pLocalX, final float pLocalY) {
        // Down and move touches only return true here, while AndEngine's MenuScene also selects
        // the item on them and unselects it on up.
        if (pSceneTouchEvent.isActionUp() && mOnMenuItemClickListener != null) {
            return mOnMenuItemClickListener.onMenuItemClicked(this, (IMenuItem) pTouchArea, pLocalX, pLocalY);
        }
        return true;
    }

    public interface IOnMenuItemClickListener {
        boolean onMenuItemClicked(MenuScene pMenuScene, IMenuItem pMenuItem, float pMenuItemLocalX, float pMenuItemLocalY);
    }
}
