/*
 * Adapter for the app picker. Each row shows an app's name and icon, and the name is marked
 * selected when the app's id equals the id given at construction. It holds the dialog's own list,
 * so apps the dialog adds later appear after a notify call.
 */
package com.rendanex.base.ui.home.dialog;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.rendanex.base.model.AppElement;
import com.rendanex.base.ui.base.BaseAdapter;
import com.rendanex.base.ui.base.BaseViewHolder;
import com.rendanex.edgegesture.R;

import java.util.List;

public class AppListAdapter extends BaseAdapter {
    private List<AppElement> apps;
    private int selectedAppId;
    /**
     * Its own inflater, made from the same context passed to the base adapter, is used in
     * buildViewHolder.
     */
    private LayoutInflater layoutInflater;

    protected AppListAdapter(Context context, List<AppElement> apps, int selectedAppId) {
        super(context);
        this.apps = apps;
        this.selectedAppId = selectedAppId;
        layoutInflater = LayoutInflater.from(context);

    }

    public AppViewHolder buildViewHolder(ViewGroup parent, int viewType) {
        View view = layoutInflater.inflate(R.layout.item_app, parent, false);
        return new AppViewHolder(view);
    }

    public void bindViewHolder(AppViewHolder holder, int position) {
        holder.bind(getContext(), selectedAppId, apps.get(position));
    }

    @Override
    public int getItemCount() {
        return apps.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((AppViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return buildViewHolder(parent, viewType);
    }


    public static class AppViewHolder extends BaseViewHolder {
        private AppCompatTextView name;
        private AppCompatImageView icon;

        public AppViewHolder(View view) {
            super(view);
            name = view.findViewById(R.id.tv_name);
            icon = view.findViewById(R.id.img_icon);
        }

        public void bind(Context context, int selectedAppId, AppElement element) {
            name.setText(element.getName());
            // The id is boxed and may be null, so it is checked first, and an app without an id is
            // never selected. For example, with selectedAppId 0 only an app whose id is 0 would be
            // marked.
            name.setSelected(element.getId() != null && element.getId().intValue() == selectedAppId);
            // Center-cropped and loaded without Glide's fade, so a reused row swaps icons without
            // animating.
            Glide.with(context).load(element.getIconUri())
                    .centerCrop()
                    .dontAnimate()
                    .into(icon);
        }
    }
}
