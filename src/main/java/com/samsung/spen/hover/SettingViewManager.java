/*
 * Manages a canvas setting panel for pen, text and fill by holding a SettingViewDelegate and
 * passing most calls straight to it. bind must come first, because it supplies the delegate and
 * the CanvasLayout that the other methods and the listener wrappers use. attach then stores the
 * root, anchor and optional custom container and calls inflateSettingView, which creates or adopts
 * the panel, sets its size mode and either adds it to the root view or applies the stored dialog
 * positions. Dialog mode and positions live in fields and take effect only on the next inflate,
 * such as the one removeSettingView runs after saving settings and detaching the panel. The
 * listener setters install wrappers that forward events to the application's current listener, and
 * the text and fill wrappers also push the chosen colour into the CanvasLayout.
 */
package com.samsung.spen.hover;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.samsung.spen.lib.view.PointerIconCanvas;
import com.samsung.spen.core.setting.SettingViewDelegate;
import com.samsung.spen.settings.SettingFillingInfo;
import com.samsung.spen.settings.SettingStrokeInfo;
import com.samsung.spen.settings.SettingTextInfo;
import com.samsung.spensdk.applistener.SettingFillingChangeListener;
import com.samsung.spensdk.applistener.SettingPresetChangeListener;
import com.samsung.spensdk.applistener.SettingStrokeChangeListener;
import com.samsung.spensdk.applistener.SettingTextChangeListener;
import com.samsung.spensdk.applistener.SettingViewChangeListener;
import com.samsung.spensdk.applistener.SettingViewShowListener;

import java.util.HashMap;

/**
 * Setting view types are the integers 1 to 4 (see isSettingViewType); per-type calls with any
 * other value do nothing and return false or -1.
 */
public class SettingViewManager implements HistoryManager{
	private Context             context         = null;
	/**
	 * Supplied by bind; nearly every public method dereferences it, so calling them before bind
	 * throws a NullPointerException.
	 */
	private SettingViewDelegate settingView     = null; 
	/**
	 * Also supplied by bind; the text and fill listener wrappers write colour and filling mode
	 * into it when the panel reports a change.
	 */
	private CanvasLayout        settingState    = null;
	private String              settingName     = null;
	
	private ViewGroup           rootView        = null;
	private ViewGroup           anchorView      = null;
	/**
	 * Either the custom container given to attach or the view the delegate created;
	 * removeSettingView clears it so the next inflate creates a fresh default view.
	 */
	private ViewGroup           settingContainer   = null;
	/**
	 * These start as empty maps but attach replaces them with whatever the caller passes, which
	 * may be null; inflateSettingView checks stringResources for null before reading it.
	 */
	private HashMap<String, Integer> intResources       = new HashMap< String, Integer > ();
	private HashMap<String, String> stringResources    = new HashMap< String, String >  ();
	
	/**
	 * Fixed at construction; inflateSettingView turns it into size option 0 (true) or 1 (false)
	 * for view type 2.
	 */
	private boolean             autoSize    = true;
	/**
	 * Only stored and reported by isEnabled/setEnabled here; nothing in this class reads it to
	 * change behaviour.
	 */
	private boolean             enabled     = true;
	
	/**
	 * Read only by inflateSettingView, so changing it through setDialogMode has no visible effect
	 * until the panel is inflated again.
	 */
	private boolean             dialogMode  = false;
	/**
	 * Each type's X/Y pair uses -1 as "not set"; a pair is applied only when both values differ
	 * from -1.
	 */
	private int                 dialog1X    = -1;
	private int                 dialog1Y    = -1;
	private int                 dialog2X    = -1;
	private int                 dialog2Y    = -1;
	private int                 dialog3X    = -1;
	private int                 dialog3Y    = -1;
	private int                 dialog4X    = -1;
	private int                 dialog4Y    = -1;
	
	/**
	 * Current application listeners; the wrappers installed on the delegate read these fields at
	 * event time, so they forward to whatever listener is stored when the event fires.
	 */
	SettingStrokeChangeListener             strokeListener = null;
	SettingTextChangeListener               textListener = null;
	SettingFillingChangeListener            fillingListener = null;
	SettingPresetChangeListener             presetListener = null;
	
