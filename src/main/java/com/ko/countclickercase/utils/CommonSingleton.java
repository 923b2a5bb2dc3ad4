/*
 * Holds two process-wide boolean flags, ligtMode and showCaseDialog, both false until set; every
 * caller that goes through getInstance reads and writes the same object.
 */
package com.ko.countclickercase.utils;

public final class CommonSingleton {
    private static CommonSingleton sCommonSingleton;
    private boolean ligtMode = false;
    private boolean showCaseDialog = false;

    private CommonSingleton() {
    }

    public static CommonSingleton getInstance() {
        // The instance is created on the first call only, and later calls return that same object.
        if(sCommonSingleton == null) {
            sCommonSingleton = new CommonSingleton();
        }
        return sCommonSingleton;
    }

    public boolean isLigtMode() {
        return ligtMode;
    }

    public void setLigtMode(boolean ligtMode) {
        this.ligtMode = ligtMode;
    }

    public boolean isShowCaseDialog() {
        return showCaseDialog;
    }

    public void setShowCaseDialog(boolean showCaseDialog) {
        this.showCaseDialog = showCaseDialog;
    }
}
