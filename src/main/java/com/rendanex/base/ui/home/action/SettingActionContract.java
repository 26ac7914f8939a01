/*
 * Pairs the interfaces through which the settings presenter and its fragment talk. The presenter
 * takes clicks by row position, and the view opens the pickers, redraws rows and sends the update
 * broadcast.
 */
package com.rendanex.base.ui.home.action;

import com.rendanex.base.model.ActionSetting;
import com.rendanex.base.ui.BaseView;
import com.rendanex.base.ui.Presenter;

import java.util.List;

public class SettingActionContract {

    interface ActionPresenter extends Presenter<ActionView> {
        void loadActions();

        List<ActionSetting> getActions();

        void onAppIconClicked(int position);

        void onActionItemClicked(int position);
    }

    interface ActionView extends BaseView {
        void openChooseAction(int actionCode);

        void notifyItemChanged(int position);

        void notifyAllItemsChanged();

        void sendBroadcastApplySetting(String action);

        void openChooseApp(int appId);
    }
}
