/*
 * Builds the two flyout-menu pieces that draw one emoji: a menu item whose code point is fixed,
 * and a button renderer whose code point can be swapped later. Both get a centred, anti-aliased
 * text paint from emojiPaint and draw through drawEmoji. A menu cell and the button therefore
 * place the glyph the same way.
 */
package com.ko.countclickercase.views.flyoutmenu;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

/**
 * Flyout menu parts that show an emoji, given as a Unicode code point, centred in their bounds.
 */
public final class EmojiFlyoutMenu {

    private EmojiFlyoutMenu() {
    }

    private static Paint emojiPaint(float size, int color) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(size);
        paint.setColor(color);
        paint.setTextAlign(Paint.Align.CENTER);
        return paint;
    }

    /**
     * Character.toChars gives a surrogate pair for code points above 0xFFFF and throws
     * IllegalArgumentException for an invalid one. Text is drawn on its baseline, and ascent is
     * negative while descent is positive. Subtracting their mean puts the glyph's vertical middle
     * on centerY. For example, ascent -30 and descent 8 give a baseline at centerY + 11.
     */
    private static void drawEmoji(Canvas canvas, RectF bounds, Paint paint, int emojiCode) {
        Paint.FontMetrics metrics = paint.getFontMetrics();
        canvas.drawText(new String(Character.toChars(emojiCode)), bounds.centerX(),
                bounds.centerY() - (metrics.ascent + metrics.descent) / 2, paint);
    }

    public static final class MenuItem extends FlyoutMenuView.MenuItem {
        private final int mEmojiCode;
        private final Paint mPaint;

        public MenuItem(int id, int emojiCode, float size, int color) {
            super(id);
            mEmojiCode = emojiCode;
            mPaint = emojiPaint(size, color);
        }

        public int getEmojiCode() {
            return mEmojiCode;
        }

        @Override
        public void onDraw(Canvas canvas, RectF bounds) {
            drawEmoji(canvas, bounds, mPaint, mEmojiCode);
        }
    }

    public static final class ButtonRenderer extends FlyoutMenuView.ButtonRenderer {
        private int mEmojiCode;
        private final Paint mPaint;

        public ButtonRenderer(int emojiCode, float size, int color) {
            mEmojiCode = emojiCode;
            mPaint = emojiPaint(size, color);
        }

        /**
         * Nothing here triggers a redraw, so the new glyph appears at the owning view's next
         * onDraw.
         */
        public void setEmojiCode(int emojiCode) {
            mEmojiCode = emojiCode;
        }

        @Override
        public void onDraw(Canvas canvas, RectF bounds) {
            drawEmoji(canvas, bounds, mPaint, mEmojiCode);
        }
    }
}
