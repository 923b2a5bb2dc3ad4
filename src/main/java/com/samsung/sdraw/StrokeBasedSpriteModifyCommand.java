/*
 * An undoable edit that moves one sprite between two states of bounds and angle and reports the
 * screen area it touched. redo and undo mirror each other, and both return the union of the
 * sprite's bounds before and after the change. Unless the command is flagged as a list member,
 * each of them also asks the stage to relocate the front and back sprites. The notify methods post
 * an OnObjectChanged event carrying the sprite's object info.
 */
package com.samsung.sdraw;

import android.graphics.RectF;

public class StrokeBasedSpriteModifyCommand implements SpriteCommand, ListableCommand {

	private boolean list;

	/** The sprite. */
	public AbstractSprite mSprite;

	/** The stage. */
	public AbstractStage mStage;

	/** The old bounds. */
	private RectF oldBounds;

	/** The new bounds. */
	private RectF newBounds;

	/** The new angle. */
	private float newAngle;

	/** The old angle. */
	private float oldAngle;

	/**
	 * Creates the command.
	 *
	 * @param sprite
	 *            the sprite
	 * @param stage
	 *            the stage
	 * @param oldBounds
	 *            the old bounds
	 * @param newBounds
	 *            the new bounds
	 * @param newAngle
	 *            the new angle
	 * @param oldAngle
	 *            the old angle
	 */
	public StrokeBasedSpriteModifyCommand(AbstractSprite sprite, AbstractStage stage, RectF oldBounds, RectF newBounds,
			int newAngle, int oldAngle) {
		mSprite = sprite;
		mStage = stage;

		this.oldBounds = oldBounds;
		this.newBounds = newBounds;
		// The angles arrive as ints and are stored as floats; the parameter order puts newAngle
		// before oldAngle.
		this.newAngle = newAngle;
		this.oldAngle = oldAngle;
	}

	/** {@inheritDoc} */
	@Override
	public RectF redo() {
		// The bounds are captured before the edit so that the returned rect covers both states;
		// for example, before (0,0,10,10) and after (5,5,20,20) give (0,0,20,20).
		final RectF newRect = new RectF(mSprite.computeBounds());

		if (mSprite instanceof FixedAngleSprite == false) {
			// A rotatable sprite is turned back by the old angle so that resizeTo works on the
			// unrotated shape, and is then turned by the new angle.
			mSprite.rotateBy(-oldAngle);
			mSprite.resizeTo(newBounds);
			mSprite.rotateBy(newAngle);
		} else {
			mSprite.resizeTo(newBounds);
			// A fixed-angle sprite is resized first, then its angle is reset to 0 and set
			// absolutely with rotateTo.
			mSprite.setAngle(0);
			mSprite.rotateTo(newAngle);
		}

		newRect.union(mSprite.computeBounds());

		if (!isList()) {
			mStage.relocateFrontAndBackSprites();
		}

		return newRect;
	}

	/** {@inheritDoc} */
	@Override
	public RectF undo() {
		final RectF oldRect = new RectF(mSprite.computeBounds());

		if (mSprite instanceof FixedAngleSprite == false) {
			mSprite.rotateBy(-newAngle);
			mSprite.resizeTo(oldBounds);
			mSprite.rotateBy(oldAngle);
		} else {
			mSprite.resizeTo(oldBounds);
			mSprite.setAngle(0);
			mSprite.rotateTo(oldAngle);
		}

		oldRect.union(mSprite.computeBounds());

		if (!isList()) {
			mStage.relocateFrontAndBackSprites();
		}

		return oldRect;
	}

	/** {@inheritDoc} */
	@Override
	public boolean contains(AbstractSprite sprite) {
		return mSprite.equals(sprite);
	}

	/** {@inheritDoc} */
	@Override
	public void notifyRedoEvent() {
		try {
			mStage.mModeContext.mEventBusManager
					.post(
							mStage.mModeContext.mEventBusManager.new OnObjectChanged(mSprite.getObjectInfo(true),
									false, true));
		} catch (OutOfMemoryError e) {
			// An OutOfMemoryError raised while building the object info or the event is handed to
			// the stage instead of propagating.
			mStage.handleOutOfMemory();
		}
	}

	/** {@inheritDoc} */
	@Override
	public void notifyUndoEvent() {
		try {
			mStage.mModeContext.mEventBusManager
					.post(
							mStage.mModeContext.mEventBusManager.new OnObjectChanged(mSprite.getObjectInfo(true),
									true, false));
		} catch (OutOfMemoryError e) {
			mStage.handleOutOfMemory();
		}
	}

	public boolean isList() {
		return list;
	}

	/** {@inheritDoc} */
	@Override
	public void setIsList(boolean value) {
		this.list = value;
	}
}
