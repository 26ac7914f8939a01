/*
 * Pairs the view and presenter interfaces of the finger settings screen. The presenter owns the
 * list of ActionSetting rows and turns clicks and results into view calls that open choosers,
 * refresh rows and send broadcasts.
 */
package com.rendanex.base.ui.home.finger;

import com.rendanex.base.model.ActionSetting;
import com.rendanex.base.ui.BaseView;
import com.rendanex.base.ui.Presenter;

import java.util.List;

public class FingerContract {

    interface FingerView extends BaseView {
        void notifyAllItems();

        void openAppChooser(int appId);

        void sendApplyBroadcast(String action);

        void openActionChooser(int actionCode);

        void refreshItem(int position);
    }

    interface FingerPresenter extends Presenter<FingerView> {

        List<ActionSetting> getActions();

        void onAppIconClick(int position);

        void onActionItemClick(int position);

        void loadActions();
    }
}