	public SettingViewManager( Context context, String settingName, boolean autoSize ){
		this.context = context;
		this.settingName = settingName;
		this.autoSize = autoSize;
	}
	
	@Override
	public void bind(CanvasLayout settingState, CanvasInfo canvasInfo, SettingViewDelegate view){
		this.settingState = settingState;
		this.settingView = view;
	}
	
	@Override
	public boolean attach(ViewGroup rootView, ViewGroup anchorView, ViewGroup customContainer,
			HashMap<String, Integer> intResources, HashMap<String, String> stringResources ){
		this.intResources    = intResources;
		this.stringResources = stringResources;
		this.rootView        = rootView;
		this.anchorView      = anchorView;
		this.settingContainer = customContainer;
		
		// The result is always that of inflateSettingView, which returns true on every path.
		return inflateSettingView();
	}
	
	/**
	 * Builds or adopts the panel and wires it into the hierarchy. With no root view nothing is
	 * created or added, but an existing container is still handed to the delegate at the end.
	 */
	public boolean inflateSettingView(){
		if ( stringResources != null ){
			// A missing "R.string.sdk_resource_path" key yields null from the map, and that null
			// is passed on as the asset path.
			PointerIconCanvas.setAssetPath( stringResources.get( "R.string.sdk_resource_path" ) ); // SDK library resource path
		}
		
		// Load setting UI and contain the view in the root view.
		if ( rootView != null ){
			if ( settingContainer != null ){ // Set custom container 
				// A caller-supplied container is handed to the delegate as is; no new view is
				// created in this branch.
				settingView.onSetSettingView( settingContainer, anchorView );
			} else { // Use default
				// The default view exists only if onCreateSettingView reports success; on failure
				// settingContainer stays null and the later add and hand-over steps are skipped.
				if ( settingView.onCreateSettingView( context, settingName, intResources, stringResources ) ){
					settingContainer = settingView.onGetSettingView();
				}
			}
			
			// Setting size 
			if ( !autoSize ){ 
				// Customize setting view size manually
				this.setSettingViewSizeOption( 2, 1 );
			} else {
				// Set the setting view size automatically
				this.setSettingViewSizeOption( 2, 0 );
			}
			
			// The delegate is told the mode before positions are applied, so the per-type dialog
			// positions below follow the dialog switch.
			settingView.onSetSettingViewDialogType( dialogMode );
			if ( !dialogMode ){
				// ViewGroup.addView throws when the child is null or already has a parent, so the
				// container is added only if it exists and the root view does not hold it yet, as
				// when the same container is adopted again.
				if ( settingContainer != null && !containsView( rootView, settingContainer ) ){
					rootView.addView(settingContainer);
				}
			} else {
				// Example: after setDialogPosition(3, 100, -1) the type 3 pair is stored, but this
				// step skips it because Y is still -1.
				if ( dialog1X != -1 && dialog1Y != -1 ){
					settingView.onSetSettingViewDialogTypePosition( 1, dialog1X, dialog1Y );
				}
				if ( dialog2X != -1 && dialog2Y != -1 ){
					settingView.onSetSettingViewDialogTypePosition( 2, dialog2X, dialog2Y );
				}
				if ( dialog3X != -1 && dialog3Y != -1 ){
					settingView.onSetSettingViewDialogTypePosition( 3, dialog3X, dialog3Y );
				}
				if ( dialog4X != -1 && dialog4Y != -1 ){
					settingView.onSetSettingViewDialogTypePosition( 4, dialog4X, dialog4Y );
				}
			}
		}
		
		// Runs whether or not a root view exists, so the delegate also receives the container and
		// anchor when the panel was not added to any hierarchy.
		if ( settingContainer != null ){
			settingView.onSetSettingView( settingContainer, anchorView );
		}
		
		return true;
	}
	
