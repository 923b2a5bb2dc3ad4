// Stand-in for the Samsung S-Pen SDK (sdraw) logger, not served by any registry: formats and logs the message.
package com.samsung.sdraw;

import android.util.Log;

public class Logger {
    public static void log(String format, Object... args) {
        Log.d("sdraw", String.format(format, args));
    }
}
