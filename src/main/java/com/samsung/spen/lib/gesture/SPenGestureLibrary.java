package com.samsung.spen.lib.gesture;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.util.Log;

import com.samsung.spen.engine.gesture.GestureEngine;

import java.io.File;
import java.util.ArrayList;

/**
 * This class recognizes SPen gesture and can register them.
 *
 */
public class SPenGestureLibrary {
	/**
	 * It defines maximum gesture number.
	 */
	public static final int GESTURE_MAX_GESTURE = 50;
	/**
	 * It defines maximum points number for each gesture stroke.
	 */
	public static final int GESTURE_MAX_GESTURE_POINT = 1000;
	/**
	 * It defines minimum points number for each gesture stroke.
	 */
	public static final int GESTURE_MIN_GESTURE_POINT = 2;
	/**
	 * It defines maximum stroke numbers for each gesture.
	 */
	public static final int GESTURE_MAX_GESTURE_STROKE = 10;
	/**
	 * It defines board size for gesture.
	 * <p>it is for width and height of board.
	 */
	public static final int GESTURE_NORMALIZE_WIDTH_HEIGHT = 220;
	private GestureEngine engine;
	private Context context = null;
	/**
	 * Constructor.
	 * 
	 * @param	context Application context
	 */
	public SPenGestureLibrary(Context context){
		this.context = context;
	}
	/**
	 * Builds the SPenGesture directory beside the app's files directory, creating it if needed.
	 * Returns its path with a trailing slash, or null when it is neither a directory nor
	 * creatable.
	 */
	private static String getGestureDataPath(Context context){
		String datapath = context.getFilesDir().getParent();
		String reutnString = null;
		File fileSPenGesture = new File(datapath+"/SPenGesture/");
		if(fileSPenGesture.isDirectory() == true || fileSPenGesture.mkdirs() == true){
			return fileSPenGesture.getAbsolutePath()+"/";
		}
		return reutnString;
	}
	/**
	 * Initializes Gesture Engine.
	 * 
	 * @return <b>true</b> when success, <b>false</b> otherwise
	 */
	public boolean openSPenGestureEngine(){
		// A null path from a failed directory lookup is passed on to the engine unchanged.
		String datapath = getGestureDataPath(context);
		engine = new GestureEngine();
		if(engine.open(datapath) == true){
			// The limits are pushed into the engine only after open succeeds, and they match the
			// public constants above.
			engine.maxGesturePoint = GESTURE_MAX_GESTURE_POINT;
			engine.minGesturePoint = GESTURE_MIN_GESTURE_POINT;
			engine.maxGestureStroke = GESTURE_MAX_GESTURE_STROKE;
			engine.normalizeWidthHeight = GESTURE_NORMALIZE_WIDTH_HEIGHT;
		}
		else{
			return false;
		}
		return true;
	}
	/**
	 * Finalizes Gesture Engine.
	 * 
	 * @return <b>true</b> when success, <b>false</b> otherwise
	 */
	public boolean closeSPenGestureEngine(){
		// Closing without a prior open logs and returns false rather than throwing.
		if(engine != null){
			if(engine.close() == true){
				return true;
			}
			else{
				return false;
			}
		}
		else{
			Log.e("SPenSDK","Gesture Engine is not Opened!");
			return false;
		}
	}
	/**
	 * Recognize gesture from the given stroke positions.
	 * 
	 * @param	stroke gesture position information
	 * @return Recognized gesture list, <b>null</b> if the engine is not opened
	 */
	public ArrayList<SPenGestureInfo> recognizeSPenGesture(PointF[][] stroke){
		if(engine != null){
			return engine.recognize(stroke);
		}
		else{
			Log.e("SPenSDK","Gesture( Engine is not Opened!");
			return null;
		}
	}
	/**
	 * This has no null check, so calling it before openSPenGestureEngine throws
	 * NullPointerException. The same holds for the getters and normalizePosition below.
	 */
	public int getRegisteredSPenGestureID(int index){
		return engine.getRegisteredId(index);
	}
	public String getRegisteredSPenGestureName(int index){
		return engine.getRegisteredName(index);
	}
	/**
	 * Return registered gesture position information list.
	 * 
	 * @param	index registered gesture index
	 * @return Registered gesture position information
	 */
	public PointF[][] getRegisteredSPenGesturePosition(int index){
		return engine.getRegisteredPosition(index);
	}
	/**
	 * Return normalized position information.
	 * 
	 * @param	position Position information to normalize
	 * @return Normalized position information
	 */
	public PointF[][] normalizePosition(PointF[][] position){
		return engine.normalize(position);
	}
	/**
	 * Return registered gesture number.
	 * 
	 * @return Registered gesture number
	 */
	public int getRegisteredSPenGestureNumber(){
		return engine.getRegisteredNumber();
	}
	/**
	 * Register gesture.
	 * 
	 * @param	name Gesture stroke name
	 * @param	stroke Gesture stroke position
	 * @return	<b>true</b> when success, <b>false</b> for register failed
	 */
	public boolean registerSPenGesture(String name, PointF[][] stroke){
		// An unopened engine, a null or empty name and a null stroke are all rejected, with the
		// same log message.
		if(engine == null || name == null || name.compareTo("") == 0 || stroke == null){
			Log.e("SPenSDK","Gesture( Engine is not Opened!");
			return false;
		}
		else if(GESTURE_MAX_GESTURE > engine.gestureCount){
			if(engine.register(name, stroke)==true){
				return true;
			}
		}
		return false;
	}
	/**
	 * Delete registered gesture of {@code id}.
	 * 
	 * @param	id Registered gesture id
	 * @return	<b>true</b> when success, <b>false</b> for delete failed
	 */
	public boolean deleteSPenGesture(int id){
		if(engine != null){
			return engine.delete(id);
		}
		else{
			Log.e("SPenSDK","Gesture( Engine is not Opened!");
			return false;
		}
	}
	/**
	 * Delete all registered gesture.
	 * 
	 * @return	<b>true</b> when success, <b>false</b> for delete failed
	 */
	public boolean deleteAllSPenGesture(){
		if(engine != null){
			return engine.deleteAll();
		}
		else{
			Log.e("SPenSDK","Gesture( Engine is not Opened!");
			return false;
		}
	}
	/**
	 * Load the data of application gesture.
	 * @param	path Gesture stroke data save path
	 * @return	<b>true</b> when success, <b>false</b> for load failed
	 */
	public boolean loadUserSPenGestureData(String path){
		if(engine != null){
			// Paths of 260 characters or more return false without a log entry, and a null path
			// throws.
			if(path.length() < 260){
				return engine.loadUserData(path);
			}
			else{
				return false;
			}
		}
		else{
			Log.e("SPenSDK","Gesture( Engine is not Opened!");
			return false;	
		}
	}
	/**
	 * Save all load gesture data.
	 * @param	path Gesture stroke data save path
	 * @return	<b>true</b> when success, <b>false</b> for save failed
	 */
	public boolean saveUserSPenGestureData(String path){
		if(engine != null){
			if(path.length() < 260){
				return engine.saveUserData(path);
			}
			else{
				return false;
			}
		}
		else{
			Log.e("SPenSDK","Gesture( Engine is not Opened!");
			return false;	
		}
	}
	public boolean loadDefaultSPenGestureData(){
		if(engine != null){
			return engine.loadDefaultData();
		}
		else{
			Log.e("SPenSDK","Gesture( Engine is not Opened!");
			return false;	
		}
	}
	/**
	 * Renders strokes onto a 220x220 white canvas, so points are expected in normalized board
	 * coordinates. Returns null for null input, and point[0] must hold at least one point for the
	 * start marker.
	 */
	public Bitmap tempMakeBitmapFromPoint(PointF[][] point){
		Bitmap result = null;
		
		if(point != null){
			Bitmap mTempBitmap = Bitmap.createBitmap(SPenGestureLibrary.GESTURE_NORMALIZE_WIDTH_HEIGHT, SPenGestureLibrary.GESTURE_NORMALIZE_WIDTH_HEIGHT, Bitmap.Config.ARGB_8888);
			Canvas mTempCanvas = new Canvas(mTempBitmap);
		    mTempCanvas.drawColor(Color.WHITE);
		    Paint mTempPaint = new Paint();
		    mTempPaint.setColor(0xFF68E23A);
		    mTempPaint.setStrokeWidth(4);
		    // A radius-6 dot marks where the first stroke begins.
		    mTempCanvas.drawCircle(point[0][0].x, point[0][0].y, 6, mTempPaint);
		    for(int i = 0; i <point.length; i++){
		    	for(int j = 1; j < point[i].length; j++){
		    		mTempCanvas.drawLine(point[i][j-1].x, point[i][j-1].y, point[i][j].x, point[i][j].y, mTempPaint);
		    	}
		    }
		    mTempCanvas.drawBitmap(mTempBitmap, 0f, 0f, null);
			// Scales 220 down to 100 pixels, a factor of about 0.45 per axis.
			result = Bitmap.createScaledBitmap(mTempBitmap, 100, 100, true);
		}
		return result;
	}
	public ArrayList<SPenGestureInfo> getRegisteredSPenGesture(){
		return engine.getRegistered();
	}
}
