/*
 * Shows video objects for the canvas. initialize registers internalVideoListener with the layout
 * host, and the external listener can veto each play request it receives. Otherwise
 * handleVideoObject dispatches by style. Style 0 adds an SPenVideoView to layoutView, placed
 * through the canvas matrix, and starts it. Style 1 opens the URL with a view intent. At most one
 * video view exists, since playVideo removes the previous one first. stopVideo restores the saved
 * config flags and removes the view. Pause, resume and isVideoPlaying act on the current view, or
 * return false without one.
 */
package com.samsung.spen.video;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.samsung.samm.common.SObjectVideo;
import com.samsung.spen.core.listener.VideoLayoutHost;
import com.samsung.spen.canvas.CanvasConfig;
import com.samsung.spensdk.applistener.SObjectVideoListener;

public class VideoManager implements CanvasState {
	private Context context = null;
	private ViewGroup layoutView = null;
	private SPenVideoView videoView = null;
	private CanvasConfig canvasConfig = null;
	private VideoLayoutHost layoutVideoHost = null;
	/**
	 * Rectangle in canvas coordinates, kept so updateVideoRect maps it afresh from the current
	 * matrix on each call.
	 */
	private RectF videoRect = null;
	private boolean looping = false;
	/**
	 * Saved values that stopVideo writes back through h and i; if stopVideo runs before any video
	 * object is handled, these defaults of true are written.
	 */
	private boolean canvasFlagH = true;
	private boolean canvasFlagI = true;
	private SObjectVideoListener externalVideoListener = null;
	
	public VideoManager( Context context, ViewGroup layoutView ){
		this.context = context;
		this.layoutView = layoutView;
	}
	
