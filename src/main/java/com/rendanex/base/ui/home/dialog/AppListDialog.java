/*
 * Dialog that lists the stored apps so one can be picked, marking the app whose id came in
 * arg_app_id. A tap puts that AppElement under arg_app_element, delivers it as RESULT_OK and
 * dismisses. When no apps are stored yet, it asks the data source to import them and then appends
 * them to the same list the adapter holds.
 */
package com.rendanex.base.ui.home.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.rendanex.base.datasource.ActionDataSource;
import com.rendanex.base.datasource.AndroidActionStore;
import com.rendanex.base.datasource.RxActionDataSource;
import com.rendanex.base.model.AppElement;
import com.rendanex.base.ui.dialog.BaseDialog;
import com.rendanex.base.util.ItemClickSupport;
import com.rendanex.edgegesture.R;

import io.reactivex.functions.Consumer;

import java.util.List;

public class AppListDialog extends BaseDialog implements ItemClickSupport.OnItemClickListener {

    @BindView(R.id.recycler_view_app)
    RecyclerView mRecyclerView;
    /**
     * Shared with the adapter; the import callback appends to this list instead of replacing it,
     * so the adapter keeps seeing it.
     */
    private List<AppElement> apps;
    private int selectedAppId;
    private ActionDataSource repository;

    public static AppListDialog newInstance(Bundle args) {
        AppListDialog dialog = new AppListDialog();
        if (args != null) {
            dialog.setArguments(args);
        }
        return dialog;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_app_list;
    }

    @Override
    public void onItemClick(RecyclerView recyclerView, int position, View v) {
        Bundle bundleData = new Bundle();
        bundleData.putParcelable("arg_app_element", apps.get(position));
        deliverResult(Activity.RESULT_OK, bundleData);
        dismiss();
    }

    @Override
    public void onViewCreated(View view, Bundle arguments, Bundle savedInstanceState) {
        if (arguments != null)
            selectedAppId = arguments.getInt("arg_app_id", 0);
        apps = AppElement.listApps();
        AppListAdapter adapter = new AppListAdapter(getContext(), apps, selectedAppId);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setAdapter(adapter);
        ItemClickSupport.attach(mRecyclerView).setOnItemClickListener(this);
        // No apps stored yet: import them, then reload the list if the dialog is still shown
        if (apps.isEmpty()) {
            repository = new RxActionDataSource(new AndroidActionStore(getContext()));
            repository.importApps(new Consumer<Object>() {
                @Override
                public void accept(Object data) {
                    // If the dialog is no longer shown or attached when the import finishes, the
                    // list and view are left alone.
                    if (isVisible() && isAdded()) {
                        // The list was empty when the import started and nothing else adds to it,
                        // so appending the fresh listing fills it without duplicates.
                        apps.addAll(AppElement.listApps());
                        mRecyclerView.getAdapter().notifyDataSetChanged();
                    }
                }
            });
        }

    }

}
