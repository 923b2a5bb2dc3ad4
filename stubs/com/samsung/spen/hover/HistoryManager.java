// Stand-in for the Samsung S-Pen SDK interface HistoryManager (not served by any registry): compile-level only,
// the methods SettingViewManager overrides; the defaults are the members CanvasManager, HoverPointerManager and TouchManager call.
package com.samsung.spen.hover;

import android.os.Bundle;
import android.view.ViewGroup;
import com.samsung.spen.core.setting.SettingViewDelegate;
import com.samsung.spen.settings.SettingFillingInfo;
import com.samsung.spen.settings.SettingStrokeInfo;
import com.samsung.spen.settings.SettingTextInfo;
import com.samsung.spensdk.applistener.SettingFillingChangeListener;
import com.samsung.spensdk.applistener.SettingPresetChangeListener;
import com.samsung.spensdk.applistener.SettingStrokeChangeListener;
import com.samsung.spensdk.applistener.SettingTextChangeListener;
import com.samsung.spensdk.applistener.SettingViewChangeListener;
import com.samsung.spensdk.applistener.SettingViewShowListener;
import java.util.HashMap;

public interface HistoryManager {
    void bind(CanvasLayout settingState, CanvasInfo canvasInfo, SettingViewDelegate view);
    boolean attach(ViewGroup rootView, ViewGroup anchorView, ViewGroup customContainer, HashMap<String,Integer> intResources, HashMap<String,String> stringResources);
    boolean removeSettingView();
    boolean setDialogMode(boolean dialog);
    boolean setDialogPosition(int settingViewType, int x, int y);
    boolean isSettingViewVisible();
    boolean isSettingViewVisibleAt(int settingViewType);
    boolean showSettingViewAt(int settingViewType, boolean show);
    int getSettingViewSizeOption(int settingViewType);
    boolean setSettingViewSizeOption(int settingViewType, int option);
    boolean supportBeautifyStrokeSetting(boolean support);
    boolean isEnabled();
    void setEnabled(boolean enabled);
    boolean closeSettingView();
    int getSettingViewWidth();
    int getSettingViewHeight();
    boolean setColorPaletteState(int settingViewType, boolean isColorPaletteShow);
    boolean setPresetAddButton(boolean show);
    boolean setPresetFullToastPopUp(boolean isPopup);
    boolean maintainSettingPenColor(boolean maintain);
    boolean isMaintainSettingPenColor();
    SettingStrokeInfo getSettingViewStrokeInfo();
    boolean setSettingViewStrokeInfo(SettingStrokeInfo strokeInfo);
    void setPenSettingViewHeight(int height);
    SettingTextInfo getSettingViewTextInfo();
    boolean setSettingViewTextInfo(SettingTextInfo textInfo);
    SettingFillingInfo getSettingViewFillingInfo();
    boolean setSettingViewFillingInfo(SettingFillingInfo fillingInfo);
    void setViewShowListener(SettingViewShowListener listener);
    void setViewChangeListener(SettingViewChangeListener listener);
    void setStrokeChangeListener(SettingStrokeChangeListener listener);
    void setTextChangeListener(SettingTextChangeListener listener);
    void setFillingChangeListener(SettingFillingChangeListener listener);
    void setPresetChangeListener(SettingPresetChangeListener listener);
    SettingStrokeInfo getNextSettingViewStrokeInfo(boolean fromHead, boolean includeSetting, boolean setting);
    int getSettingViewPresetNum();
    SettingStrokeInfo getSettingViewPresetInfo(int index);
    boolean addSettingViewPresetInfo(SettingStrokeInfo strokeInfo, boolean temporal);
    boolean deleteSettingViewPresetInfo(int index, boolean temporal);
    boolean setPresetCustomDelete(boolean deleteOptionEnabled);
    Bundle getSharedPreferencesInfo();
    default void onCanvasModeChanged() {}
    default SettingStrokeInfo getStrokeInfo() { return getSettingViewStrokeInfo(); }
    default SettingFillingInfo getFillingInfo() { return getSettingViewFillingInfo(); }
    default SettingTextInfo getTextInfo() { return getSettingViewTextInfo(); }
    default boolean b() { return isSettingViewVisible(); }
    default boolean c() { return false; }
    default void d() { closeSettingView(); }
}
