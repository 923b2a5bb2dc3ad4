/*
 * Static Java front to a native engine whose library is loaded once, when the class is
 * initialised. Each cb method forwards its arguments unchanged to a native counterpart, and some
 * also keep state or log. A static flag records whether the engine is up: cbInitEngine sets it on
 * a zero return and cbCloseEngine clears it. The drawing calls write their output into a
 * caller-supplied int array bounded by arraySize, and cast the native Object they get back to
 * ReturnInfo.
 */
package com.caltevan.HwBeautify;

import android.content.res.AssetManager;
import android.util.Log;

public class BeautifyNative 
{
	/**
	 * The load error is caught and logged, so the class still initialises, but any later native
	 * call then throws UnsatisfiedLinkError.
	 */
	static
	{
		try 
		{
			System.loadLibrary("CBJni");
		} catch (UnsatisfiedLinkError e) {
			Log.e("CB::BeautifyNative", "WARNING: Could not load libjni_secime natives");
		}		
	}
	
	/**
	 * Plain static field, shared by every caller; only cbInitEngine and cbCloseEngine write it.
	 */
	private static boolean engineInitialized = false;
	
	public static boolean cbIsEngineinitialized()
	{
		return engineInitialized;
	}
	
	public static int cbInitEngine()
	{
		int retValue = 0;
		retValue = nativeCBInitEngine();
		// Only a zero return counts as success; any other value leaves the flag false, so
		// cbIsEngineinitialized keeps reporting false.
		if(retValue == 0)
		{
			engineInitialized = true;
		}
		return retValue;
	}
	public static void cbCloseEngine()
	{
		nativeCBCloseEngine();
		// The native close returns nothing, so the flag is cleared unconditionally once that call
		// comes back.
		engineInitialized = false;
	}
	public static int cbSetPDBSize(int size)
	{
		return nativeCBSetPDBSize(size);
	}
	public static int cbSetGHBSize(int size)
	{
		return nativeCBSetGHBSize(size);
	}
	public static int cbLoadPDB(int size, byte[] dataBuffer)
	{
		return nativeCBLoadPDB(size, dataBuffer);
	}

	public static int cbLoadGHB(int size, byte[] dataBuffer)
	{
		return nativeCBLoadGHB(size, dataBuffer);
	}
	
	public static int cbLoadPDBEx(AssetManager mgr)
	{
		return nativeCBLoadPDBEx(mgr);
	}
	
	public static int cbLoadGHBEx(AssetManager mgr)
	{
		return nativeCBLoadGHBEx(mgr);
	}
	
	/**
	 * Set canvas width and height and the display density in dots per centimetre
	 */
	public static int cbSetRect(int width, int nHeight, int ncm)
	{
		return nativeCBSetCbRect(width, nHeight, ncm);
	}
	
	public static int cbSetSlantValue(int nSlantValue)
	{
		return nativeCBSetSlantValue(nSlantValue);
	}

	public static int cbSetStyle(int nStyle)
	{
		return nativeCBSetStyle(nStyle);
	}
	
	public static int cbSetStyleParam(int styleParamIndex, int nValue)
	{
		return nativeCBSetStyleParam(styleParamIndex, nValue);
	}
	
	/**
	 * The sixteen values pass through by position in the declared order, so a caller that swaps
	 * two ints gets no error, only a different layout.
	 */
	public static int cbSetLayout(int charHeight,     int charWidth,
								  int xInterval,      int yInterval,
								  
								  int layoutWidth,    int layoutHeight,
								  
								  int marginLeft,     int marginTop,
								  int marginRight,    int marginBottom,
								  
								  int topDownFlag,    int leftRightFlag,	//垂直、水平

								  int pWidth,         int pHeight,

								  int beginX,         int beginY)			//起始点
	{	return nativeCBSetLayout(
									charHeight,     charWidth,
									xInterval,      yInterval,
									
									layoutWidth,    layoutHeight,
									
									marginLeft,     marginTop,
									marginRight,    marginBottom,
									
									topDownFlag,    leftRightFlag,	//垂直、水平
									
									pWidth,         pHeight,

									beginX,         beginY);		//起始点
	}
	
