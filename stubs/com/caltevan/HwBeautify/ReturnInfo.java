// Stand-in for the result object of the HwBeautify native library (CBJni, not in the repo): the fields
// BeautifyManager reads.
package com.caltevan.HwBeautify;

public class ReturnInfo {
    public int resultValue, contourNum, retOffsetX;
    public short retUnicodeNum, retOffsetY;
}
