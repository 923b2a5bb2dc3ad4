/*
 * A video view that reports a stored size instead of the measure specs, places itself in one of
 * two stored rectangles, and toggles play or pause on each touch. Callers store rectangles with
 * setPrimaryRect and setSecondaryRect, then call applyCurrentRect. That call turns the chosen
 * rectangle into a size and offset and resizes the surface, and the next measure pass reports the
 * new size.
 */
package com.samsung.spen.video;

import android.content.Context;
import android.graphics.RectF;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.RelativeLayout;
import android.widget.VideoView;

public class SPenVideoView extends VideoView{
    /**
     * Sizes reported by onMeasure; 480 by 360 until the first resize.
     */
    protected int videoWidth = 480, videoHeight = 360;
    private RectF primaryRect = new RectF();
    private RectF secondaryRect = new RectF();
    private boolean useSecondaryRect = false;
    GestureDetector gestureDetector;
    
    private class GestureListener extends GestureDetector.SimpleOnGestureListener {
	    final SPenVideoView videoView = SPenVideoView.this;	    
	    @Override
	    public boolean onDown(MotionEvent event) {
	    	// onDown fires at the start of each gesture, so every touch toggles playback;
	    	// returning true keeps the detector receiving the rest of the gesture.
	    	videoView.togglePlayback();
        	Log.w("SPenVideoView", "VideoView onDown()");
        	return true;
	    }
	    @Override
	    public boolean onDoubleTap(MotionEvent event) {
	    	return true;
	    }
	}
  
    public SPenVideoView(Context context) {
    	 super(context);
    	 gestureDetector = new GestureDetector(context, new GestureListener());
    }
    @Override
    protected void onMeasure( int widthMeasureSpec, int heightMeasureSpec ){
    	super.onMeasure( widthMeasureSpec, heightMeasureSpec );
    	// Called after super so the stored size overrides whatever the specs allowed.
    	this.setMeasuredDimension( videoWidth, videoHeight );
    	Log.w("SPenVideoView", "VideoView onMeasure("+videoWidth+","+videoHeight+")");
    }
    
    public boolean setPrimaryRect( RectF rect ){
    	if( rect == null ) return false;
    	// Copies the rectangle so later changes by the caller do not move the view; a null rect
    	// returns false and keeps the old one.
    	this.primaryRect = new RectF( rect );
    	return true;
    }
    
    public boolean setSecondaryRect( RectF rect ){
    	if( rect == null ) return false;
    	this.secondaryRect = new RectF( rect );
    	return true;
    }
    
    public boolean applyCurrentRect(){
    	if( !this.useSecondaryRect ){
    		return layoutInRect( this.primaryRect );
    	}else{
    		return layoutInRect( this.secondaryRect );
    	}
    }
    private boolean layoutInRect( RectF rect ){
    	// Edges count as inclusive and the result is truncated: left 10.0 and right 109.0 give a
    	// width of 100.
    	int nWidth = (int)(rect.right - rect.left + 1);
		int nHeight = (int)(rect.bottom - rect.top + 1);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams( nWidth, nHeight );			
		String sdkVersion = android.os.Build.VERSION.RELEASE;
		if( sdkVersion == null ){
			return false;
		}
		// API 11 and later use translation, and "2.3" uses margins. Any other release gets no
		// offset and only the resize. A null release returns false before resizing.
		if( android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB ){
			this.setTranslationX(rect.left);
			this.setTranslationY(rect.top);
		}else if ( sdkVersion.startsWith("2.3") ){
			params.leftMargin = (int)rect.left;
			params.topMargin = (int)rect.top;
			this.setLayoutParams(params);
		}
		resizeVideo( nWidth, nHeight );
		return true;
    }
    private void resizeVideo( int width, int height ){
		this.videoHeight = height;
		this.videoWidth = width;		           	
    	// The fixed surface size plus requestLayout makes the next onMeasure report the new size.
    	this.getHolder().setFixedSize(this.videoWidth, this.videoHeight);
    	requestLayout();
    	invalidate();
    	Log.w("SPenVideoView", "VideoView resizeVideo("+width+","+height+")");
    }
    
    @Override
    public boolean onTouchEvent(MotionEvent event) {
    	// Every touch goes to the gesture detector, and its result is returned.
    	return gestureDetector.onTouchEvent(event);
    }

    public boolean togglePlayback(){
    	if(!isPlaying()){
        	Log.w("SPenVideoView", "VideoView start()");
    		start();
    	}else{
        	Log.w("SPenVideoView", "VideoView pause()");
    		pause();
    	}    	
    	return true;
    }
}
