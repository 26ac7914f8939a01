/*
 * Applies panel setting changes from the screen to the Setting object taken from
 * Setting.getSetting at construction. Each update or toggle changes one field and saves at once.
 * It then redraws the matching control, broadcasts an action string, or does both. attachView must
 * run before any update, since every update calls the view. The wallpaper result goes to AppPrefs
 * rather than to Setting.
 */
package com.rendanex.base.ui.home.panel;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.rendanex.base.AppPrefs;
import com.rendanex.base.model.Setting;

public class PanelPresenterImpl implements PanelContract.PanelPresenter {
    private PanelContract.PanelView view;
    private Setting setting;

    public PanelPresenterImpl() {
        this.setting = Setting.getSetting();
    }

    private void handleWallpaperResult(int resultCode, Bundle data) {
        if (resultCode == Activity.RESULT_OK) {
            // The path from the crop screen is stored and the custom background is turned on.
            // Nothing is redrawn or broadcast here.
            String path = data.getString("arg_wallpaper_path");
            AppPrefs.getInstance().setBackgroundPath(path);
            AppPrefs.getInstance().enableCustomBackground();
        }
    }

    @Override
    public void destroy() {

    }

    @Override
    public void updateThick(int progress) {
        setting.setThick(progress);
        setting.save();
        // Thickness, height and margin all send the same size broadcast, so receivers cannot tell
        // which value changed.
        view.sendUpdateBroadcast("update_panel_size");
    }

    @Override
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 1010:
                // Only request code 1010, which the fragment uses for the crop screen, is handled.
                // A result with no Intent passes a null Bundle.
                handleWallpaperResult(resultCode, data == null ? null : data.getExtras());
                break;
        }
    }

    @Override
    public void attachView(PanelContract.PanelView view) {
        this.view = view;
    }

    @Override
    public Setting getSetting() {
        return setting;
    }

    @Override
    public void updateHeight(int progress) {
        setting.setHeight(progress);
        setting.save();
        view.sendUpdateBroadcast("update_panel_size");
    }

    @Override
    public void toggleVibration() {
        // The vibration and full screen toggles only redraw their checkbox and send no broadcast.
        setting.setVibration(!setting.isVibration());
        setting.save();
        view.bindVibration();
    }

    @Override
    public void updateMargin(int progress) {
        setting.setMargin(progress);
        setting.save();
        view.sendUpdateBroadcast("update_panel_size");
    }

    @Override
    public void toggleFullScreen() {
        setting.setFullScreen(!setting.isFullScreen());
        setting.save();
        view.bindFullScreen();
    }

    @Override
    public void updateOpacity(int progress) {
        setting.setOpacity(progress);
        setting.save();
        view.sendUpdateBroadcast("update_panel_opacity");
    }

    @Override
    public void toggleLeft() {
        // Each side toggle sends the same action, and the broadcast does not say which side
        // changed.
        setting.setLeft(!setting.isLeft());
        setting.save();
        view.bindPanelLeft();
        view.sendUpdateBroadcast("update_panel_active_status");
    }

    @Override
    public void toggleRight() {
        setting.setRight(!setting.isRight());
        setting.save();
        view.bindPanelRight();
        view.sendUpdateBroadcast("update_panel_active_status");

    }

    @Override
    public void toggleBottom() {
        setting.setBottom(!setting.isBottom());
        setting.save();
        view.bindPanelBottom();
        view.sendUpdateBroadcast("update_panel_active_status");
    }

    @Override
    public void onBackgroundClick() {
        view.openBackgroundPicker();
    }

    @Override
    public void updateColor(int color) {
        setting.setColor(color);
        setting.save();
        view.bindColor();
        view.sendUpdateBroadcast("update_panel_color");
    }
}