	@Override
	public void initialize( CanvasConfig canvasConfig, VideoLayoutHost layoutVideoHost ){
		this.canvasConfig = canvasConfig;
		this.layoutVideoHost = layoutVideoHost;
		// From here on, play requests from the host pass through internalVideoListener and its
		// external veto.
		this.layoutVideoHost.onSetOnSCanvasLayoutVideoObjectListener( this.internalVideoListener );
	}
	@Override
	public boolean playVideoObject( SObjectVideo videoObject ){
		// Returns false for a null object, an unhandled style, or a failed play or open.
		return handleVideoObject( videoObject );
	}
	private boolean handleVideoObject( SObjectVideo videoObject ){
		boolean retValue = false;
		if( videoObject != null ){
			// The two config flags are saved while no video view is up, whatever the style, and
			// stopVideo restores the saved pair. Only style 0 turns them off.
			if( this.videoView == null ){
				this.canvasFlagH = this.canvasConfig.m();
				this.canvasFlagI = this.canvasConfig.o();
			}
			// Style 1 hands the URL to another activity and reports whether one took it, without
			// waiting for any result. Style 100 and unknown styles return false.
			switch( videoObject.getStyle() ){
			case 0:
				this.canvasConfig.h( false );
				this.canvasConfig.i( false );
				String videoPath = videoObject.getVideoPath();
				RectF rect = videoObject.getRect();
				retValue = playVideo( videoPath, rect );
				break;
			case 1:
				String videoURL = videoObject.getVideoURL();
				retValue = openVideoUrl(videoURL);
				break;
			case 100:
				Log.e("VideoManager", "Lauch vido object as your preference");
				retValue = false;
				break;				
			}
		}
		return retValue;
	}
	public boolean playVideo( String videoPath, RectF rect){
		if( this.layoutView == null ){
			Log.e("VideoManager", "Invalid video Layout");
			return false;
		}
		if( videoPath == null ||
			rect == null ){
			Log.e("VideoManager", "Invalid video Object");
			return false;
		}
		// Removing any current view first keeps at most one video view in the layout.
		this.removeVideoView();
		this.videoView = new SPenVideoView( this.context );
		this.layoutView.addView( this.videoView );
		// Copied so changes to the source object's rect do not move the view.
		this.videoRect = new RectF( rect );
		updateVideoRect();
		// The prepared listener lays the view out again once the media is ready.
		this.videoView.setOnPreparedListener(this.preparedListener);
		this.videoView.setVideoPath(videoPath);
	    this.videoView.requestFocus();
	    this.videoView.start();
	    return true;
	}
	public boolean updateVideoRect(){
		if( this.layoutView == null ||
			this.videoView == null ||
			this.videoRect == null ){
			return false;
		}
		float pts[] = new float[4];
		pts[0] = this.videoRect.left;
		pts[1] = this.videoRect.top;
		pts[2] = this.videoRect.right;
		pts[3] = this.videoRect.bottom;
		// Only the top-left and bottom-right corners are mapped. Example: a matrix that scales by
		// 2 and then translates by (10,0) maps (0,0,100,50) to (10,0,210,100). A null matrix
		// returns false and leaves the view where it was.
		Matrix matrix = this.canvasConfig.a( false );
		if( matrix != null ){
			matrix.mapPoints( pts );
			RectF transedRect = new RectF();
			transedRect.left = pts[0];
			transedRect.top = pts[1];
			transedRect.right = pts[2];
			transedRect.bottom = pts[3];
			this.videoView.setPrimaryRect(transedRect);
			Rect layoutVisibleRect = new Rect();
			// The secondary rect is the layout's visible area in its own coordinates when any of
			// it shows, otherwise the mapped rect.
			if( this.layoutView.getLocalVisibleRect( layoutVisibleRect ) ){
				this.videoView.setSecondaryRect( new RectF( layoutVisibleRect ) );
			}else{
				this.videoView.setSecondaryRect(transedRect);
			}
			return this.videoView.applyCurrentRect();
		}
		return false;
	}
	@Override
	public boolean stopVideo() {
		this.canvasConfig.h( this.canvasFlagH );
		this.canvasConfig.i( this.canvasFlagI );
		return removeVideoView();
	}
	@Override
	public boolean hasVideoView(){
		return (this.videoView != null);
	}
	private boolean removeVideoView(){
		if( this.layoutView == null ) return false;
		if( this.videoView == null ) return false;		
		// Stops, hides and detaches the view, then clears the field; returns false when there is
		// no layout or no view.
		this.videoView.stopPlayback();
		this.videoView.setVisibility(View.GONE);
		this.layoutView.removeView(this.videoView);
		this.videoView = null;
		return true;
	}
	@Override
	public boolean isVideoPlaying() {
		if( this.videoView != null ){
			return this.videoView.isPlaying();
		}
		return false;
	}
	@Override
	public boolean resumeVideo() {
		if( this.videoView != null ){
			// Returns true only when it started a view that was not playing.
			if( !this.videoView.isPlaying()){
				this.videoView.start();
				return true;
			}
		}
		return false;
	}
	@Override
	public boolean pauseVideo() {
		if( this.videoView != null ){
			// Returns true only when it paused a view that was playing.
			if( this.videoView.isPlaying()){
				this.videoView.pause();
				return true;
			}
		}
		return false;
	}
	public boolean openVideoUrl(String url){
		if( url == null ){
			Log.e("VideoManager", "Invalid video URL");
			return false;
		}
		try{
			// Only a missing handler is caught; the call does not wait for the other activity.
			this.context.startActivity( new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
		}catch( ActivityNotFoundException e ){
			Log.e("VideoManager", "No activity for video URL " + url);
			return false;
		}
		return true;
	}

	private SObjectVideoListener internalVideoListener = new SObjectVideoListener(){
		@Override
		public boolean onVideoObjectPlay(SObjectVideo videoObject) {
			// The host always gets true, whether the external listener vetoed the object or
			// handling failed.
			boolean commit = true;
			if( externalVideoListener != null ){
				if( !externalVideoListener.onVideoObjectPlay( videoObject ) ){
					commit = false;
				}
			}
			if( commit ){
				handleVideoObject( videoObject );
			}
			return true;
		}
	};
	
	private MediaPlayer.OnVideoSizeChangedListener videoSizeListener = new MediaPlayer.OnVideoSizeChangedListener() {
	  @Override
	  public void onVideoSizeChanged(MediaPlayer vmp, int vWidth, int vHeight) {
		  Log.w("VideoManager", "ViewView Size Changed");
	  }
	};
	
	private MediaPlayer.OnPreparedListener preparedListener = new MediaPlayer.OnPreparedListener() {
	  @Override
	  public void onPrepared(MediaPlayer mp) {
	    mp.setOnVideoSizeChangedListener(videoSizeListener);
	    mp.setLooping(looping);
	    if( videoView != null ){
	    	videoView.applyCurrentRect();
	    }
	  }
	};

	@Override
	public void setVideoListener( SObjectVideoListener listener ) {
		this.externalVideoListener = listener;
	}
}
