/*
 * Holds the finger ActionSetting list and reacts to the fragment's events. loadActions refills the
 * list in place, so the adapter built over getActions sees the new rows. A click first records
 * which row was clicked and then opens a chooser. The matching result handler writes the choice
 * into that row, saves it, refreshes the row and broadcasts update_event_setting. Choosing the app
 * action leads straight into the app chooser, and its result lands in the same row.
 */
package com.rendanex.base.ui.home.finger;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.rendanex.base.datasource.ActionDataSource;
import com.rendanex.base.model.Action;
import com.rendanex.base.model.ActionSetting;
import com.rendanex.base.model.AppElement;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class SettingFingerPresenter implements FingerContract.FingerPresenter {
    private FingerContract.FingerView view;
    /**
     * This list is created once and only cleared and refilled, never replaced, because the adapter
     * keeps a reference to it.
     */
    private List<ActionSetting> actions = new ArrayList<>();
    /**
     * Set by onActionItemClick and onAppIconClick. Both result handlers update the row at this
     * index.
     */
    private int selectedPosition;
    private ActionDataSource actionRepository;

    public SettingFingerPresenter(ActionDataSource actionRepository) {
        this.actionRepository = actionRepository;
    }

    private void updateActionFromResult(Bundle b) {
        if (b != null) {
            Action action = b.getParcelable("arg_action_event");

            if (action != null) {
                // selectedPosition is not checked against the list size, so the list must not have
                // shrunk since the click.
                ActionSetting as = actions.get(selectedPosition);
                as.setActionCode(action.getActionCode());
                as.save();
                view.refreshItem(selectedPosition);
                view.sendApplyBroadcast("update_event_setting");
                // An app action needs an app to be picked next
                if(action.getActionCode() == Action.ACTION_APP){
                    // Passes app id 0 to the chooser and leaves selectedPosition unchanged, so the
                    // app result updates this same row.
                    view.openAppChooser(0);
                }
            }
        }
    }

    private void updateAppFromResult(Bundle b) {
        if (b != null) {
            AppElement appElement = b.getParcelable("arg_app_element");
            if (appElement != null) {
                ActionSetting as = actions.get(selectedPosition);
                as.setAppElement(appElement);
                // The row keeps both the element and its id. onAppIconClick later reads the id
                // back as the chooser's argument.
                as.setAppId(appElement.getId());
                as.save();
                view.refreshItem(selectedPosition);
                view.sendApplyBroadcast("update_event_setting");
            }
        }
    }

    @Override
    public void destroy() {

    }

    @Override
    public void onActionItemClick(int position) {
        selectedPosition = position;
        view.openActionChooser(actions.get(position).getActionCode());
    }

    @Override
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled results and results without an Intent are ignored, and unknown request codes
        // fall through the switch.
        if (resultCode == Activity.RESULT_OK && data != null) {
            switch (requestCode) {
                case 1000:
                    updateAppFromResult(data.getBundleExtra("arg_bundle"));
                    break;
                case 1001:
                    updateActionFromResult(data.getBundleExtra("arg_bundle"));
                    break;
            }
        }
    }

    @Override
    public void attachView(FingerContract.FingerView view) {
        this.view = view;
    }

    @Override
    public List<ActionSetting> getActions() {
        return actions;
    }

    @Override
    public void onAppIconClick(int position) {
        selectedPosition = position;
        ActionSetting actionSetting = actions.get(position);
        // The stored app id is cast to int for the chooser argument.
        view.openAppChooser((int) actionSetting.getAppId());
    }

    @Override
    public void loadActions() {
        actionRepository.getFingerActionSettings(new Consumer<List<ActionSetting>>() {
            @Override
            public void accept(List<ActionSetting> actionSettings) {
                // Each delivery from the data source replaces every row and then redraws the whole
                // list.
                actions.clear();
                actions.addAll(actionSettings);
                view.notifyAllItems();
            }
        });
    }
}