	@Override
	public boolean removeSettingView(){
		// -1 marks "nothing visible"; it matches the -1 that getSettingViewSizeOption returns for
		// an unknown type.
		int visibleSet = -1;
		int visibleSizeOption = -1;
		
		// Only the first visible type in the order 1, 2, 3, 4 is recorded; if types 2 and 3 are
		// both visible, only type 2 is restored afterwards.
		if ( this.isSettingViewVisible() ){
			  if ( this.isSettingViewVisibleAt( 1 ) ){
			      visibleSet = 1;
			      visibleSizeOption = this.getSettingViewSizeOption( visibleSet );
			  } else if ( this.isSettingViewVisibleAt( 2 ) ){
			      visibleSet = 2;
			      visibleSizeOption = this.getSettingViewSizeOption( visibleSet );
			  } else if ( this.isSettingViewVisibleAt( 3 ) ){
			      visibleSet = 3;
			      visibleSizeOption = this.getSettingViewSizeOption( visibleSet );
			  } else if ( this.isSettingViewVisibleAt( 4 ) ){
			      visibleSet = 4;
			      visibleSizeOption = this.getSettingViewSizeOption( visibleSet );
			  }
		}
		
		if ( settingContainer != null ){
			// Settings are saved before the view is detached and replaced, so the delegate can
			// persist values while its current view still exists.
			settingView.onSaveCurrentSetting();
		}
		
		// Remove current added setting view in the view hierarchy.
		if ( rootView != null ){
			rootView.removeView(settingContainer);
		}
		
		// Clearing the field makes inflateSettingView take its default branch, so the delegate
		// creates a new view even if a custom container had been used before.
		settingContainer = null;
		
		// Regenerate the customized setting view when this api is invoked.
		if ( this.inflateSettingView() ){
		    // Restoring previous management information
            if ( visibleSet != -1 ){
                // Restoring after inflate overrides the size option inflate just set: with
                // autoSize true and type 2 visible at option 1, inflate sets 0 and this line puts
                // 1 back before the type is shown again.
                this.setSettingViewSizeOption( visibleSet, visibleSizeOption );
                this.showSettingViewAt( visibleSet, true );
            }
            
			return true;
		} else {
			return false;
		}
	}
	
	/**
	 * Linear scan of the direct children using equals; an empty parent gives false, null child
	 * slots are skipped, and deeper descendants are not searched.
	 */
	boolean containsView(ViewGroup parent, View child) {
		boolean contain = false;
		int childCount = parent.getChildCount();
		for ( int i=0 ; i < childCount ; i++ ) {
			View v = parent.getChildAt(i);
			if ( v != null ){
				if ( v.equals(child) ) {
					contain = true;
					break;
				} 
			}
		}
		return contain;
	}
	
    /**
     * Validity check shared by the per-type visibility, show and size methods.
     */
    public static boolean isSettingViewType( int settingViewType ) {
        switch ( settingViewType ) {
            case 1:
            case 2:
            case 3:
            case 4:
                return true;
    
            default:
                return false;
        }
    }

	@Override
    public boolean setDialogMode( boolean dialog ){
		dialogMode = dialog;
		return true;
	}
	
	@Override
	public boolean setDialogPosition( int settingViewType, int x, int y ){
		switch ( settingViewType ){
		case 1:
			dialog1X = x;
			dialog1Y = y;
			break;
			
		case 2:
			dialog2X = x;
			dialog2Y = y;
			break;
			
		case 3:
			dialog3X = x;
			dialog3Y = y;
			break; 
			
		case 4:
			dialog4X = x;
			dialog4Y = y;
			break; 
			
		default:
			return false;
		}	
		
		return true;
	}
	
	@Override
	public boolean isSettingViewVisible(){
		return settingView.onIsSettingViewVisible();
	}
	
	@Override
	public boolean isSettingViewVisibleAt( int settingViewType ){
		// Invalid types return false without consulting the delegate.
		if ( isSettingViewType( settingViewType ) ){
			return settingView.onIsSettingViewVisible( settingViewType );				
		}

		return false;
	}
	
