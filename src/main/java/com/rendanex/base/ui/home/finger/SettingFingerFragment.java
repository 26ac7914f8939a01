/*
 * Acts as the view for SettingFingerPresenter on the finger settings list. The list rows arrive
 * through notifyAllItems once the presenter's load completes. Row clicks go to the presenter,
 * which answers by opening AppListDialog or ActionListDialog with this fragment as their target.
 * The dialogs' results come back through onActivityResult under request codes 1000 and 1001.
 */
package com.rendanex.base.ui.home.finger;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import butterknife.BindView;

import com.rendanex.base.datasource.AndroidActionStore;
import com.rendanex.base.datasource.RxActionDataSource;
import com.rendanex.base.ui.home.HomePageFragment;
import com.rendanex.base.ui.home.dialog.ActionListDialog;
import com.rendanex.base.ui.home.dialog.AppListDialog;
import com.rendanex.base.util.ItemClickSupport;
import com.rendanex.edgegesture.R;

/**
 * Settings page with one row per finger touch event. It builds its own presenter and data source
 * in onViewReady and passes every click and result to the presenter.
 */
public class SettingFingerFragment extends HomePageFragment
        implements ItemClickSupport.OnItemClickListener,
        FingerContract.FingerView {
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    private ActionSettingAdapter adapter;
    private FingerContract.FingerPresenter presenter;

    private void initRecyclerView() {
        // The adapter is built over the presenter's own list, so this must run after the presenter
        // exists.
        adapter = new ActionSettingAdapter(getContext(), presenter.getActions());
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setAdapter(adapter);

        // Clicks on the app icon are reported separately from clicks on the row
        ItemClickSupport.attach(mRecyclerView)
                .setOnItemClickListener(new int[]{R.id.img_app_icon}, this);
    }

    @Override
    public void notifyAllItems() {
        Log.d(TAG, "notificationAllItem: ");
        adapter.notifyDataSetChanged();
    }

    @Override
    public void openAppChooser(int appId) {
        Log.d(TAG, "openChooseApp: " + appId);
        Bundle bundle = new Bundle();
        bundle.putInt("arg_app_id", appId);
        AppListDialog dialog = AppListDialog.newInstance(bundle);
        // Request code 1000 is the one the presenter's handleActivityResult routes to the app
        // result, so changing it here needs the same change there.
        dialog.setTargetFragment(this, 1000);
        showDialogFragment(dialog, AppListDialog.class.getSimpleName());
    }

    @Override
    public void onItemClick(RecyclerView recyclerView, int position, View v) {
        Log.d(TAG, "onItemClicked: " + v.getId() + "/" + position);
        // The listener was registered for the app icon id, so v is that icon when the icon is
        // tapped. Any other view counts as a tap on the whole row.
        if (v != null && v.getId() == R.id.img_app_icon) {
            presenter.onAppIconClick(position);
        } else {
            presenter.onActionItemClick(position);
        }
    }

    @Override
    public void onViewReady(View view, Bundle savedInstanceState, Bundle arguments) {
        AndroidActionStore actionStore = new AndroidActionStore(getContext());
        RxActionDataSource actionRepository = new RxActionDataSource(actionStore);
        presenter = new SettingFingerPresenter(actionRepository);
        // The view must be attached and the adapter created before loadActions, because the load
        // callback calls notifyAllItems, which uses both.
        presenter.attachView(this);
        initRecyclerView();
        presenter.loadActions();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_setting_action;
    }

    @Override
    public void openActionChooser(int actionCode) {
        Log.d(TAG, "chooseActionEvent: ");
        Bundle bundle = new Bundle();
        bundle.putInt("arg_action_event_code", actionCode);
        ActionListDialog dialog = ActionListDialog.newInstance(bundle);
        // Request code 1001 is what the presenter routes to the action result.
        dialog.setTargetFragment(this, 1001);
        showDialogFragment(dialog, ActionListDialog.class.getSimpleName());
    }

    @Override
    public void sendApplyBroadcast(String action) {
        Log.d(TAG, "sendBroadcastApplySetting: " + action);
        // The broadcast carries only the action string and no extras.
        getContext().sendBroadcast(new Intent(action));
    }

    @Override
    public void refreshItem(int position) {
        Log.d(TAG, "notificationItem: ");
        adapter.notifyItemChanged(position);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d(TAG, "onActivityResult: " + resultCode);
        // Every result is passed on unfiltered, and the presenter checks the request and result
        // codes itself.
        presenter.handleActivityResult(requestCode, resultCode, data);
    }
}
