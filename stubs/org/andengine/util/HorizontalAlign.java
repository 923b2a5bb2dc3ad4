package org.andengine.util;

/**
 * Stand-in for AndEngine's HorizontalAlign. Alignment only changes drawing.
 */
public enum HorizontalAlign {
    LEFT
}