	@Override
	public boolean showSettingViewAt( int settingViewType, boolean show ){
		if ( isSettingViewType( settingViewType ) ){
			return settingView.onShowSettingView( settingViewType, show );				
		}
		
		return false;
	}
	
	@Override
	public int getSettingViewSizeOption( int settingViewType ){
		if ( isSettingViewType( settingViewType ) ){
			return settingView.onGetSettingViewSizeOption( settingViewType );
		}
		
		return -1;
	}
	
	@Override
	public boolean setSettingViewSizeOption( int settingViewType, int option ){
		if ( isSettingViewType( settingViewType ) ){
			return settingView.onSetSettingViewSizeOption( settingViewType, option );
		}
		return false;
	}
	
	@Override
	public boolean supportBeautifyStrokeSetting( boolean support ) {
	    // Pass-through; the result is the delegate's own.
	    return settingView.onSupportBeautifyStrokeSetting( support );
	}
	
	@Override
	public boolean isEnabled(){
		return enabled;
	}
	
	@Override
	public void setEnabled( boolean enabled ){
		this.enabled = enabled;
	}
	
	@Override
	public boolean closeSettingView() {
		// Closing is left entirely to the delegate; the container stays attached to the root view
		// and the field is not cleared.
		return settingView.onCloseSettingView();
	}

	/**
	 * Width and height are the delegate's measurements of its panel, not those of the container
	 * view kept here.
	 */
	@Override
	public int getSettingViewWidth(){
		return settingView.onGetSettingViewWidth();
	}
	
	@Override
	public int getSettingViewHeight(){
		return settingView.onGetSettingViewHeight();
	}

	@Override
	public boolean setColorPaletteState(int settingViewType, boolean isColorPaletteShow) {
		return settingView.onSetSettingViewColorPalletState(settingViewType, isColorPaletteShow);
	}

	@Override
	public boolean setPresetAddButton( boolean show ){
		return settingView.onSetPresetAddButton( show );
	}
	
	@Override
	public boolean setPresetFullToastPopUp( boolean isPopup ){
		return settingView.onSetDisplayPresetFullToastPopUp( isPopup );
	}

	//      pen setting
    @Override
	public boolean maintainSettingPenColor( boolean maintain ){
        return settingView.onMaintainSettingPenColor( maintain );
    }
    
    @Override
	public boolean isMaintainSettingPenColor(){
        return settingView.onIsMaintainSettingPenColor();
    }
	
	@Override
	public SettingStrokeInfo getSettingViewStrokeInfo(){
		return settingView.onGetSettingViewStrokeInfo();
	}

	@Override
	public boolean setSettingViewStrokeInfo(SettingStrokeInfo strokeInfo) {
		return settingView.onSetSettingViewStrokeInfo(strokeInfo);
	}

	@Override
	public void setPenSettingViewHeight(int height){
		settingView.onSetPenSettingViewHeight(height);
	}
	
	
	//      text setting
	@Override
	public SettingTextInfo getSettingViewTextInfo(){
		return settingView.onGetSettingViewTextInfo();
	}

	@Override
	public boolean setSettingViewTextInfo(SettingTextInfo textInfo) {
		return settingView.onSetSettingViewTextInfo(textInfo);
	}

	//      fill setting
	@Override
	public SettingFillingInfo getSettingViewFillingInfo(){
		return settingView.onGetSettingViewFillingInfo();
	}
	
	@Override
	public boolean setSettingViewFillingInfo(SettingFillingInfo fillingInfo) {
		return settingView.onSetSettingViewFillingInfo(fillingInfo);
	}
	
	@Override
	public void setViewShowListener( SettingViewShowListener listener ){
		// View show and change listeners go to the delegate directly without a wrapper, so they
		// are not stored in this class.
		settingView.onSetOnSCanvasLayoutSettingViewShowListener( listener );
	}

	@Override
	public void setViewChangeListener( SettingViewChangeListener listener ){
		settingView.onSetOnSCanvasLayoutSettingViewChangeListener( listener );
	}
	
