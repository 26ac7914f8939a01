/*
 * Shows a list of app entries and returns the one the user taps. The dialog owns the apps list and
 * hands the same list object to its adapter. When the data source callback clears and refills that
 * list, notifyDataSetChanged is enough to redraw it. A tap looks up the entry at the tapped
 * position, delivers its package name as an OK result and dismisses the dialog.
 */
package com.rendanex.base.ui.dashboard.dialog;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.rendanex.base.datasource.ActionDataSource;
import com.rendanex.base.datasource.AndroidActionStore;
import com.rendanex.base.datasource.RxActionDataSource;
import com.rendanex.base.model.AppElement;
import com.rendanex.base.ui.base.BaseAdapter;
import com.rendanex.base.ui.base.BaseViewHolder;
import com.rendanex.base.ui.dialog.BaseDialog;
import com.rendanex.base.util.ItemClickSupport;
import com.rendanex.edgegesture.R;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.functions.Consumer;

public class    MusicAppDialog extends BaseDialog implements ItemClickSupport.OnItemClickListener{
    private static final String TAG = MusicAppDialog.class.getSimpleName();

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    /**
     * Shared with MusicAppAdapter by reference. Replace its contents, not the list itself, or the
     * adapter keeps showing the old list.
     */
    private List<AppElement> apps = new ArrayList<>();
    private ActionDataSource dataSource;

    private void setupRecycler() {
        MusicAppAdapter adapter = new MusicAppAdapter(getContext(), apps);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setAdapter(adapter);
        ItemClickSupport.attach(mRecyclerView).setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(RecyclerView recyclerView, int position, View v) {
        Bundle bundle = new Bundle();
        // The position indexes apps directly, so it is only valid while apps holds exactly what
        // the adapter shows.
        bundle.putString("arg_package_name", apps.get(position).getPackageName());
        deliverResult(Activity.RESULT_OK, bundle);
        dismiss();
    }

    @Override
    public void onViewCreated(View mainView, Bundle savedInstanceState, Bundle args) {
        // setupRecycler runs before the data source is queried, so the adapter already exists when
        // the callback calls getAdapter().
        setupRecycler();

        dataSource = new RxActionDataSource(new AndroidActionStore(getContext()));
        dataSource.getAppElements(new Consumer<List<AppElement>>() {
            @Override
            public void accept(List<AppElement> appElements) throws Exception {
                Log.d(TAG, "accept: " + appElements.size());
                // The callback may arrive after the dialog has been detached. In that case
                // isAdded() skips the update and leaves the list untouched.
                if (isAdded()) {
                    apps.clear();
                    apps.addAll(appElements);
                    mRecyclerView.getAdapter().notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_music_app;
    }

    /**
     * Adapter over the dialog's list. It reads apps on every count and bind call and never
     * modifies it.
     */
    private static class MusicAppAdapter extends BaseAdapter{
        private List<AppElement> apps;

        protected MusicAppAdapter(Context context, List<AppElement> elements) {
            super(context);
            this.apps = elements;
        }

        public AppViewHolder createItemHolder(ViewGroup parent, int viewType) {
            // inflater comes from BaseAdapter. attachToRoot is false because the RecyclerView adds
            // the row itself.
            View view = inflater.inflate(R.layout.item_music_app, parent, false);
            return new AppViewHolder(view);
        }

        public void bindItem(AppViewHolder holder, int position) {
            holder.bind(apps.get(position));
        }

        @Override
        public int getItemCount() {
            return apps.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The cast holds because onCreateViewHolder only ever creates AppViewHolder instances,
            // whatever the viewType.
            bindItem((AppViewHolder) holder, position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createItemHolder(parent, viewType);
        }

        /**
         * Row holder that shows only the app's name, in tv_name.
         */
        static class AppViewHolder extends BaseViewHolder {
            private AppCompatTextView nameView;

            public AppViewHolder(View itemView) {
                super(itemView);
                nameView = itemView.findViewById(R.id.tv_name);
            }

            public void bind(AppElement appElement) {
                nameView.setText(appElement.getName());
            }
        }
    }
}
