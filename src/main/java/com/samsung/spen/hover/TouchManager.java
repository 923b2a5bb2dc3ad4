/*
 * Routes touch events from the canvas view to app listeners and canvas behaviors. initialize
 * stores the collaborators and registers internalTouchListener with touchInputController. From
 * then on each event passes through the optional external listener, then the optional S Pen
 * listener chosen by input type, then a pin-up check on down events, one-pointer drag tracking and
 * a filling-mode path. The setters only store references that the listener reads on every event.
 * setCanvasView must receive the view that delivers events, or every event is logged as skipped
 * and left unconsumed.
 */
package com.samsung.spen.hover;

import android.content.Context;
import android.graphics.PointF;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.samsung.spen.lib.view.FillingPositionChecker;
import com.samsung.spen.core.listener.CanvasView2;
import com.samsung.spen.core.handler.FillingModeHandler;
import com.samsung.spen.core.canvas.CanvasState;
import com.samsung.spen.lib.input.SPenEvent;
import com.samsung.spen.lib.input.SPenLibrary;
import com.samsung.spensdk.SCanvasView;
import com.samsung.spensdk.applistener.HistoryUpdateListener;
import com.samsung.spensdk.applistener.SCanvasModeChangedListener;
import com.samsung.spensdk.applistener.SPenTouchListener;

public class TouchManager implements CanvasInfo {
	private FillingPositionChecker fillingPositionChecker = null;
	private HistoryManager settingViewController = null;
	private CanvasState canvasState = null;
	private CanvasView2 touchInputController = null;
	private FillingModeHandler fillingModeHandler = null;
	private com.samsung.spen.core.video.CanvasState pinUpController = null;
	private View.OnTouchListener externalTouchListener = null;
	private SPenTouchListener penTouchListener = null;
	private HistoryUpdateListener historyListener = null;
	private SCanvasModeChangedListener modeChangedListener = null;
	/**
	 * Event-time cutoff for filling: a filling-mode down event stamped earlier than this is
	 * consumed without another position check. It is set to the event time of the last accepted
	 * fill plus the wall-clock milliseconds that check took.
	 */
	private long fillingEventTime = 0;
	/**
	 * When true, each event is classified up front, and finger input outside mode 1 counts as a
	 * touch event for the drag path.
	 */
	private boolean sPenEventEnabled = false;
	private SCanvasView canvasView = null;
	
	public TouchManager(Context context){
	}
	@Override
	public void initialize(FillingPositionChecker fillingPositionChecker
			, SCanvasView2 canvasViewInterface, HistoryManager settingViewController
			, CanvasState canvasState, CanvasView2 touchInputController
			, FillingModeHandler fillingModeHandler, com.samsung.spen.core.video.CanvasState pinUpController) {
		this.fillingPositionChecker = fillingPositionChecker;
		this.settingViewController = settingViewController;
		this.canvasState = canvasState;
		this.touchInputController = touchInputController;
		this.fillingModeHandler = fillingModeHandler;
		this.pinUpController = pinUpController;
		// After this call, touchInputController delivers events to internalTouchListener, which
		// reads the listener fields on each event, so setters called later still take effect.
		this.touchInputController.onSetOnTouchListener( internalTouchListener );
	}
	@Override
	public void setExternalTouchListener( View.OnTouchListener externalTouchListener ){
		this.externalTouchListener = externalTouchListener;
	}
	@Override
	public void setSPenTouchListener( SPenTouchListener spenTouchListener ){
		this.penTouchListener = spenTouchListener;
	}
	@Override
	public void setListeners( HistoryUpdateListener historyListener
			, SCanvasModeChangedListener modeChangedListener ){
		this.historyListener = historyListener;
		this.modeChangedListener = modeChangedListener;
	}
	
