/*
 * Defines the view and presenter interfaces of the panel settings screen. The presenter changes
 * the shared Setting object. The view redraws one control per bind method and sends broadcasts
 * named by action strings. The update methods take seek bar progress values, and updateColor takes
 * the picker's color code.
 */
package com.rendanex.base.ui.home.panel;

import com.rendanex.base.model.Setting;
import com.rendanex.base.ui.BaseView;
import com.rendanex.base.ui.Presenter;

public class PanelContract {
    interface PanelView extends BaseView {
        void bindVibration();

        void sendUpdateBroadcast(String action);

        void bindFullScreen();

        void bindPanelLeft();

        void bindPanelRight();

        void bindPanelBottom();

        void openBackgroundPicker();

        void bindColor();
    }

    interface PanelPresenter extends Presenter<PanelView> {
        void updateThick(int progress);

        Setting getSetting();

        void updateHeight(int progress);

        void toggleVibration();

        void updateMargin(int progress);

        void toggleFullScreen();

        void updateOpacity(int progress);

        void toggleLeft();

        void toggleRight();

        void toggleBottom();

        void onBackgroundClick();

        void updateColor(int color);
    }
}
