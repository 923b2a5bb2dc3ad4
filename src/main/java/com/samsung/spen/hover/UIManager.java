/*
 * Bridges canvas UI requests to the host. setFocusable toggles touch input on the activity window,
 * and the other methods forward to the UIListener stored by initialize, so initialize must run
 * before them. The constructor keeps only the context.
 */
package com.samsung.spen.hover;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.samsung.spen.lib.view.FillingPositionChecker;
import com.samsung.spen.core.listener.UIListener;
import com.samsung.spen.core.handler.FillingModeHandler;
import com.samsung.spen.core.canvas.CanvasState;
import com.samsung.spen.lib.input.core.SPenDetachmentReceiver;

public class UIManager implements SCanvasView2{
	private Context context = null;
	private UIListener uiListener = null;
	SPenDetachmentReceiver detachmentReceiver = null;
	
	public UIManager( Context context, int pluginID, int resourceID, ViewGroup pluginParent ){		
		this.context = context;
	}
	@Override
	public void initialize( CanvasState canvasState, FillingModeHandler fillingModeHandler, FillingPositionChecker fillingPositionChecker, UIListener uiListener, CanvasLayout layout ){
		this.uiListener = uiListener;
	}
	@Override
	public void setFocusable(boolean flag) {
		if( this.context != null ){
			if( this.context instanceof Activity ){
				Window window = ((Activity)this.context).getWindow();
				if( window != null ){
					// True clears FLAG_NOT_TOUCHABLE so the window receives touches again, and
					// false adds it. A null context or window changes nothing, and a non-Activity
					// context only logs.
					if( flag ){
						window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
					}else{
						window.addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
					}
				}
			}else{
				Log.e("UIManager", "Context is not a Activity!!!");
			}
		}
		
	}
	@Override
	public void hideIME() {
		this.uiListener.onHideIME();		
	}
	@Override
	public void notifyReadyToFileLoad() {
		this.uiListener.onReadyToFileLoad();		
	}
	@Override
	public void closeCanvasView() {		
		this.uiListener.onCloseCanvasView();
	}
	@Override
	public void setTextBoxDefaultSize( int width, int height ) {		
		this.uiListener.onSetTextBoxDefaultSize(width, height);
	}
	@Override
	public boolean offsetColorPickerView(int dx, int dy) {		
		// Returns the listener's answer unchanged.
		return this.uiListener.onColorPickerViewOffset(dx, dy);
	}
}
