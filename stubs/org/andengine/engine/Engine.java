// Stand-in for AndEngine's Engine. While started it updates about 60 times a second on the main
// looper, which is its update thread: first the runnables queued with runOnUpdateThread and the
// camera (and so the camera's HUD), then the scene. The elapsed time comes from
// SystemClock.uptimeMillis. Touches on the render view are turned into scene coordinates through
// the camera and given to the scene. Nothing is drawn.
package org.andengine.engine;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.options.EngineOptions;
import org.andengine.entity.scene.Scene;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.util.GLState;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

public class Engine {
    private static final long UPDATE_INTERVAL_MILLIS = 16;

    protected final Camera mCamera;
    protected volatile Scene mScene;
    protected int mSurfaceWidth, mSurfaceHeight;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Runnable mUpdateRunnable = this::onTickUpdate;
    private final Queue<Runnable> mUpdateThreadRunnables = new ConcurrentLinkedQueue<>();
    private boolean mRunning;
    private long mLastTickMillis;
    private volatile float mSecondsElapsedTotal;

    public Engine(final EngineOptions pEngineOptions) {
        mCamera = pEngineOptions.getCamera();
    }

    public void start() {
        if (!mRunning) {
            mRunning = true;
            mLastTickMillis = SystemClock.uptimeMillis();
            mHandler.postDelayed(mUpdateRunnable, UPDATE_INTERVAL_MILLIS);
        }
    }

    public void stop() {
        mRunning = false;
        mHandler.removeCallbacks(mUpdateRunnable);
    }

    private void onTickUpdate() {
        final long now = SystemClock.uptimeMillis();
        final float secondsElapsed = (now - mLastTickMillis) / 1000f;
        mLastTickMillis = now;
        mSecondsElapsedTotal += secondsElapsed;
        onUpdateUpdateHandlers(secondsElapsed);
        final Scene scene = mScene;
        if (scene != null) {
            scene.onUpdate(secondsElapsed);
        }
        if (mRunning) {
            mHandler.postDelayed(mUpdateRunnable, UPDATE_INTERVAL_MILLIS);
        }
    }

    /**
     * Runs the runnables queued before this update, then updates the camera.
     */
    protected void onUpdateUpdateHandlers(final float pSecondsElapsed) {
        for (int queued = mUpdateThreadRunnables.size(); queued > 0; queued--) {
            mUpdateThreadRunnables.poll().run();
        }
        getCamera().onUpdate(pSecondsElapsed);
    }

    public void runOnUpdateThread(final Runnable pRunnable) {
        mUpdateThreadRunnables.add(pRunnable);
    }

    /**
     * The sum of the update steps, so it stands still while the engine is stopped.
     */
    public float getSecondsElapsedTotal() {
        return mSecondsElapsedTotal;
    }

    public void setScene(final Scene pScene) {
        mScene = pScene;
    }

    @Deprecated
    public Camera getCamera() {
        return mCamera;
    }

    public void setSurfaceSize(final int pSurfaceWidth, final int pSurfaceHeight) {
        mSurfaceWidth = pSurfaceWidth;
        mSurfaceHeight = pSurfaceHeight;
        onUpdateCameraSurface();
    }

    protected void onUpdateCameraSurface() {
        mCamera.setSurfaceSize(0, 0, mSurfaceWidth, mSurfaceHeight);
    }

    /**
     * Never called: there is no GL surface to draw on.
     */
    protected void onDrawScene(final GLState pGLState, final Camera pFirstCamera) {
    }

    /**
     * Touches count only while the engine runs.
     */
    public boolean onTouch(final MotionEvent pMotionEvent) {
        final Scene scene = mScene;
        if (!mRunning || scene == null) {
            return false;
        }
        final TouchEvent touchEvent = new TouchEvent(pMotionEvent.getX(), pMotionEvent.getY(), pMotionEvent.getActionMasked());
        convertSurfaceToSceneTouchEvent(getCameraFromSurfaceTouchEvent(touchEvent), touchEvent);
        scene.onSceneTouchEvent(touchEvent);
        return true;
    }

    protected Camera getCameraFromSurfaceTouchEvent(final TouchEvent pSurfaceTouchEvent) {
        return getCamera();
    }

    protected void convertSurfaceToSceneTouchEvent(final Camera pCamera, final TouchEvent pSurfaceTouchEvent) {
        pCamera.convertSurfaceToSceneTouchEvent(pSurfaceTouchEvent, mSurfaceWidth, mSurfaceHeight);
    }
}
