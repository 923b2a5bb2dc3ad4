// Stand-in for the Samsung S-Pen SDK file helper, not served by any registry: a path is valid when the file
// exists.
package com.samsung.samm.lib.engine.util;

import java.io.File;

public class FileUtil {
    public static boolean isValidPath(String path) { return path != null && new File(path).exists(); }
}
