package com.caltevan.HwBeautify;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.RectF;
import android.util.DisplayMetrics;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.util.Vector;

/**
 * Wraps the native engine. It turns float strokes and text into int arrays, calls the engine, and
 * converts the contour output into a Path.
 */
public class BeautifyManager {
    /**
     * Static and shared by all instances: the last constructor given a Context wins, and
     * initEngineWithPdb reads it.
     */
    private static Context context;
    private static String logTag = "CB::BeautifyManager";
    private static boolean debugLogPoints = true;

    public static int CANVAS_WIDTH = 0;
    public static int CANVAS_HEIGHT = 0;
    public int[] mContourResult = null;
    
    public int   mContourNum = 0;
    
    /**
     * Starts engine setup on a background thread, which uses the static context set by an earlier
     * constructor. Any exception from the setup is caught and dropped.
     */
    public BeautifyManager() {

        new Thread(new Runnable() {

            public void run()
            {
                try {
                   		initEngineWithPdb();
                    }
                    catch (Exception e){

                    }
   	            }
        }).start();
    }

    public BeautifyManager(Context context) {
        this.context = context;

        new Thread(new Runnable() {

            public void run()
            {
                try {
                	
                	// The flag reflects only cbInitEngine's result, not whether the PDB loaded.
                	if (false == BeautifyNative.cbIsEngineinitialized())
                	{
                		initEngineWithPdb();
                	}
	                
                    }
                    catch (Exception e){

                    }
                }
        }).start();
    }

