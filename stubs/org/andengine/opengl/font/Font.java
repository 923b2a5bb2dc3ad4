// Stand-in for AndEngine's Font: a typeface at a size, used to measure text. No glyphs are
// uploaded.
package org.andengine.opengl.font;

import android.graphics.Paint;
import android.graphics.Typeface;

public class Font {
    private final Paint mPaint = new Paint();

    Font(final Typeface pTypeface, final float pSize) {
        mPaint.setTypeface(pTypeface);
        mPaint.setTextSize(pSize);
    }

    public void load() {
    }

    public float measureText(final String pText) {
        return mPaint.measureText(pText);
    }

    public float getLineHeight() {
        final Paint.FontMetrics metrics = mPaint.getFontMetrics();
        return metrics.descent - metrics.ascent;
    }
}
