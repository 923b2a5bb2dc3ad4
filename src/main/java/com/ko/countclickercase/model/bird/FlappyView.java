/*
 * A tick Runnable, posted every FRAME_MS on the UI thread while running is set, moves the bird and
 * pipes, scores, and finds collisions; a tap starts it. All positions are in world units, and
 * onDraw scales them by view height / HEIGHT. Ticks, touches and drawing share pipes, birdY,
 * velocity, score and the running and over flags.
 */
package com.ko.countclickercase.model.bird;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import com.ko.countclickercase.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Tap-to-flap game. The world is HEIGHT units tall and as wide as the view's proportions allow.
 * The bird falls and a tap throws it up; pipes come from the right with a gap to fly through.
 * Passing a pipe scores one, touching a pipe or the ground ends the run, and a tap then starts a
 * new one. The bird waits for the first tap, and waits again after a pause.
 */
final class FlappyView extends View {

    static final float HEIGHT = 100f;
    static final float BIRD_X = 25f;
    static final float BIRD_R = 3f;
    static final float PIPE_W = 10f;
    static final float GAP = 30f;
    private static final float GRAVITY = 0.06f;
    /**
     * Negative because y grows downward. Gravity of 0.06 per tick cancels a flap in 20 ticks,
     * lifting the bird 0.06 × (1 + … + 19) = 11.4 units.
     */
    private static final float FLAP = -1.2f;
    private static final float PIPE_SPEED = 0.5f;
    private static final float PIPE_SPACING = 45f;
    private static final long FRAME_MS = 16;

    /** A pipe pair: its left edge and the middle of its gap. */
    static final class Pipe {
        float x;
        final float gapY;
        boolean passed;

        Pipe(float x, float gapY) {
            this.x = x;
            this.gapY = gapY;
        }
    }

    final List<Pipe> pipes = new ArrayList<>();
    float birdY;
    float velocity;
    int score;
    boolean running;
    boolean over;
    private final Random random = new Random();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Runnable tick = this::tick;

    FlappyView(Context context) {
        super(context);
        setBackgroundColor(Color.rgb(112, 197, 206));
        paint.setTextAlign(Paint.Align.CENTER);
        reset();
    }

    private void reset() {
        pipes.clear();
        birdY = HEIGHT / 2;
        velocity = 0;
        score = 0;
        over = false;
    }

    private float worldWidth() {
        // Before layout the height is 0; the world is then taken as square, which avoids dividing
        // by zero.
        return getHeight() == 0 ? HEIGHT : getWidth() * HEIGHT / getHeight();
    }

    void pause() {
        running = false;
        removeCallbacks(tick);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // One tap after a crash both resets the run and flaps.
            if (over) {
                reset();
            }
            velocity = FLAP;
            if (!running) {
                running = true;
                post(tick);
            }
            invalidate();
        }
        return true;
    }

    private void tick() {
        velocity += GRAVITY;
        birdY += velocity;
        float width = worldWidth();
        // A new pipe enters at the right edge once the last one is more than PIPE_SPACING in; the
        // gap middle lands between 30 and 70, so each gap stays on screen.
        if (pipes.isEmpty() || pipes.get(pipes.size() - 1).x < width - PIPE_SPACING) {
            pipes.add(new Pipe(width, GAP + random.nextFloat() * (HEIGHT - 2 * GAP)));
        }
        // Only the first pipe can have left the screen, and at most one leaves per tick.
        if (pipes.get(0).x + PIPE_W < 0) {
            pipes.remove(0);
        }
        for (Pipe pipe : pipes) {
            pipe.x -= PIPE_SPEED;
            // A pipe scores once its right edge is behind the bird's left edge; the flag keeps it
            // from scoring again.
            if (!pipe.passed && pipe.x + PIPE_W < BIRD_X - BIRD_R) {
                pipe.passed = true;
                score++;
            }
            // Crash when the bird's box overlaps the pipe horizontally and its centre is more than
            // 12 units from the gap middle: for gapY 50, birdY must stay within 38..62.
            if (pipe.x < BIRD_X + BIRD_R && pipe.x + PIPE_W > BIRD_X - BIRD_R
                    && Math.abs(birdY - pipe.gapY) > GAP / 2 - BIRD_R) {
                over = true;
            }
        }
        if (birdY + BIRD_R > HEIGHT) {
            over = true;
        }
        // Clearing running stops the reposting; over stays set until the next tap resets.
        running = !over;
        if (running) {
            postDelayed(tick, FRAME_MS);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Pixels per world unit; widths use the same scale, which is why the world width follows
        // the view's shape.
        float unit = getHeight() / HEIGHT;
        paint.setColor(Color.rgb(83, 56, 71));
        for (Pipe pipe : pipes) {
            // The top pipe runs from the screen top to the gap, the bottom pipe from the gap to
            // the view's bottom.
            canvas.drawRect(pipe.x * unit, 0, (pipe.x + PIPE_W) * unit, (pipe.gapY - GAP / 2) * unit, paint);
            canvas.drawRect(pipe.x * unit, (pipe.gapY + GAP / 2) * unit, (pipe.x + PIPE_W) * unit, getHeight(), paint);
        }
        paint.setColor(Color.YELLOW);
        canvas.drawCircle(BIRD_X * unit, birdY * unit, BIRD_R * unit, paint);
        paint.setColor(Color.WHITE);
        paint.setTextSize(8 * unit);
        canvas.drawText(String.valueOf(score), getWidth() / 2f, 12 * unit, paint);
        if (over) {
            paint.setTextSize(5 * unit);
            canvas.drawText(getContext().getString(R.string.game_over), getWidth() / 2f, HEIGHT / 2 * unit, paint);
        } else if (!running) {
            paint.setTextSize(5 * unit);
            canvas.drawText(getContext().getString(R.string.flappy_tap_to_flap), getWidth() / 2f, HEIGHT / 2 * unit, paint);
        }
    }
}
