/*
 * Draws a one-off burst on an overlay. attach2Window adds the overlay once. Each bang(view) then
 * finds the view's centre in overlay coordinates and springs the view from 60% back to full scale.
 * It also runs a ValueAnimator whose progress, from 0 to 1, drives onDraw. onDraw fades and grows
 * a ring and twelve dots from that centre, and draws nothing once progress reaches 1.
 */
package com.ko.countclickercase.views.bang;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;

/**
 * A see-through overlay over the whole window that plays a short burst around a view: the view
 * springs back to size while a ring and coloured dots spread from its centre. The overlay is not
 * clickable, so every touch goes on to the views under it.
 */
public final class SmallBang extends View {

    /**
     * The scale spring and the burst share this duration, so both end together.
     */
    private static final long DURATION_MS = 700;
    private static final int[] DOT_COLORS = {0xFFFFC107, 0xFFFF5722, 0xFFE91E63, 0xFF9C27B0, 0xFF03A9F4, 0xFF8BC34A};
    private static final int DOTS = 12;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float mCenterX;
    private float mCenterY;
    private float mMaxRadius;
    /**
     * A value of 1 means idle, so onDraw draws nothing until the first bang.
     */
    private float mProgress = 1f;

    private SmallBang(Context context) {
        super(context);
    }

    /** Adds a full-size overlay to the activity's content view and returns it. */
    public static SmallBang attach2Window(Activity activity) {
        SmallBang smallBang = new SmallBang(activity);
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(smallBang,
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return smallBang;
    }

    public void bang(View view) {
        int[] overlay = new int[2];
        int[] target = new int[2];
        // Both positions are window coordinates, so subtracting the overlay's position gives the
        // centre in the overlay's own frame. For example, a 100x40 view at (200, 300) with the
        // overlay at (0, 80) gives centre (250, 240) and radius 100.
        getLocationInWindow(overlay);
        view.getLocationInWindow(target);
        mCenterX = target[0] - overlay[0] + view.getWidth() / 2f;
        mCenterY = target[1] - overlay[1] + view.getHeight() / 2f;
        mMaxRadius = Math.max(view.getWidth(), view.getHeight());

        view.setScaleX(0.6f);
        view.setScaleY(0.6f);
        view.animate().scaleX(1f).scaleY(1f).setDuration(DURATION_MS).setInterpolator(new OvershootInterpolator()).start();

        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f).setDuration(DURATION_MS);
        animator.addUpdateListener(a -> {
            mProgress = (float) a.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mProgress >= 1f) return;
        // Alpha fades linearly; for example, progress 0.5 gives alpha 127.
        int alpha = (int) (255 * (1f - mProgress));
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(mMaxRadius / 10f);
        mPaint.setColor(DOT_COLORS[0]);
        mPaint.setAlpha(alpha);
        canvas.drawCircle(mCenterX, mCenterY, mMaxRadius * 0.6f * mProgress, mPaint);
        mPaint.setStyle(Paint.Style.FILL);
        // Twelve dots sit 30 degrees apart and move out from 0.3 to 1.0 of the radius, so from 30
        // to 100 px for a radius of 100.
        for (int i = 0; i < DOTS; i++) {
            double angle = 2 * Math.PI * i / DOTS;
            float distance = mMaxRadius * (0.3f + 0.7f * mProgress);
            mPaint.setColor(DOT_COLORS[i % DOT_COLORS.length]);
            mPaint.setAlpha(alpha);
            canvas.drawCircle(mCenterX + (float) (distance * Math.cos(angle)),
                    mCenterY + (float) (distance * Math.sin(angle)), mMaxRadius / 16f, mPaint);
        }
    }
}