	@Override
	public void setStrokeChangeListener( SettingStrokeChangeListener listener ){
		// Null clears the delegate's stroke listener outright; any other value installs a new
		// wrapper that forwards each stroke, eraser and beautify event.
		strokeListener = listener;
		if ( strokeListener == null ){
	        settingView.onSetOnSCanvasLayoutPenEraserSettingListener( null );
		} else {
		    // The setting view calls this wrapper, which forwards each event
		    // to the listener currently set by the application.
		    final SettingViewManager manager = this;
		    settingView.onSetOnSCanvasLayoutPenEraserSettingListener( new SettingStrokeChangeListener() {
	
                @Override
                public void onStrokeColorChanged(int color) {
                    // The null check keeps an event from failing if strokeListener is null when it
                    // arrives.
                    if ( manager.strokeListener != null ){
                        manager.strokeListener.onStrokeColorChanged( color );
                    }
                }
	
                @Override
                public void onStrokeAlphaChanged(int alpha) {
                    if ( manager.strokeListener != null ){
                        manager.strokeListener.onStrokeAlphaChanged( alpha );
                    }
                }
	
                @Override
                public void onStrokeStyleChanged(int style) {
                    if ( manager.strokeListener != null ){
                        manager.strokeListener.onStrokeStyleChanged( style );
                    }
                }
	
                @Override
                public void onStrokeWidthChanged(int width) {
                    if ( manager.strokeListener != null ){
                        manager.strokeListener.onStrokeWidthChanged( width );
                    }
                }
	
                @Override
                public void onEraserWidthChanged(int width) {
                    if ( manager.strokeListener != null ){
                        manager.strokeListener.onEraserWidthChanged( width );
                    }
                }
	
                @Override
                public void onClearAll(boolean clear) {
                    if ( manager.strokeListener != null ){
                        manager.strokeListener.onClearAll( clear );
                    }
                }
	
                @Override
                public void onBeautifyPenStyleParameterCursiveChanged(int cursive) {
                    if ( manager.strokeListener != null ){
                        manager.strokeListener.onBeautifyPenStyleParameterCursiveChanged( cursive );
                    }
                }
	
                @Override
                public void onBeautifyPenStyleParameterDummyChanged(int dummy) {
                    if ( manager.strokeListener != null ){
                        manager.strokeListener.onBeautifyPenStyleParameterDummyChanged( dummy );
                    }
                }
	
                @Override
                public void onBeautifyPenStyleParameterModulationChanged(
                                                            int modulation) {
                    if ( manager.strokeListener != null ){
                        manager.strokeListener.onBeautifyPenStyleParameterModulationChanged( modulation );
                    }
                }
	
                @Override
                public void onBeautifyPenStyleParameterSustenanceChanged(
                                                            int sustenance) {
                    if ( manager.strokeListener != null ){
                        manager.strokeListener.onBeautifyPenStyleParameterSustenanceChanged( sustenance );
                    }
                }
	
                @Override
                public void onBeautifyPenStyleParameterBeautifyStyleIDChanged(
                        										int styleId) {
                    if ( manager.strokeListener != null ){
                        manager.strokeListener.onBeautifyPenStyleParameterBeautifyStyleIDChanged( styleId );
                    }
                }
	
                @Override
                public void onBeautifyPenStyleParameterFillStyleChanged(int fillStyle) {
                    if ( manager.strokeListener != null ){
                        manager.strokeListener.onBeautifyPenStyleParameterFillStyleChanged( fillStyle );
                    }
                }
		    } );
		}
	}