	/**
	 * Synchronized on the BeautifyNative class object, so no two stroke calls ever overlap; the
	 * other native calls are not locked against it. A null result passes through the cast, while
	 * any other type would throw ClassCastException.
	 */
	public static synchronized ReturnInfo  cbBeautifyStrokes(int pointData[], int nPoints, int outx[], int arraySize)
	{
		return (ReturnInfo)nativeCBBeautifyStrokes(pointData, nPoints, outx, arraySize);
	}
	
	/**
	 * Same argument shape as cbBeautifyStrokes, but with no lock.
	 */
	public static ReturnInfo cbRealtimeDraw(int pointData[], int nPoints, int outx[], int arraySize)
	{
		return (ReturnInfo)nativeCBRealtimeDraw(pointData, nPoints, outx, arraySize);
	}
	
	/**
	 * textData holds one int per character code, and nCharNum says how many to read.
	 */
	public static ReturnInfo  cbBeautifyText(int  textData[],
								    int    nCharNum,         
								    int    externOffset,
								    
								    int    charWidth,        //字符宽度
								    int    charHeight,	     //字符高度
								  
			                        int    outx[], 
								    int arraySize)
	{
		return (ReturnInfo) nativeCBBeautifyText(textData, nCharNum, externOffset, charWidth, charHeight,  outx, arraySize);
	}
	
	public static int  cbGetSlantDirection()
	{
		return nativeCBGetSlantDir();
	}
	
	public static int  cbGetStyleParam(int styleId, int param_id)
	{
		return nativeCBGetStyleParam(styleId, param_id);
	}
	
	/**
	 * The logging reads param[0] to param[5], so the array must hold at least six entries or an
	 * ArrayIndexOutOfBoundsException follows the native call.
	 */
	public static int  cbGetStyleParams(int style_id, int[] param)
	{
		int ret = nativeCBGetStyleParams(style_id, param);

		Log.d("CB::BeautifyNative", "cbGetStyleParams, styleId = " + style_id);
		Log.d("CB::BeautifyNative", "cbGetStyleParams, Caoshu = " + param[0] + ",bimai = " + param[1]
				+ ",qingbi = " + param[2] + ",lianmian = " + param[3] + ",kuandu = " + param[4]
				+ ",yiyang = " + param[5]);
		return ret;
		
	}

	/**
	 * Package-private natives, bound by their JNI names to the library loaded above.
	 */
	static native int    nativeCBInitEngine();
	static native void    nativeCBCloseEngine();
	
	static native int    nativeCBSetPDBSize(int size);
	static native int    nativeCBSetGHBSize(int size);
	static native int    nativeCBLoadPDB(int pdbLen, byte[] pdbData);
	static native int    nativeCBLoadGHB(int ghbLen, byte[] ghbData);
	/**
	 * Declared as Object; the AssetManager passed by cbLoadPDBEx or cbLoadGHBEx arrives here.
	 */
	static native int    nativeCBLoadPDBEx(Object mgr);
	static native int    nativeCBLoadGHBEx(Object mgr);
	static native int    nativeCBSetCbRect(int width, int height, int ncm);
	
	static native int    nativeCBSetSlantValue(int slandValue);

	static native int    nativeCBSetStyle(int style);
	
	static native int    nativeCBSetStyleParam(int paramType, int paramValue);
	
	static native int    nativeCBSetLayout(
			                                int charHeight,     int charWidth,
										    int xInterval,      int yInterval,
										  
										    int layoutWidth,    int layoutHeight,
										  
										    int marginLeft,     int marginTop,
										    int marginRight,    int marginBottom,
										  
										    int topDownFlag,    int leftRightFlag, //垂直、水平
										
			                                int pWidth, int pHeight,
										
										    int beginX, 		int beginY); //起始点
	
	static native Object  nativeCBBeautifyStrokes(int[] x, int nPoints, int[] out, int arraySize);

	static native Object  nativeCBRealtimeDraw(int[] x, int nPoints, int[] out, int arraySize);
	
	static native Object  nativeCBBeautifyText(int  uncodeAr[],
		      
								    int    nCharNum,		  //字符个数
								    int    externOffset,
								    
								    int    charWidth,        //字符宽度
								    int    charHeight,	     //字符高度
								  
								    int    outx[], 
								    int arraySize);
	
	static native int  nativeCBGetSlantDir();
	
	static native int  nativeCBGetStyleParam(int style_id, int param_id);

	static native int  nativeCBGetStyleParams(int style_id, int[] param);
}
