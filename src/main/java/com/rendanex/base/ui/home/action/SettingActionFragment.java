/*
 * Fragment that shows the gesture-action settings list and serves as the presenter's view.
 * onViewReady builds the data source and presenter, attaches itself, and sets up the list on the
 * presenter's shared list. Only after that does it load, so the load callback finds the adapter in
 * place. Row taps go to the presenter, which calls back to open one of two picker dialogs aimed at
 * this fragment. Their results arrive in onActivityResult and are passed to the presenter.
 */
package com.rendanex.base.ui.home.action;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import butterknife.BindView;

import com.rendanex.base.datasource.ActionDataSource;
import com.rendanex.base.datasource.AndroidActionStore;
import com.rendanex.base.datasource.RxActionDataSource;
import com.rendanex.base.ui.home.HomePageFragment;
import com.rendanex.base.ui.home.dialog.ActionListDialog;
import com.rendanex.base.ui.home.dialog.AppListDialog;
import com.rendanex.base.util.ItemClickSupport;
import com.rendanex.edgegesture.R;

public class SettingActionFragment extends HomePageFragment implements
        ItemClickSupport.OnItemClickListener,
        SettingActionContract.ActionView {

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    private SettingActionAdapter adapter;
    private SettingActionContract.ActionPresenter presenter;

    public static SettingActionFragment newInstance(Bundle args) {
        SettingActionFragment fragment = new SettingActionFragment();
        if (args != null) fragment.setArguments(args);
        return fragment;
    }

    private void setupRecyclerView() {
        // The adapter gets the presenter's own list, so presenter edits only need a notify call to
        // show.
        adapter = new SettingActionAdapter(getContext(), presenter.getActions());
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setAdapter(adapter);
        // The img_app_icon id is registered with the listener, and onItemClick compares the
        // clicked view against that same id to tell an icon tap from a row tap.
        ItemClickSupport.attach(mRecyclerView)
                .setOnItemClickListener(new int[]{R.id.img_app_icon}, this);
    }

    @Override
    public void notifyAllItemsChanged() {
        Log.d(TAG, "notificationAllItem: ");
        adapter.notifyDataSetChanged();
    }

    @Override
    public void notifyItemChanged(int position) {
        Log.d(TAG, "notificationItem: ");
        adapter.notifyItemChanged(position);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_setting_action;
    }

    @Override
    public void openChooseApp(int appId) {
        Log.d(TAG, "openChooseApp: " + appId);
        Bundle args = new Bundle();
        // The dialog reads arg_app_id to mark the current app; right after the app action is
        // picked, the presenter passes 0 here.
        args.putInt("arg_app_id", appId);
        AppListDialog dialog = AppListDialog.newInstance(args);
        // Request code 1000 is the one handleActivityResult routes to the app handler.
        dialog.setTargetFragment(this, 1000);
        showDialogFragment(dialog, AppListDialog.class.getSimpleName());
    }

    @Override
    public void openChooseAction(int actionCode) {
        Log.d(TAG, "chooseActionEvent: ");
        Bundle args = new Bundle();
        args.putInt("arg_action_event_code", actionCode);
        ActionListDialog dialog = ActionListDialog.newInstance(args);
        // Request code 1001 routes the dialog's result to the action handler.
        dialog.setTargetFragment(this, 1001);
        showDialogFragment(dialog, ActionListDialog.class.getSimpleName());
    }

    @Override
    public void sendBroadcastApplySetting(String action) {
        Log.d(TAG, "sendBroadcastApplySetting: " + action);
        // The intent carries only the action string the presenter passes in, so receivers can
        // match it by action alone.
        getContext().sendBroadcast(new Intent(action));
    }


    // A tap on the app icon picks an app, a tap elsewhere on the row picks an action
    @Override
    public void onItemClick(RecyclerView recyclerView, int position, View view) {
        Log.d(TAG, "onItemClicked: " + view.getId() + "/" + position);
        if (view != null && view.getId() == R.id.img_app_icon)
            presenter.onAppIconClicked(position);
        else presenter.onActionItemClicked(position);
    }

    @Override
    public void onViewReady(View v, Bundle savedInstanceState, Bundle arguments) {
        AndroidActionStore actionStore = new AndroidActionStore(getContext());
        ActionDataSource actionDataSource = new RxActionDataSource(actionStore);
        presenter = new ActionPresenterImpl(actionDataSource);
        presenter.attachView(this);
        setupRecyclerView();
        presenter.loadActions();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The superclass sees the result first; after that it goes to the presenter unchanged.
        super.onActivityResult(requestCode, resultCode, data);
        Log.d(TAG, "onActivityResult: " + resultCode);
        presenter.handleActivityResult(requestCode, resultCode, data);
    }
}
