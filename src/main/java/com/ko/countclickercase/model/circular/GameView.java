package com.ko.countclickercase.model.circular;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.Random;

/**
 * The circular game: a marker runs round a ring, and a tap while it is over the target arc scores
 * a point, moves the target and speeds the marker up. A tap off the arc, or letting the marker run
 * past it, ends the game. The loop runs on the UI thread, one tick per frame.
 */
public class GameView extends View {

    /**
     * Implemented by the hosting activity, which is told on the UI thread when the game is over.
     */
    public interface gameOverDialog {
        void bringUpEndGameDialog();
    }

    /** Width of the target arc, in degrees. */
    static final float ARC = 30f;
    private static final long FRAME_MS = 16;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF ring = new RectF();
    private final Random random = new Random();
    private final Runnable tick = this::tick;
    private float markerAngle = -90f;
    /** Degrees the marker still runs before it leaves the target arc; the first target is half a turn away. */
    private float distance = 180f;
    private float speed = 2f;
    private int score;
    private boolean paused;
    private boolean stopped;

    public GameView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        post(tick);
    }

    public int getScore() {
        return score;
    }

    public void pauseGame() {
        paused = true;
        removeCallbacks(tick);
        invalidate();
    }

    public void unpauseGame() {
        if (paused && !stopped) {
            paused = false;
            post(tick);
        }
    }

    /** Stops the loop for good. */
    public void stopGame() {
        stopped = true;
        removeCallbacks(tick);
    }

    /** Stops the game and tells the activity that it is over. */
    public void endGame() {
        if (!stopped) {
            stopGame();
            ((gameOverDialog) getContext()).bringUpEndGameDialog();
        }
    }

    private void tick() {
        markerAngle = (markerAngle + speed) % 360;
        distance -= speed;
        invalidate();
        if (distance < 0) {
            endGame();
        } else {
            postDelayed(tick, FRAME_MS);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() != MotionEvent.ACTION_DOWN || stopped) {
            return true;
        }
        if (paused) {
            // Nothing else resumes after the activity comes back, so a tap does.
            unpauseGame();
        } else if (distance <= ARC) {
            score++;
            speed += 0.2f;
            distance = ARC + 60 + random.nextInt(240);
            invalidate();
        } else {
            endGame();
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float r = Math.min(cx, cy) * 0.7f;
        ring.set(cx - r, cy - r, cx + r, cy + r);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(r / 6);
        paint.setColor(Color.DKGRAY);
        canvas.drawOval(ring, paint);
        paint.setColor(Color.GREEN);
        canvas.drawArc(ring, markerAngle + distance - ARC, ARC, false, paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.RED);
        double a = Math.toRadians(markerAngle);
        canvas.drawCircle(cx + r * (float) Math.cos(a), cy + r * (float) Math.sin(a), r / 8, paint);
        paint.setColor(Color.WHITE);
        paint.setTextSize(r / 2);
        canvas.drawText(paused ? "II" : String.valueOf(score), cx, cy + r / 6, paint);
    }
}
