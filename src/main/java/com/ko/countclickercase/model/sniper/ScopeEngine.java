/*
 * Engine that renders one scene through two cameras each frame. The first camera fills the whole
 * surface with its HUD, and the second draws the scene again into a square scope window. Touch
 * input always goes to the first camera. The second camera is updated after the normal update
 * handlers so it keeps following its target.
 */
package com.ko.countclickercase.model.sniper;

import android.opengl.GLES20;

import org.andengine.engine.Engine;
import org.andengine.engine.camera.Camera;
import org.andengine.engine.options.EngineOptions;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.util.GLState;

public class ScopeEngine extends Engine {
    private final Camera mSecondCamera;
    private int scopeSize = 400;
    
    public ScopeEngine(final EngineOptions engineOptions, final Camera pSecondCamera) {
        super(engineOptions);
        this.mSecondCamera = pSecondCamera;
        int scopeHeight = (int) pSecondCamera.getHeight();
        // Scope viewport size depends on the screen height
    	switch (scopeHeight) {
        case 1600:
        	scopeSize = 600;
        	break;
        case 1080:
        	scopeSize = 500;
        	break;
        case 800:
        	scopeSize = 400;
        	break;
        default:
        	scopeSize = 400;
        }
    }

    @Override
    protected void convertSurfaceToSceneTouchEvent(final Camera pCamera, final TouchEvent pSurfaceTouchEvent) {
        pCamera.convertSurfaceToSceneTouchEvent(pSurfaceTouchEvent, this.mSurfaceWidth, this.mSurfaceHeight);
    }

    @Override
    @Deprecated
    public Camera getCamera() {
        return this.mCamera;
    }

    @Override
    protected Camera getCameraFromSurfaceTouchEvent(final TouchEvent pSurfaceTouchEvent) {
        return this.getFirstCamera();
    }

    public Camera getFirstCamera() {
        return this.mCamera;
    }

    public Camera getSecondCamera() {
        return this.mSecondCamera;
    }

    @Override
    protected void onDrawScene(GLState pGLState, final Camera pFirstCamera) {
        if (this.mScene != null) {
                final Camera secondCamera = this.getSecondCamera();
            
            final int surfaceWidth = this.mSurfaceWidth;
            final int surfaceHeight = this.mSurfaceHeight;
            final int scopeX = 0;
            // GL viewport y counts from the bottom, so surfaceHeight - scopeSize puts the scope
            // square at the top-left corner. For example, a 1080-high surface with scope 500 gives
            // y 580.
            final int scopeY = this.mSurfaceHeight - scopeSize;

            // The scissor box is kept equal to each viewport so the second draw stays inside the
            // scope square.
            pGLState.enableScissorTest();
            GLES20.glScissor(0, 0, surfaceWidth, surfaceHeight);
            GLES20.glViewport(0, 0, surfaceWidth, surfaceHeight);

            this.mScene.onDraw(pGLState, pFirstCamera);
            pFirstCamera.onDrawHUD(pGLState);

            GLES20.glScissor(scopeX, scopeY, scopeSize, scopeSize);
            GLES20.glViewport(scopeX, scopeY, scopeSize, scopeSize);

            this.mScene.onDraw(pGLState, secondCamera);
            secondCamera.onDrawHUD(pGLState);

            pGLState.disableScissorTest();
        }
    }

    @Override
    protected void onUpdateCameraSurface() {
        final int surfaceWidth = this.mSurfaceWidth;
        final Camera firstCamera = this.getFirstCamera();
        firstCamera.setSurfaceSize(0, 0, surfaceWidth, this.mSurfaceHeight);
        final Camera secondCamera = this.getSecondCamera();
        secondCamera.setSurfaceSize(0, 0, 400, 400);
    }

    @Override
    protected void onUpdateUpdateHandlers(final float pSecondsElapsed) {
        super.onUpdateUpdateHandlers(pSecondsElapsed);
        this.getSecondCamera().onUpdate(pSecondsElapsed);
    }
}
