// Stand-in for the Samsung S-Pen SDK interface SettingViewDelegate (not served by any registry): compile-level only,
// the setting view calls SettingViewManager makes.
package com.samsung.spen.core.setting;

import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;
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

public interface SettingViewDelegate {
    boolean onAddSettingViewPresetInfo(SettingStrokeInfo strokeInfo, boolean temporal);
    boolean onCloseSettingView();
    boolean onCreateSettingView(Context context, String settingName, HashMap<String,Integer> intResources, HashMap<String,String> stringResources);
    boolean onDeleteSettingViewPresetInfo(int index, boolean temporal);
    SettingStrokeInfo onGetNextSettingViewStrokeInfo(boolean fromHead, boolean includeSetting, boolean setting);
    ViewGroup onGetSettingView();
    SettingFillingInfo onGetSettingViewFillingInfo();
    int onGetSettingViewHeight();
    SettingStrokeInfo onGetSettingViewPresetInfo(int index);
    int onGetSettingViewPresetNum();
    Bundle onGetSettingViewSharedPreferencesInfo();
    int onGetSettingViewSizeOption(int settingViewType);
    SettingStrokeInfo onGetSettingViewStrokeInfo();
    SettingTextInfo onGetSettingViewTextInfo();
    int onGetSettingViewWidth();
    boolean onIsMaintainSettingPenColor();
    boolean onIsSettingViewVisible();
    boolean onIsSettingViewVisible(int settingViewType);
    boolean onMaintainSettingPenColor(boolean maintain);
    void onSaveCurrentSetting();
    boolean onSetDisplayPresetFullToastPopUp(boolean isPopup);
    void onSetOnSCanvasLayoutFillingSettingListener(SettingFillingChangeListener listener);
    void onSetOnSCanvasLayoutPenEraserSettingListener(SettingStrokeChangeListener listener);
    void onSetOnSCanvasLayoutSettingViewChangeListener(SettingViewChangeListener listener);
    void onSetOnSCanvasLayoutSettingViewShowListener(SettingViewShowListener listener);
    void onSetOnSCanvasLayoutTextSettingListener(SettingTextChangeListener listener);
    void onSetOnSettingViewPresetChangeListener(SettingPresetChangeListener listener);
    void onSetPenSettingViewHeight(int height);
    boolean onSetPresetAddButton(boolean show);
    void onSetSettingView(ViewGroup settingContainer, ViewGroup anchorView);
    boolean onSetSettingViewColorPalletState(int settingViewType, boolean isColorPaletteShow);
    void onSetSettingViewDialogType(boolean dialogMode);
    void onSetSettingViewDialogTypePosition(int settingViewType, int x, int y);
    boolean onSetSettingViewFillingInfo(SettingFillingInfo fillingInfo);
    boolean onSetSettingViewPresetCustomDelete(boolean deleteOptionEnabled);
    boolean onSetSettingViewSizeOption(int settingViewType, int option);
    boolean onSetSettingViewStrokeInfo(SettingStrokeInfo strokeInfo);
    boolean onSetSettingViewTextInfo(SettingTextInfo textInfo);
    boolean onShowSettingView(int settingViewType, boolean show);
    boolean onSupportBeautifyStrokeSetting(boolean support);
}
