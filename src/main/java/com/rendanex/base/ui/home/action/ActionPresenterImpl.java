/*
 * Presenter for the gesture-action settings list. loadActions fills a list that the view's adapter
 * also reads, and each click stores the row in position before asking the view to open a picker
 * dialog. The dialog's answer comes back through handleActivityResult, which picks a handler by
 * request code; the handler updates that same row, saves it, redraws it and broadcasts the change.
 * attachView must run before loadActions or any click, because every path calls view directly.
 */
package com.rendanex.base.ui.home.action;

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

public class ActionPresenterImpl implements SettingActionContract.ActionPresenter {

    private ActionDataSource repository;
    private SettingActionContract.ActionView view;
    /**
     * This instance is handed to the adapter through getActions, so loadActions refills it in
     * place; assigning a new list here would leave the adapter showing the old one.
     */
    private List<ActionSetting> actions;
    /**
     * Row a pending dialog result applies to; set in onActionItemClicked and onAppIconClicked.
     */
    private int position;

    public ActionPresenterImpl(ActionDataSource repository) {
        this.actions = new ArrayList<>();
        this.repository = repository;
    }

    @Override
    public void destroy() {

    }

    @Override
    public void onActionItemClicked(int position) {
        this.position = position;
        ActionSetting setting = actions.get(position);
        view.openChooseAction(setting.getActionCode());
    }

    /**
     * Applies the action picked in the action dialog to the row stored in position. A null bundle,
     * or a bundle without an action, leaves the row, storage and view untouched.
     */
    private void handleActionResult(Bundle bundle) {
        if (bundle == null) return;
        Action action = bundle.getParcelable("arg_action_event");
        if (action != null) {
            ActionSetting setting = actions.get(position);
            setting.setActionCode(action.getActionCode());
            setting.save();
            view.notifyItemChanged(position);
            view.sendBroadcastApplySetting("update_event_setting");
            // The app action needs an app, so the app picker opens right away
            if (action.getActionCode() == Action.ACTION_APP)
                view.openChooseApp(0);
        }
    }

    /**
     * Stores both the element, which the adapter uses for the icon, and its id, which
     * onAppIconClicked later passes back to mark the current app.
     */
    private void handleAppResult(Bundle bundle) {
        if (bundle == null) return;
        AppElement appElement = bundle.getParcelable("arg_app_element");
        if (appElement != null) {
            ActionSetting setting = actions.get(position);
            setting.setAppElement(appElement);
            setting.setAppId(appElement.getId());
            setting.save();
            view.notifyItemChanged(position);
            view.sendBroadcastApplySetting("update_event_setting");
        }
    }

    @Override
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled dialogs and results without an intent are dropped; otherwise the payload is
        // read from the arg_bundle extra.
        if (resultCode != Activity.RESULT_OK || data == null) return;
        // 1001 is the request code openChooseAction sets and 1000 the one openChooseApp sets; any
        // other code falls through and is ignored.
        switch (requestCode) {
            case 1001:
                handleActionResult(data.getBundleExtra("arg_bundle"));
                break;
            case 1000:
                handleAppResult(data.getBundleExtra("arg_bundle"));
                break;
        }
    }

    @Override
    public void attachView(SettingActionContract.ActionView view) {
        this.view = view;
    }

    @Override
    public List<ActionSetting> getActions() {
        return this.actions;
    }

    @Override
    public void onAppIconClicked(int position) {
        this.position = position;
        ActionSetting setting = actions.get(position);
        // The stored id is cast to int for the dialog argument.
        view.openChooseApp((int) setting.getAppId());
    }

    @Override
    public void loadActions() {
        // The consumer clears and refills the shared list and then redraws every row, so a second
        // load replaces the rows rather than appending to them.
        repository.getActionSettings(new Consumer<List<ActionSetting>>() {
            @Override
            public void accept(List<ActionSetting> actionSettings) {
                actions.clear();
                actions.addAll(actionSettings);
                view.notifyAllItemsChanged();
            }
        });
    }
}
