/*
 * One Runnable, mStep, drives the game: once resume posts it, step runs every TICK_MS on the UI
 * thread, ages and expires targets, takes lives, spawns new targets and reposts itself until lives
 * run out. The constructor only sets up a game, so the clock starts when the host calls resume.
 * Touches and ticks share the targets list, score and lives, and onDraw reads them on each
 * invalidate. A tap after game over resets the state and restarts the clock itself.
 */
package com.ko.countclickercase.model.aim;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.ko.countclickercase.AppApplication;
import com.ko.countclickercase.R;
import com.ko.countclickercase.activity.SpotOnActivity;
import com.ko.countclickercase.preferences.UserPrefs;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

/**
 * The aim trainer drawn in SpotOnActivity. Targets pop up at random places, faster as the score
 * grows, and each stays for TARGET_LIFE_MS. A tap on a target scores one point; a target left to
 * expire costs a life. Every FLASH_EVERY-th target comes with a flash-bang that covers the screen.
 * With no lives left the game ends, the high score is kept, and a tap starts a new game.
 */
public final class SpotOnView extends View {

    private static final int TICK_MS = 50;
    private static final int LIVES = 3;
    private static final int TARGET_LIFE_MS = 2000;
    private static final int SPAWN_MS = 1000;
    private static final int MIN_SPAWN_MS = 400;
    private static final int FLASH_EVERY = 10;

    static final class Target {
        final float x;
        final float y;
        int lifeMs = TARGET_LIFE_MS;

        Target(float x, float y) {
            this.x = x;
            this.y = y;
        }
    }

    final List<Target> targets = new ArrayList<>();
    int score;
    int lives;
    private int mHighScore;
    private int mSpawned;
    /**
     * Countdown in milliseconds to the next spawn; a spawn resets it from the current score.
     */
    private int mSpawnInMs;
    private boolean mRunning;
    private final float mRadius;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Random mRandom = new Random();
    private final Runnable mStep = this::step;

    public SpotOnView(Context context, RelativeLayout parent) {
        super(context);
        // 28 dp turned into pixels, so targets keep the same physical size on any screen density.
        mRadius = 28 * getResources().getDisplayMetrics().density;
        mPaint.setTypeface(AppApplication.getAppTypeface());
        // The text size also sets how far down the play area starts in step.
        mPaint.setTextSize(mRadius * 0.7f);
        mHighScore = UserPrefs.getInstance(context).getSpotOnHighScore();
        newGame();
    }

    private void newGame() {
        targets.clear();
        score = 0;
        lives = LIVES;
        mSpawned = 0;
        mSpawnInMs = SPAWN_MS;
    }

    /** Stops the clock: targets neither spawn nor expire until resume. */
    public void pause() {
        mRunning = false;
        removeCallbacks(mStep);
    }

    public void resume(Context context) {
        // The check keeps a second resume from posting a second loop; once the game is over, only
        // a tap restarts the clock.
        if (!mRunning && lives > 0) {
            mRunning = true;
            postDelayed(mStep, TICK_MS);
        }
    }

    private void step() {
        // Each tick takes 50 ms from every target, so a target lasts 2000 / 50 = 40 ticks.
        for (Iterator<Target> it = targets.iterator(); it.hasNext(); ) {
            Target target = it.next();
            target.lifeMs -= TICK_MS;
            if (target.lifeMs <= 0) {
                it.remove();
                // Each target that expires costs a life, even several in one tick, so lives can
                // drop below zero; onDraw shows at least 0.
                lives--;
            }
        }
        if (lives <= 0) {
            // endGame does not repost mStep, so the loop stops here.
            endGame();
        } else {
            mSpawnInMs -= TICK_MS;
            // Keeps targets below the status line, whose baseline is 1.5 text sizes down.
            float top = mRadius + 2 * mPaint.getTextSize();
            // In a view too small to fit a target, nothing spawns and the countdown stays at zero
            // or below, so a target appears on the first tick with room.
            if (mSpawnInMs <= 0 && getWidth() > 2 * mRadius && getHeight() > top + mRadius) {
                targets.add(new Target(mRadius + mRandom.nextFloat() * (getWidth() - 2 * mRadius),
                        top + mRandom.nextFloat() * (getHeight() - top - mRadius)));
                // The delay shrinks 20 ms per point: score 10 gives 1000 - 200 = 800 ms, and from
                // score 30 on it stays at 400 ms.
                mSpawnInMs = Math.max(MIN_SPAWN_MS, SPAWN_MS - 20 * score);
                // Counts spawns, not hits, so the 10th, 20th, 30th target each bring a flash-bang.
                if (++mSpawned % FLASH_EVERY == 0) ((SpotOnActivity) getContext()).showFlashBang();
            }
            postDelayed(mStep, TICK_MS);
        }
        invalidate();
    }

    private void endGame() {
        mRunning = false;
        targets.clear();
        if (score > mHighScore) {
            mHighScore = score;
            UserPrefs.getInstance(getContext()).setSpotOnHighScore(score);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // The same tap also runs the hit test, but newGame has just emptied the list, so it
            // cannot score.
            if (lives <= 0) {
                newGame();
                resume(getContext());
            }
            for (Iterator<Target> it = targets.iterator(); it.hasNext(); ) {
                Target target = it.next();
                // A hit is a tap within one radius of a centre; the break means one tap removes at
                // most one target, the earliest in the list.
                if (Math.hypot(target.x - event.getX(), target.y - event.getY()) <= mRadius) {
                    it.remove();
                    score++;
                    break;
                }
            }
            invalidate();
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (Target target : targets) {
            mPaint.setColor(Color.RED);
            canvas.drawCircle(target.x, target.y, mRadius, mPaint);
            mPaint.setColor(Color.WHITE);
            canvas.drawCircle(target.x, target.y, mRadius * 0.6f, mPaint);
            mPaint.setColor(Color.RED);
            canvas.drawCircle(target.x, target.y, mRadius * 0.25f, mPaint);
        }
        mPaint.setColor(Color.WHITE);
        mPaint.setTextAlign(Paint.Align.LEFT);
        canvas.drawText(getContext().getString(R.string.spot_on_status, score, Math.max(lives, 0), mHighScore),
                mPaint.getTextSize(), 1.5f * mPaint.getTextSize(), mPaint);
        if (lives <= 0) {
            mPaint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(getContext().getString(R.string.spot_on_game_over), getWidth() / 2f, getHeight() / 2f, mPaint);
        }
    }
}