	@Override
	public PointF getAbsoluteTouchPosition( PointF position ) {
		if( position != null ) {
			// A null position returns null without calling touchInputController.
			return this.touchInputController.onGetAbsoluteTouchPosition( position.x, position.y );
		}
	
		return null; 
	}
	@Override
	public boolean setSPenEventEnabled(boolean enable){
		this.sPenEventEnabled = enable;
		// Always reports success; the flag only changes how internalTouchListener classifies later
		// events.
		return true;
	}
	@Override
	public boolean isSPenEventEnabled(){
		return this.sPenEventEnabled;
	}
	@Override
	public void setCanvasView( SCanvasView canvasView ){
		this.canvasView = canvasView;
	}
	@Override
	public void setMultiTouchEnabled( boolean enable ){
		this.touchInputController.onSetEnableMultiTouch( enable );
	}
	@Override
	public boolean isMultiTouchEnabled(){
		return this.touchInputController.onIsEnableMultiTouch();
	}
	
	View.OnTouchListener internalTouchListener = new View.OnTouchListener() {
		// Last side-button state seen, kept across events so onTouchButtonDown and onTouchButtonUp
		// fire only on a change, not on every event while the button is held.
		private boolean sideButtonDown = false;
		// True while a one-pointer drag is tracked from lastX and lastY; multi-pointer events
		// clear it.
		private boolean singleTouchActive = false;
		private float lastX = 0, lastY = 0;
		@Override
		public boolean onTouch( View v, MotionEvent event ){
			boolean consume = false;
    		// Events from any view other than canvasView are not processed and return false.
    		if( v.equals( canvasView )  ){
    			// When c() is false and b() is true, the else branch calls d() and consumes the
    			// event without any listener seeing it.
    			if( settingViewController.c() ||
    				!settingViewController.b() ){
    				if( externalTouchListener != null ){
    					// The external result only sets the return value; processing goes on, so
    					// the canvas still handles events the external listener claimed.
    					if( externalTouchListener.onTouch(v, event )){
    						consume = true;
    					}
    				}

    				SPenEvent spenEvent = null;
        			// Parsed here once when enabled and reused below; later checks parse only
        			// while it is still null.
        			if (sPenEventEnabled) {
        				spenEvent = SPenLibrary.getEvent(event);
            		}
        			if( penTouchListener != null ){
        				if( spenEvent == null){
        					spenEvent = SPenLibrary.getEvent(event);	
        				}

        				// Finger is tested first, then pen, then eraser; only the first match gets
        				// a callback, and an event matching none still reaches the side-button
        				// check.
        				if( spenEvent.isFinger() ){
        					if (penTouchListener.onTouchFinger( v, event ))
        					{
        						consume = true;
        					}
        				} else if ( spenEvent.isPen() ){
        					if( penTouchListener.onTouchPen( v, event ) ){
        						consume = true;
        					}
        				}else if( spenEvent.isEraserPen() ){
        					if( penTouchListener.onTouchPenEraser( v, event )){
        						consume = true;
        					}
        				}
						// Example: pressed on event A calls onTouchButtonDown, still pressed on B
						// calls nothing, released on C calls onTouchButtonUp.
						boolean isSideButtonDown = spenEvent.isSideButtonPressed();
						if (!sideButtonDown && isSideButtonDown)
						{
							penTouchListener.onTouchButtonDown(v, event);
						}
						else if (sideButtonDown && !isSideButtonDown)
						{
							penTouchListener.onTouchButtonUp(v, event);	
						}
						sideButtonDown = isSideButtonDown;

        			}	        			
    				int action = event.getAction();
        			int pointerCount = event.getPointerCount();
        			
        			if( action == MotionEvent.ACTION_DOWN ){
						// When b() holds on a down event, the event is claimed and returns at once
						// after a(), a history notice and a mode report, so the drag and filling
						// paths never see it.
						if (pinUpController.b()) {
							pinUpController.a();
							historyListener.onHistoryChanged(true, true);
							if (modeChangedListener != null) {
								modeChangedListener.onModeChanged(canvasState.h());
							}
							return true;
						}
        			}
        			
					int curMode = canvasState.h();
					boolean panning = canvasState.f();
					boolean zooming = canvasState.g();
					boolean isTouchEvent = false;
					// isTouchEvent is true only for finger input while classification is enabled
					// and the mode from h() is not 1.
					if( sPenEventEnabled &&
						curMode != 1 ){
						if( spenEvent == null){
							spenEvent = SPenLibrary.getEvent(event);	
						}
						if( spenEvent.isFinger() ){
							isTouchEvent = true;
						}else {
							isTouchEvent = false;
						}
					}					
					if( ( panning && zooming ) ||
						isTouchEvent ){
						if (pointerCount == 1) {
							switch (action) {
								// Each move while tracking passes the delta from the last point;
								// for example, a down at (100,50) then a move to (110,45) calls
								// a(10, -5, false). A move while tracking is off only records the
								// point, so it causes no jump.
								case MotionEvent.ACTION_MOVE:
	            					float x = event.getX();
	            					float y = event.getY();		            			
	            					if (!singleTouchActive) {
	    			                    singleTouchActive = true;
	            					} else {
	            						float dx = x - lastX;
		            					float dy = y - lastY;
		            					canvasState.a(dx, dy, false);
	            					}
	            					lastX = x;
		            				lastY = y;
									break;
								case MotionEvent.ACTION_DOWN:
	            					lastX = event.getX();
	            					lastY = event.getY();
	            					singleTouchActive = true;
	            					// A finger down is consumed only when f() is false, but
	            					// fillingModeHandler.f() runs on every finger down that gets
	            					// here.
	            					if (isTouchEvent)
	            					{
	            						if (!panning)
	            						{
	            							consume = true;
	            						}
	            						fillingModeHandler.f();
	            					}
									break;
								case MotionEvent.ACTION_UP:
	            					Log.i("TouchEventManager", "TOUCH_DEBUG SingleTouch - UP");
	            					if (singleTouchActive) {
	            						canvasState.a(0, 0, false);
	            					} else {		        
	            						Log.i("TouchEventManager", "TOUCH_DEBUG SingleTouch - Passing Message");
	            					}
									break;
							}
						} else {
							// With two or more pointers tracking stops, so the next one-pointer
							// move starts from its own position instead of a stale point.
							singleTouchActive = false;
						}
					}		        			

    				// Mode 14 is the filling mode: a down event fills at the touched position, other events are consumed
    				if( curMode == 14 &&
    					!canvasState.i() &&
    					( !panning ||
    					  !zooming ) && 
    					!isTouchEvent ){
    					if( action != MotionEvent.ACTION_DOWN ){
    						consume = true;
    						Log.w("TouchEventManager", "Event consuming on filling mode!");
    					}else{
    						// Example: a fill accepted at event time 1000 whose check took 40 ms
    						// sets the cutoff to 1040, so a down stamped 1020 is dropped and one
    						// at 1050 is checked.
    						if( event.getEventTime() < fillingEventTime ){
    							consume = true;
    							Log.w("TouchEventManager", "Event consuming for filling!");
    						}else{
    							boolean isValidEvent = false;
    							long startTime = System.currentTimeMillis();
    	    					isValidEvent = fillingPositionChecker.a( event );
    	    					if( isValidEvent ){
    	    						long takenTime = System.currentTimeMillis() - startTime;
    	    						// A rejected position leaves the cutoff unchanged, so the next
    	    						// down is checked again; the down is consumed either way.
    	    						fillingEventTime = event.getEventTime() + takenTime;
    	    					}else{
    	    						Log.e("TouchEventManager", "Invalid filling position!");
    	    					}
    	    					consume = true;
    						}
    					}
    				}
    			}else{
    				settingViewController.d();
    				consume = true;
    				Log.w("TouchEventManager", "SettingView is closed by pin-up state");
    			}
    		}else{
    			Log.w("TouchEventManager", "Skip");
    		}
    		// True when the external listener, a type callback, the finger-down rule, the filling
    		// path or the settings branch claimed the event.
    		return consume;
		}
	};

}
