// Stand-in for AndEngine's HorizontalAlign. Alignment only changes drawing.
package org.andengine.util;

public enum HorizontalAlign {
    LEFT
}
