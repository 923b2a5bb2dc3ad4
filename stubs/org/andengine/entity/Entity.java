// Stand-in for AndEngine's Entity (GLES2 branch: top-left origin, Y down): a node of the scene
// tree with a position, a scale about its scale centre, entity modifiers and update handlers,
// ticked by onUpdate. Nothing is drawn, so colour, alpha, rotation and visibility are only
// kept. The lists are copy-on-write because the game changes them from inside their own
// callbacks and from java.util.Timer threads.
package org.andengine.entity;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.opengl.util.GLState;
import org.andengine.util.color.Color;

import java.util.Comparator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class Entity implements IEntity {
    private Entity mParent;
    private final List<Entity> mChildren = new CopyOnWriteArrayList<>();
    private final List<IEntityModifier> mEntityModifiers = new CopyOnWriteArrayList<>();
    private final List<IUpdateHandler> mUpdateHandlers = new CopyOnWriteArrayList<>();
    private float mX, mY;
    private float mScaleX = 1, mScaleY = 1;
    private float mScaleCenterX, mScaleCenterY;
    private float mRotation, mAlpha = 1;
    private Color mColor = Color.WHITE;
    private boolean mVisible = true;
    private boolean mIgnoreUpdate;
    private int mZIndex;

    public Entity() {
    }

    public Entity(final float pX, final float pY) {
        mX = pX;
        mY = pY;
    }

    /**
     * Throws like AndEngine when the entity still has a parent.
     */
    @Override
    public void attachChild(final IEntity pEntity) {
        final Entity child = (Entity) pEntity;
        if (child.mParent != null) {
            throw new IllegalStateException("pEntity already has a parent!");
        }
        child.mParent = this;
        mChildren.add(child);
    }

    public boolean detachSelf() {
        final Entity parent = mParent;
        return parent != null && parent.detachChild(this);
    }

    public void detachChildren() {
        for (final Entity child : mChildren) {
            detachChild(child);
        }
    }

    private boolean detachChild(final Entity pChild) {
        if (!mChildren.remove(pChild)) {
            return false;
        }
        pChild.mParent = null;
        pChild.onDetached();
        return true;
    }

    /**
     * Called after this entity was removed from its parent.
     */
    public void onDetached() {
    }

    public float getX() {
        return mX;
    }

    public float getY() {
        return mY;
    }

    public void setX(final float pX) {
        mX = pX;
    }

    public void setY(final float pY) {
        mY = pY;
    }

    public void setPosition(final float pX, final float pY) {
        mX = pX;
        mY = pY;
    }

    @Override
    public float getScaleX() {
        return mScaleX;
    }

    @Override
    public float getScaleY() {
        return mScaleY;
    }

    public void setScale(final float pScale) {
        mScaleX = pScale;
        mScaleY = pScale;
    }

    public void setScaleCenter(final float pScaleCenterX, final float pScaleCenterY) {
        mScaleCenterX = pScaleCenterX;
        mScaleCenterY = pScaleCenterY;
    }

    public void setRotation(final float pRotation) {
        mRotation = pRotation;
    }

    /**
     * Rotation is not drawn and takes no part in hit tests, so its centre is not needed.
     */
    public void setRotationCenter(final float pRotationCenterX, final float pRotationCenterY) {
    }

    public void setAlpha(final float pAlpha) {
        mAlpha = pAlpha;
    }

    public void setColor(final Color pColor) {
        mColor = pColor;
    }

    public void setVisible(final boolean pVisible) {
        mVisible = pVisible;
    }

    public void setZIndex(final int pZIndex) {
        mZIndex = pZIndex;
    }

    public void sortChildren() {
        mChildren.sort(Comparator.comparingInt(child -> child.mZIndex));
    }

    public void setIgnoreUpdate(final boolean pIgnoreUpdate) {
        mIgnoreUpdate = pIgnoreUpdate;
    }

    public boolean isIgnoreUpdate() {
        return mIgnoreUpdate;
    }

    public void registerEntityModifier(final IEntityModifier pEntityModifier) {
        mEntityModifiers.add(pEntityModifier);
    }

    public void clearEntityModifiers() {
        mEntityModifiers.clear();
    }

    @Override
    public void registerUpdateHandler(final IUpdateHandler pUpdateHandler) {
        mUpdateHandlers.add(pUpdateHandler);
    }

    @Override
    public boolean unregisterUpdateHandler(final IUpdateHandler pUpdateHandler) {
        return mUpdateHandlers.remove(pUpdateHandler);
    }

    public void clearUpdateHandlers() {
        mUpdateHandlers.clear();
    }

    /**
     * Maps a point of this entity's space to scene space through the parent chain.
     */
    public float[] convertLocalToSceneCoordinates(final float pX, final float pY) {
        final float x = mX + mScaleCenterX + (pX - mScaleCenterX) * mScaleX;
        final float y = mY + mScaleCenterY + (pY - mScaleCenterY) * mScaleY;
        return mParent == null ? new float[]{x, y} : mParent.convertLocalToSceneCoordinates(x, y);
    }

    public float[] convertSceneToLocalCoordinates(final float pX, final float pY) {
        final float[] point = mParent == null ? new float[]{pX, pY} : mParent.convertSceneToLocalCoordinates(pX, pY);
        point[0] = mScaleCenterX + (point[0] - mX - mScaleCenterX) / mScaleX;
        point[1] = mScaleCenterY + (point[1] - mY - mScaleCenterY) / mScaleY;
        return point;
    }

    public void onUpdate(final float pSecondsElapsed) {
        if (!mIgnoreUpdate) {
            onManagedUpdate(pSecondsElapsed);
        }
    }

    /**
     * Ticks the modifiers (dropping finished ones), then the update handlers, then the children.
     * Invisible entities are updated too.
     */
    protected void onManagedUpdate(final float pSecondsElapsed) {
        for (final IEntityModifier modifier : mEntityModifiers) {
            modifier.onUpdate(pSecondsElapsed, this);
            if (modifier.isFinished()) {
                mEntityModifiers.remove(modifier);
            }
        }
        for (final IUpdateHandler updateHandler : mUpdateHandlers) {
            updateHandler.onUpdate(pSecondsElapsed);
        }
        for (final Entity child : mChildren) {
            child.onUpdate(pSecondsElapsed);
        }
    }

    /**
     * Nothing is drawn.
     */
    public void onDraw(final GLState pGLState, final Camera pCamera) {
    }
}