	@Override
	public void setTextChangeListener( SettingTextChangeListener listener ){
	    // Passing null removes the delegate's text listener, which also stops the colour updates
	    // to settingState below.
	    textListener = listener;
        
        if ( textListener == null ){
            settingView.onSetOnSCanvasLayoutTextSettingListener( listener );
        } else {
            final SettingViewManager manager = this;
            settingView.onSetOnSCanvasLayoutTextSettingListener( new SettingTextChangeListener() {
            
                @Override
                public void onTextColorChanged(int color) {
                    if ( manager.textListener != null ){
                        manager.textListener.onTextColorChanged( color );
                    }
                    // Runs even when no application listener is set, so the canvas layout's colour
                    // follows the text colour chosen in the panel.
                    manager.settingState.setColor( color );
                }
            
                @Override
                public void onTextFontChanged(String fontName) {
                    if ( manager.textListener != null ){
                        manager.textListener.onTextFontChanged( fontName );
                    }
                }
            
                @Override
                public void onTextSizeChanged(int size) {
                    if ( manager.textListener != null ){
                        manager.textListener.onTextSizeChanged( size );
                    }
                }
            
                @Override
                public void onTextStyleChanged(int style) {
                    if ( manager.textListener != null ){
                        manager.textListener.onTextStyleChanged( style );
                    }
                }
            
                @Override
                public void onTextAlignmentChanged(int alignment) {
                    if ( manager.textListener != null ){
                        manager.textListener.onTextAlignmentChanged( alignment );
                    }
                }
            } );
        }
	}
	
	@Override
	public void setFillingChangeListener( SettingFillingChangeListener listener ){
	    // As with text, a null listener removes the wrapper and with it the CanvasLayout updates
	    // on fill colour changes.
	    fillingListener = listener;
        
        if ( fillingListener == null ){
            settingView.onSetOnSCanvasLayoutFillingSettingListener( listener );
        } else {
            final SettingViewManager manager = this;
            settingView.onSetOnSCanvasLayoutFillingSettingListener( new SettingFillingChangeListener() {
                @Override
                public void onFillingColorChanged(int color) {
                    if ( manager.fillingListener != null ){
                        manager.fillingListener.onFillingColorChanged( color );
                    }
                    // Filling mode is switched on before the colour is set, so the new colour is
                    // applied while the layout is already in filling mode.
                    manager.settingState.setFillingMode( true );
                    manager.settingState.setColor( color );
                }
            } );
        }
	}
	
	@Override
	public void setPresetChangeListener( SettingPresetChangeListener listener ){
		// The setting view calls this wrapper, which forwards each event
	    // to the listener currently set by the application.
	    presetListener = listener;
        
        // A null listener is passed through unwrapped, clearing the delegate's preset listener;
        // otherwise select and delete clicks are forwarded with the preset index.
        if ( presetListener == null ){
            settingView.onSetOnSettingViewPresetChangeListener( listener );
        } else {
        	final SettingViewManager manager = this;
            settingView.onSetOnSettingViewPresetChangeListener( new SettingPresetChangeListener() {
				
				@Override
				public void onSelectBtnClick(int index) {
                    if ( manager.presetListener != null ){
                        manager.presetListener.onSelectBtnClick( index );
                    }
				}
				
				@Override
				public void onDeleteBtnClick(int index) {
                    if ( manager.presetListener != null ){
                        manager.presetListener.onDeleteBtnClick( index );
                    }
				}
			});
        }
        
	}
	
	@Override
	public SettingStrokeInfo getNextSettingViewStrokeInfo( boolean fromHead, boolean includeSetting, boolean setting ){
		return settingView.onGetNextSettingViewStrokeInfo( fromHead, includeSetting, setting );
	}
	
	@Override
	public int getSettingViewPresetNum(){
		return settingView.onGetSettingViewPresetNum();
	}
	
	@Override
	public SettingStrokeInfo getSettingViewPresetInfo(int index) {
		return settingView.onGetSettingViewPresetInfo( index );
	}
	
	@Override
	public boolean addSettingViewPresetInfo(SettingStrokeInfo strokeInfo, boolean temporal) {
		return settingView.onAddSettingViewPresetInfo(strokeInfo, temporal);
	}
	
	@Override
	public boolean deleteSettingViewPresetInfo(int index, boolean temporal) {
		return settingView.onDeleteSettingViewPresetInfo(index, temporal);
	}
	
	@Override
	public boolean setPresetCustomDelete(boolean deleteOptionEnabled) {
		return settingView.onSetSettingViewPresetCustomDelete(deleteOptionEnabled);
	}

    @Override
    public Bundle getSharedPreferencesInfo() {
	    return settingView.onGetSettingViewSharedPreferencesInfo();
    }
}
