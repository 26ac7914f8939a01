/*
 * Adapter for the recents list. getItemViewType turns each item's recent type into a local
 * view-type code, onCreateViewHolder inflates the layout and holder for that code, and
 * onBindViewHolder lets the holder fill itself from the item. The vertical flag picks between
 * paired layouts for most codes and decides whether a trailing extra row follows the items. That
 * row gets code 4 and a MoreViewHolder, and it is never bound. The item list is kept by reference,
 * so its owner changes it in place and then notifies the adapter.
 */
package com.rendanex.base.ui.dashboard;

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
import com.rendanex.base.model.CallLog;
import com.rendanex.base.model.IRecent;
import com.rendanex.base.model.Recent;
import com.rendanex.base.ui.base.BaseAdapter;
import com.rendanex.base.ui.base.BaseViewHolder;
import com.rendanex.edgegesture.R;

import java.util.List;

public class RecentAdapter extends BaseAdapter {
    public static final String TAG = RecentAdapter.class.getSimpleName();
    /**
     * The list is not copied. Positions index straight into it, and any row past its end is the
     * trailing row.
     */
    private List<IRecent> items;
    /**
     * Shared by the call and contact holders, which are inner classes so they can reach it.
     */
    private agency.tango.android.avatarview.IImageLoader avatarLoader;
    /**
     * Read when a holder is inflated and when rows are counted. Holders that already exist keep
     * the layout they were inflated with.
     */
    private boolean vertical;
    protected RecentAdapter(Context context, List<IRecent> recentLayouts) {
        super(context);
        this.items = recentLayouts;
        this.avatarLoader = new agency.tango.android.avatarviewglide.GlideLoader();
    }

    /**
     * Codes 5, 8 and 9 have a single layout whatever the vertical flag says. Code 4, and any code
     * not listed here, falls through to the default More row.
     */
    public RecentViewHolder createRecentViewHolder(ViewGroup viewGroup, int i) {
        View itemView;
        RecentViewHolder viewHolder;
        switch (i) {
            case 1: {
                itemView = inflater.inflate(vertical ? R.layout.item_app_recent_vertical : R.layout.item_app_recent, viewGroup, false);
                viewHolder = new AppViewHolder(itemView);
                break;
            }
            case 2: {
                itemView = inflater.inflate(vertical ? R.layout.item_call_recent_vertical : R.layout.item_call_recent, viewGroup, false);
                viewHolder = new CallViewHolder(itemView);
                break;
            }
            case 8: {
                itemView = inflater.inflate(R.layout.item_lock_recent_vertical, viewGroup, false);
                viewHolder = new LockViewHolder(itemView);
                break;
            }
            case 3: {
                itemView = inflater.inflate(vertical ? R.layout.item_clip_recent_vertical : R.layout.item_clip_recent, viewGroup, false);
                viewHolder = new ClipViewHolder(itemView);
                break;
            }
            case 9: {
                itemView = inflater.inflate(R.layout.item_open_search_recent_vertical, viewGroup, false);
                viewHolder = new SearchViewHolder(itemView);
                break;
            }
            case 6: {
                itemView = inflater.inflate(vertical ? R.layout.item_gallery_recent_vertical : R.layout.item_gallery_recent, viewGroup, false);
                viewHolder = new GalleryViewHolder(itemView);
                break;
            }
            case 5: {
                itemView = inflater.inflate(R.layout.item_permission_recent_vertical, viewGroup, false);
                viewHolder = new PermissionViewHolder(itemView);
                break;
            }
            case 7: {
                itemView = inflater.inflate(vertical ? R.layout.item_contact_recent_vertical : R.layout.item_contact_recent, viewGroup, false);
                viewHolder = new ContactViewHolder(itemView);
                break;
            }
            default: {
                itemView = inflater.inflate(R.layout.item_more_recent, viewGroup, false);
                viewHolder = new MoreViewHolder(itemView);
            }
        }
        return viewHolder;
    }

    /**
     * Positions at or past the end have no item, so the trailing row is left exactly as it was
     * inflated.
     */
    public void bindViewHolder(RecentViewHolder viewHolder, int i) {
        if (i < items.size()) {
            viewHolder.bind(getContext(), items.get(i));
        }
    }

    public void setVertical(boolean vertical) {
        this.vertical = vertical;
    }

    public boolean isVertical() {
        return vertical;
    }