    /**
     * Init the engine with the data in pdb
     */
    private static void initEngineWithPdb(){
        // The engine is initialised before the PDB load and cbSetRect.
        BeautifyNative.cbInitEngine();

        InputStream ins = null;
        byte PdbByte[] = null;
        AssetManager mgr = context.getAssets();

        try {
            android.content.res.AssetManager.AssetInputStream ais;
            ais = (android.content.res.AssetManager.AssetInputStream)mgr.open("ChnTrial.pdb");
            ins = ais;
            // available() is taken as the full asset length and sizes the buffer.
            int insLen = ins.available();
            PdbByte = getByteFromInputStream(ins, insLen);
            BeautifyNative.cbLoadPDB(PdbByte.length, PdbByte);
        } catch (Exception e) {
            // The classpath fallback runs only when the asset never opened. If it opened but
            // reading or loading failed, no fallback happens.
            if (ins == null)
            {
                URL fileUrl = BeautifyManager.class.getResource("/resource/ChnTrial.pdb");
                try {
                    if (fileUrl != null) {
                        ins = fileUrl.openStream();
                        int insLen = ins.available();
                        PdbByte = getByteFromInputStream(ins, insLen);
                        BeautifyNative.cbLoadPDB(PdbByte.length, PdbByte);
                    }
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
        }
        DisplayMetrics dm = new DisplayMetrics();
        dm = context.getResources().getDisplayMetrics();
        int dpi = dm.densityDpi;
        // 2.54 cm per inch: 320 dpi gives 125.98, passed as 125 dots per cm.
        float dpcm = dpi/(float)2.54;
        // These static sizes are 0 unless assigned before this thread runs.
        BeautifyNative.cbSetRect(CANVAS_WIDTH, CANVAS_HEIGHT, (int)dpcm);
    }

    /**
     * pWidth and pHeight come from the static CANVAS_WIDTH and CANVAS_HEIGHT, not from the
     * parameters. Arguments go by position into cbSetLayout(charHeight, charWidth, ...).
     */
    public void setBeautifyTextLayout(int canvasWidth, int canvasHeight) {
        // Calculate the layout
        int charHeight    =         (int) (canvasHeight * 0.125);
        // With an 800-wide canvas this is 100, and xInterval is 240.
        int charWidth     =         (int) (canvasWidth * 0.125);
        int xInterval     =         (int) (canvasWidth * 0.3);

        int pWidth        =         BeautifyManager.CANVAS_WIDTH;
        int pHeight       =         BeautifyManager.CANVAS_HEIGHT;

        BeautifyNative.cbSetLayout(
                canvasWidth, canvasHeight,
                charHeight, canvasWidth,
                charWidth, xInterval,
                canvasHeight, canvasWidth,
                canvasHeight, canvasWidth,
                0, 0,
                pWidth, pHeight,
                        0, 0);
    }

    /**
     * Get data from pointArray
     *
     * @param pointArray
     *          point values, stored in the format of
     *          x(1), y(1), x(2), y(2) ......
     * @return int[]  data
     *          the values truncated to int, in the same order
     */
    public int[] getDataFromPointArray(Vector<Float> pointArray) {
        int [] data = new int[pointArray.size()];
        Log.v(logTag, "[getDataFromPointArray] pointNum is="+pointArray.size());

        for (int i=0; i < pointArray.size(); i++) {
            // intValue truncates toward zero, so 12.9 becomes 12 and -0.5 becomes 0.
            data[i] = pointArray.get(i).intValue();
        }
        if (debugLogPoints) {
            // With an odd count, the last value is returned but not logged.
            int pointNum = data.length/2;
            for (int i = 0; i < pointNum; i++) {
                Log.d(logTag, "data[" + i + "]= [" + data[2*i] + ", " + data[2*i+1] + "]");

            }
        }
        return data;
    }


    /**
     * Unlike createHTHPathFromPointArray, this runs without the instance lock and without an
     * empty-input check. It returns an empty path unless the engine reports 0.
     */
    public Path createRealTimePathFromPointArray(int[] data){
        int resultValue = -1;
        Path pathResult = new Path();
        int dataLength = 65536;

        Log.v("devuser","call in the realtime");

        int pointNum = data.length/2;
        int []  pointArrayInt = new int[65536];
        int contoursLen = 65536;
        // The engine writes contour data into pointArrayInt; dataLength tells it the capacity.
        ReturnInfo rd = BeautifyNative.cbRealtimeDraw(data, pointNum, pointArrayInt, dataLength);

        if (rd != null)
        {
                resultValue = rd.resultValue;
                Log.v(logTag, "[createHTHPathFromPointArray]resultValue = " + resultValue);

                // contourNum is used as the count of ints handed to getPathFromContourData.
                contoursLen = rd.contourNum;
                Log.v(logTag, "[createHTHPathFromPointArray]contourNum = " + contoursLen);
        }

        if (resultValue == 0){
            pathResult = getPathFromContourData(pointArrayInt, contoursLen);

            mContourNum = contoursLen;
            mContourResult = pointArrayInt;
        }
        return pathResult;
    }
    
    
    /**
     * Create scribed/beautified path from data
     *
     * @param data
     *          point int array
     * @see #getDataFromPointArray(Vector)
     * @return Path
     *
     */
    public Path createHTHPathFromPointArray(int[] data) {
        
    	//创建手写轨迹,需要利用返回的轨迹来构建轨迹
    	synchronized(this)    	
    	{
	    	// Holding the instance lock keeps mContourNum and mContourResult updated as a pair
	    	// across calls of this method.
	    	int resultValue = -1;
	        Path pathResult = new Path();
	        Log.v(logTag, "call in the createHTHPathFromPointArray");

	        int pointNum = data.length/2;
	        int dataLength = 65536;
	        int []  pointArrayInt = new int[65536];
	        int contoursLen = 65536;
	        Log.v(logTag, "[createHandwritePathFromPointArray] pointNum is=" + pointNum);
	        // Empty input returns an empty path without calling the engine.
	        if (pointNum == 0)
	        {
	        	return pathResult;
	        }
	        
	        ReturnInfo rd = BeautifyNative.cbBeautifyStrokes(data, pointNum, pointArrayInt, dataLength);
	        if(rd != null)
	        {
	                resultValue = rd.resultValue;
	                Log.v(logTag, "[createHTHPathFromPointArray]resultValue = " + resultValue);
	                
	                contoursLen = rd.contourNum;
	                Log.v(logTag, "[createHTHPathFromPointArray]contourNum = " + contoursLen);
	        }

	        if (resultValue == 0)
	        {
	            pathResult = getPathFromContourData(pointArrayInt, contoursLen);
	            
	            mContourNum = contoursLen;
	            // This stores the whole 65536-entry buffer; mContourNum says how much of it to
	            // read.
	            mContourResult = pointArrayInt;
	        }

	        return pathResult;
    	}
    }


    //创建文字美化后的轨迹
    public Path createTTHPathFromUnicodeArray(int[] uc) {
        int resultValue = -1;
        Path pathResult = new Path();
        if (uc == null) {
            return pathResult;
        }

        // Text output gets a buffer of 262144 ints.
        int dataLength = 256 * 1024;
        int[] pointArrayInt = new int[dataLength];
        int contoursLen = dataLength;

        int txtNum = uc.length;
        int ExternOffset = 1;
        // A fixed 56 by 56 character size is passed to the engine.
        int charWidth = 56;
        int charHeight = 56;

        ReturnInfo rd = BeautifyNative.cbBeautifyText(uc, txtNum, ExternOffset, charWidth,charHeight,pointArrayInt, dataLength);
        if(rd != null) {
            resultValue = rd.resultValue;
            Log.v(logTag, "[beautifyText]resultValue = " + resultValue);
            contoursLen = rd.contourNum;
            Log.v(logTag, "[beautifyText]contourNum = " + contoursLen);
            // These extra results are only logged.
            short unusedCodeNum = rd.retUnicodeNum;
            Log.v(logTag, "[beautifyText]retUnicodeNum = " + unusedCodeNum);
            int offsetX = rd.retOffsetX;
            short offsetY = rd.retOffsetY;
            Log.v(logTag, "[beautifyText]retOffsetX = " + offsetX + ", retOffsetY = " + offsetY);
        }

        if (resultValue == 0) {
            pathResult = getPathFromContourData(pointArrayInt, contoursLen);
        }

        return pathResult;
    }

    /**
     * Get path form contourData
     *
     * @param
     *          contourData:        point int array, stored in the format of "x1,y1,x2,y2,x3..."
     *          contourPointsNum:   array len
     *          0xffff,0x0 closes the current contour, 0xffff,0xffff ends the data
     * @return Path
     *
     */
    public Path getPathFromContourData(int[] contourData, int contourPointsNum) {
        Log.v(logTag, "Enter into the getPathFromContourData");
        Log.v(logTag, "[getPathFromContourData] contourPointsNum=" + contourPointsNum);
        int i=0;
        int j=0;
        Point contourPoints[]= new Point[contourPointsNum];
        Log.v(logTag, "create contourPoints");
        // Points are allocated once and reused across contours via set(). Only half of them can be
        // filled, since the data holds pairs.
        while(i < contourPointsNum){
            contourPoints[i] = new Point(0,0);
            i++;
        }
        Log.v(logTag, "End the contourPoints");
        Path pathResult = new Path();
        Log.v(logTag, "create pathResult");
        pathResult.rewind();
        i=0;
        boolean statusFlag = true;
        Log.v(logTag, "[getPathFromContourData] Begin to enter the while");
        while(statusFlag){
            // create the bezier point
            BasicBezier BezierContour = new BasicBezier();
            j=0;
            // stop at 0xffff,0xffff or at the end of the data
            while(i+1<contourPointsNum){
                if (contourData[i] == 0xffff && contourData[i+1] == 0xffff){
                    statusFlag = false;
                    break;
                }else if(contourData[i] == 0xffff && contourData[i+1] == 0x0){
                    // Create one contour, reset to 0 for start a new one
                    BezierContour.clearPath();
                    // Only the first j points belong to this contour; later slots may still hold
                    // earlier contours' values.
                    BezierContour.setBezierContour(contourPoints, j);
                    pathResult.addPath(BezierContour.getPath());
                    i=i+2;
                    break;
                }
                else{
                    contourPoints[j].set(contourData[i], contourData[i+1]);
                    j++;
                    i=i+2;
                }
            }
            // Ends the outer loop when data runs out, including on an odd trailing int.
            if (i + 1 >= contourPointsNum) {
                statusFlag = false;
            }
        }
        return pathResult;
    }


    /**
     * Convert a String to Unicode
     *
     * @param str
     *          The string converted to unicode
     * @return int[], unicode values in Integer
     *
     */
    public int[] readUnicodeArrayFromString(String str) {
        Log.v(logTag, "[readUnicodeArrayFromString] str = " + str + ", length = " + str.length());
        byte[] bytes = null;
        try {
            // Java's "UTF-16" writes big-endian with a two-byte byte-order mark first.
            bytes = str.getBytes("UTF-16");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        
        return unicodeByteArrayToIntArray(bytes);
    }

    /**
     * Convert unicode byte array to int array
     *
     * @param bytes
     *          bytes data converted to unicode
     * @return int[], unicode byte in Integer
     *
     */
    public int[] unicodeByteArrayToIntArray(byte[] bytes) {
        Log.v(logTag, "[unicodeByteArrayToIntArray] begin to call unicodeByteArrayToIntArray");
        if (bytes != null) {
            // Subtracting 2 skips the byte-order mark. A single character gives 4 bytes and 1 int;
            // an empty string gives no bytes and no ints.
            int intLen = Math.max(0, (bytes.length - 2)/2);
            int[] UnicodeIntArray = new int[intLen];
            Log.v(logTag, "[unicodeByteArrayToIntArray] intLen:" + intLen);
            for (int i = 0; i < intLen; i++) {
                UnicodeIntArray[i] = 0;
                int num1 = bytes[2*i+3];
                int num2 = bytes[2*i+2];

                // Maps signed bytes to 0..255, so -1 becomes 255.
                if (num1 < 0) {
                    num1 = 256 + num1;
                }
                if (num2 < 0) {
                    num2 = 256 + num2;
                }

                // The first byte of each pair is the high one: 'A' arrives as 00 41 and is stored
                // as 0x41. Surrogate pairs yield two entries.
                UnicodeIntArray[i] =  num2*256 + num1;
            }
            for (int i = 0; i < intLen; i++) {
                Log.v(logTag, "[unicodeByteArrayToIntArray] UnicodeIntArray[" + i + "] = " + String.format("0x%x", UnicodeIntArray[i]));
            }
            return UnicodeIntArray;
        }
        Log.v(logTag, "[unicodeByteArrayToIntArray] bytes is null");
        // A null result makes createTTHPathFromUnicodeArray return an empty path.
        return null;
    }

    /**
     * Read data from file to byte[]
     *
     * @param ins
     * @param size
     *          size refer to the length of array
     * @return byte[]
     *
     */
    public static byte[] getByteFromInputStream(InputStream ins, int size) {
        // The array length is fixed by size. Bytes that never arrive stay zero.
        byte[] resultNew = new byte[size];
        boolean isRun = true;
        int offset = 0;
        // will read the data here.
        if (ins != null) {
            try {
                while (isRun && offset < size) {
                    // Each read goes on where the last one stopped, and the loop ends at end of
                    // stream or when the array is full.
                    int readSize = ins.read(resultNew, offset, size - offset);

                    if (readSize == -1) {
                        isRun = false;
                    } else {
                        offset += readSize;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // The stream is always closed here, even after a read exception.
                try {
                    //End of Stream
                    ins.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }
        } else {
            return null;
        }

        Log.v(logTag, "[getByteFromInputStream] byte lenght:" + resultNew.length);
        return resultNew;

    }
    /**
     * Create bmp from the path
     *
     * @param path
     * @param paint
     * @default The bmp with 4 channels  ARGB_8888
     * @return Bitmap
     *
     */
    public Bitmap createBmpFromPath(Path path, Paint paint) {
        RectF bounds = new RectF();
        // The bounds are truncated to int, and each size is at least 1, so an empty path gives an
        // empty 1 by 1 bitmap.
        path.computeBounds(bounds, true);
        Canvas canvas = new Canvas();
        int width = Math.max(1, (int) bounds.width());
        int height = Math.max(1, (int) bounds.height());
        Log.v(logTag, "Width = " + width + ", Heigth = " + height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        canvas = new Canvas(bitmap);
        // This moves the caller's path in place to the origin.
        path.offset(-bounds.left, -bounds.top);
        // Draw path on the canvas
        canvas.drawPath(path, paint);
        return bitmap;
    }
}
