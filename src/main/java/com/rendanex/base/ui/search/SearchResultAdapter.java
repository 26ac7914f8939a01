/*
 * Grid adapter for search results. getItemViewType turns each IRecent type into a view-type
 * number, createHolder picks a layout and holder for that number, and bindHolder fills the holder
 * from the item. The result list is the one passed in and is read on every call, so the owner
 * changes its contents and then notifies. Contacts and any unmatched type share the contact
 * layout.
 */
package com.rendanex.base.ui.search;

import agency.tango.android.avatarview.IImageLoader;
import agency.tango.android.avatarview.views.AvatarView;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.rendanex.base.model.IRecent;
import com.rendanex.base.model.Recent;
import com.rendanex.base.ui.base.BaseAdapter;
import com.rendanex.base.ui.base.BaseViewHolder;
import com.rendanex.edgegesture.R;

import java.util.List;

public class SearchResultAdapter extends BaseAdapter {
    public static final String TAG = SearchResultAdapter.class.getSimpleName();
    /**
     * Draws contact avatars through Glide; it is used only by ContactHolder.
     */
    private IImageLoader avatarLoader;


    protected SearchResultAdapter(Context context, List<IRecent> results) {
        super(context);
        this.results = results;
        avatarLoader = new agency.tango.android.avatarviewglide.GlideLoader();

    }

    /**
     * Not copied: the size and the items are read live from the caller's list.
     */
    private List<IRecent> results;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((BaseHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        Log.d(TAG, "getItemCount: " + results.size());
        return results.size();
    }

    @Override
    public int getItemViewType(int position) {

        int viewType;
        // A position past the end maps to 4, which createHolder handles like any unmatched type,
        // with the contact layout.
        if (position >= results.size()) {
            viewType = 4;
        } else {
            // item type -> view type
            switch (results.get(position).getType()) {
                case Recent.TYPE_APP:
                    viewType = 1;

                    break;
                case Recent.TYPE_PERMISSION:
                    viewType = 5;
                    break;
                case Recent.TYPE_OPEN_SEARCH:
                    viewType = 8;
                    break;

                default:
                    viewType = 7;
                    break;
            }
        }
        return viewType;
    }

    public BaseHolder createHolder(ViewGroup parent, int viewType) {
        BaseHolder baseHolder;
        switch (viewType) {
            case 1:
                baseHolder = new AppHolder(inflater.inflate(R.layout.item_app_search, parent, false));
                break;
            case 8:
                baseHolder = new OpenSearchHolder(inflater.inflate(R.layout.item_open_search, parent, false));
                break;
            case 5:
                baseHolder = new PermissionHolder(inflater.inflate(R.layout.item_permission_search, parent, false));
                break;
            // Covers 7, 4 and any other number, so every unmatched item is drawn as a contact.
            default:
                baseHolder = new ContactHolder(inflater.inflate(R.layout.item_contact_search, parent, false));
                break;
        }

        return baseHolder;


    }

    public void bindHolder(BaseHolder holder, int position) {
        // Positions beyond the list are left unbound and keep their inflated defaults.
        if (position < results.size()) {
            holder.bind(getContext(), results.get(position));
        }
    }


    static abstract class BaseHolder extends BaseViewHolder {

        public BaseHolder(View view) {
            super(view);
        }

        /**
         * The default bind is empty, which is all the open-search row needs.
         */
        public void bind(Context context, IRecent content) {
            // Do nothing
        }
    }


    static class AppHolder extends BaseHolder {

        private final AppCompatImageView iconView;
        private final AppCompatTextView titleView;


        public AppHolder(View view) {
            super(view);
            iconView = view.findViewById(R.id.img_icon);
            titleView = view.findViewById(R.id.tv_title);
        }

        @Override
        public void bind(Context context, IRecent content) {
            titleView.setText(content.getTitle());
            // The item content is the image source for the icon; dontAnimate shows it without
            // Glide's default crossfade.
            Glide.with(context).load(content.getContent()).dontAnimate().into(iconView);
        }


    }

    /**
     * Not static, because bind uses the adapter's avatarLoader.
     */
    class ContactHolder extends BaseHolder {

        private final AvatarView avatarView;
        private final AppCompatTextView titleView;

        public ContactHolder(View view) {
            super(view);
            avatarView = view.findViewById(R.id.img_icon);
            titleView = view.findViewById(R.id.tv_title);
        }

        @Override
        public void bind(Context context, IRecent content) {
            titleView.setText(content.getTitle());
            // With empty content the name passed becomes "?", otherwise it is the title; for
            // example, title "Ann" with content present passes "Ann".
            String name = TextUtils.isEmpty(content.getContent()) ? "?" : content.getTitle();
            avatarLoader.loadImage(avatarView, content.getContent(), name);
        }

    }


    static class PermissionHolder extends BaseHolder {

        private final AppCompatImageView iconView;

        public PermissionHolder(View view) {
            super(view);
            iconView = view.findViewById(R.id.img_icon);
        }

        @Override
        public void bind(Context context, IRecent content) {
            super.bind(context, content);
            String detail = content.getContent();
            // The content holds a permission kind as a number in text. A match with TYPE_CONTACT
            // shows the contact icon, a match with TYPE_CALL_LOG shows the call icon, and anything
            // else shows the storage icon.
            if (detail.equals(String.valueOf(Recent.TYPE_CONTACT))) {
                iconView.setImageResource(R.drawable.ic_contact_permission);
            } else if (detail.equals(String.valueOf(Recent.TYPE_CALL_LOG))) {
                iconView.setImageResource(R.drawable.ic_call_permission);

            } else {
                iconView.setImageResource(R.drawable.ic_store_permission);
            }

        }
    }

    static class OpenSearchHolder extends BaseHolder {
        public OpenSearchHolder(View view) {
            super(view);
        }
    }
}