    @Override
    public int getItemCount() {
        Log.d(TAG, "getItemCount: " + items.size());
        // Horizontal mode adds one trailing row: with 3 items the list shows 4 rows, and position
        // 3 gets code 4. Vertical mode shows exactly the items.
        return vertical ? items.size() : items.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        int viewType;
        // Only the trailing row reaches this branch, because the item count adds at most one row
        // beyond the list.
        if (position >= items.size()) {
            viewType = 4;
        } else {
            IRecent recent = items.get(position);
            switch (recent.getType()) {
                case Recent.TYPE_APP: {
                    viewType = 1;
                    break;
                }
                case Recent.TYPE_CALL_LOG: {
                    viewType = 2;
                    break;
                }
                case Recent.TYPE_PERMISSION: {
                    viewType = 5;
                    break;
                }
                case Recent.TYPE_GALLERY: {
                    viewType = 6;
                    break;
                }
                case Recent.TYPE_CONTACT: {
                    viewType = 7;
                    break;
                }
                case Recent.TYPE_LOCK: {
                    viewType = 8;
                    break;
                }
                case Recent.TYPE_OPEN_SEARCH: {
                    viewType = 9;
                    break;
                }
                // Clip items, and any recent type not listed above, get the clip code 3 and show
                // their content as text.
                default: {
                    viewType = 3;
                }
            }
        }
        return viewType;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((RecentViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createRecentViewHolder(parent, viewType);
    }

    /**
     * The base bind does nothing, so lock, search and More rows show only their layout.
     */
    static abstract class RecentViewHolder extends BaseViewHolder {
        public RecentViewHolder(View itemView) {
            super(itemView);
        }

        public void bind(final Context context, IRecent item) {
        }
    }

    static class AppViewHolder extends RecentViewHolder {
        private final AppCompatImageView iconView;
        private final AppCompatTextView titleView;

        public AppViewHolder(View itemView) {
            super(itemView);
            iconView = itemView.findViewById(R.id.img_icon);
            titleView = itemView.findViewById(R.id.tv_title);
        }

        @Override
        public void bind(final Context context, IRecent item) {
            titleView.setText(item.getTitle());
            // The item's content is handed to Glide as the icon source. Animation is off, so the
            // icon appears without a fade.
            Glide.with(context)
                    .load(item.getContent()).dontAnimate().into(iconView);
        }

    }

    /**
     * An inner class rather than a static one, so it can use the adapter's avatarLoader.
     */
    class CallViewHolder extends RecentViewHolder {
        private final AppCompatTextView titleView;
        private final AppCompatTextView numberView;
        private final AvatarView avatar;

        public CallViewHolder(View itemView) {
            super(itemView);
            avatar = itemView.findViewById(R.id.img_icon);
            titleView = itemView.findViewById(R.id.tv_title);
            numberView = itemView.findViewById(R.id.tv_number);
        }

        @Override
        public void bind(final Context context, IRecent item) {
            // Items of the call-log type must be CallLog instances, or this cast fails.
            CallLog model = (CallLog) item;
            titleView.setText(model.getTitle());
            // For anonymous calls, the name given to the avatar loader is "?" instead of the
            // title.
            avatarLoader.loadImage(avatar, model.getContent(), model.isAnonymous() ? "?" : model.getTitle());
            // numberView is null when the inflated layout has no tv_number view, so the number is
            // shown only where the layout provides one.
            if (numberView != null) {
                if (model.isAnonymous()) {
                    // Each branch sets both the text and the visibility, so a recycled holder
                    // never keeps the previous row's number or state.
                    numberView.setText("");
                    numberView.setVisibility(View.GONE);
                } else {
                    numberView.setText(model.getPhoneNumber());
                    numberView.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    class ContactViewHolder extends RecentViewHolder {
        private final AppCompatTextView titleView;
        private final AvatarView avatar;

        public ContactViewHolder(View itemView) {
            super(itemView);
            avatar = itemView.findViewById(R.id.img_icon);
            titleView = itemView.findViewById(R.id.tv_title);
        }

        @Override
        public void bind(final Context context, IRecent item) {
            titleView.setText(item.getTitle());
            // Contacts with empty content get "?" as the avatar name instead of their title.
            avatarLoader.loadImage(avatar, item.getContent(), TextUtils.isEmpty(item.getContent()) ? "?" : item.getTitle());
        }
    }

    static class ClipViewHolder extends RecentViewHolder {
        private final AppCompatTextView textView;

        public ClipViewHolder(View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.tv_title);
        }

        @Override
        public void bind(Context context, IRecent item) {
            // Clips show their content, not their title.
            textView.setText(item.getContent());
        }
    }

    static class MoreViewHolder extends RecentViewHolder {

        public MoreViewHolder(View itemView) {
            super(itemView);
        }
    }

    static class SearchViewHolder extends RecentViewHolder {

        public SearchViewHolder(View itemView) {
            super(itemView);
        }
    }

    static class LockViewHolder extends RecentViewHolder {
        public LockViewHolder(View itemView) {
            super(itemView);
        }
    }

    static class PermissionViewHolder extends RecentViewHolder {
        private final AppCompatImageView iconView;

        public PermissionViewHolder(View itemView) {
            super(itemView);
            iconView = itemView.findViewById(R.id.img_icon);
        }

        @Override
        public void bind(Context context, IRecent item) {
            super.bind(context, item);
            // The presenter builds permission rows with the requested recent type as their
            // content. A call-log request therefore shows the call icon, and any other request
            // shows the storage icon.
            iconView.setImageResource(item.getContent().equals(String.valueOf(Recent.TYPE_CALL_LOG))
                    ? R.drawable.ic_call_permission : R.drawable.ic_store_permission);
        }
    }

    static class GalleryViewHolder extends RecentViewHolder {

        private final AppCompatImageView photoView;

        public GalleryViewHolder(View itemView) {
            super(itemView);
            photoView = itemView.findViewById(R.id.img_photo);
        }

        @Override
        public void bind(Context context, IRecent item) {
            super.bind(context, item);
            // Content is the photo source. It is cropped to fill the view and replaced by the
            // loading drawable if it fails to load.
            Glide.with(context)
                    .load(item.getContent())
                    .centerCrop()
                    .error(R.drawable.ic_place_loading)
                    .dontAnimate()
                    .into(photoView);
        }
    }
}
