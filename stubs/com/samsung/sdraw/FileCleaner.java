// Stand-in for the Samsung S-Pen SDK (sdraw) file cleaner, not served by any registry: deletes the file.
package com.samsung.sdraw;

import java.io.File;

public class FileCleaner {
    public static void delete(String path) {
        new File(path).delete();
    }
}
