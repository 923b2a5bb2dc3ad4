// Stand-in for the Samsung S-Pen SDK (sdraw) log helper, not served by any registry: formats and logs the message.
package com.samsung.sdraw;

import android.util.Log;

public class LogUtil {
    public static void log(String tag, String format, Object... args) {
        Log.d(tag, String.format(format, args));
    }
}
