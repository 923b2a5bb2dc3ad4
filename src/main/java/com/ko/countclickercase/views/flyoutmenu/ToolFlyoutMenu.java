/*
 * Supplies a brush-size item for FlyoutMenuView that draws a dot scaled to its cell. The dot is
 * either solid in the fill colour or, for an eraser, a checker pattern clipped to its circle.
 */
package com.ko.countclickercase.views.flyoutmenu;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

/**
 * Flyout menu parts for a drawing tool.
 */
public final class ToolFlyoutMenu {

    private ToolFlyoutMenu() {
    }

    /**
     * A brush size: a dot of fillColor whose diameter is size (0 to 1) of the cell. An eraser's dot
     * shows a checker pattern of alphaCheckerColor squares instead, the sign of transparency.
     */
    public static final class MenuItem extends FlyoutMenuView.MenuItem {
        private final float mSize;
        private final boolean mIsEraser;
        private final float mAlphaCheckerSize;
        private final int mAlphaCheckerColor;
        private final int mFillColor;
        private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        public MenuItem(int id, float size, boolean isEraser, float alphaCheckerSize, int alphaCheckerColor, int fillColor) {
            super(id);
            mSize = size;
            mIsEraser = isEraser;
            mAlphaCheckerSize = alphaCheckerSize;
            mAlphaCheckerColor = alphaCheckerColor;
            mFillColor = fillColor;
        }

        @Override
        public void onDraw(Canvas canvas, RectF bounds) {
            // The diameter is mSize times the cell's shorter side, so a size of 1 touches the near
            // edges. For example, a 100 by 80 cell with size 0.5 gives a radius of 20.
            float radius = mSize * Math.min(bounds.width(), bounds.height()) / 2;
            Path dot = new Path();
            dot.addCircle(bounds.centerX(), bounds.centerY(), radius, Path.Direction.CW);
            // Non-eraser items fill the dot and return early, skipping the clip and the checker
            // loops.
            if (!mIsEraser) {
                mPaint.setColor(mFillColor);
                canvas.drawPath(dot, mPaint);
                return;
            }
            // save and restore bracket the clip so that later drawing on the shared canvas, such
            // as the next cell's background, is not confined to this dot.
            canvas.save();
            canvas.clipPath(dot);
            mPaint.setColor(mAlphaCheckerColor);
            int row = 0;
            // Rows step down one square at a time from the top of the dot's bounding box. Odd rows
            // start one square further right, and each row advances two squares, so filled squares
            // alternate into a checkerboard. Parts past the circle are cut by the clip.
            // mAlphaCheckerSize must be positive for either loop to advance.
            for (float y = bounds.centerY() - radius; y < bounds.centerY() + radius; y += mAlphaCheckerSize, row++) {
                for (float x = bounds.centerX() - radius + (row % 2) * mAlphaCheckerSize; x < bounds.centerX() + radius; x += 2 * mAlphaCheckerSize)
                    canvas.drawRect(x, y, x + mAlphaCheckerSize, y + mAlphaCheckerSize, mPaint);
            }
            canvas.restore();
        }
    }
}
