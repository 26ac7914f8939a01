/*
 * Adds item click and long-click callbacks to a RecyclerView without involving its adapter. One
 * instance is kept per RecyclerView as a view tag. A child-attach listener wires shared click
 * listeners onto each item view, and onto any listed child views, as that view attaches. Those
 * listeners find the view holder on each click and report its adapter position. Views are wired
 * only at attach time, so listeners should be set before items appear; views already attached keep
 * what they had.
 */
package com.rendanex.base.util;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import com.rendanex.edgegesture.R;

public class ItemClickSupport {
    private static final String TAG = ItemClickSupport.class.getSimpleName();
    @NonNull
    private final RecyclerView recyclerView;
    private OnItemClickListener itemClickListener;
    private OnItemLongClickListener itemLongClickListener;
    private int[] clickableViewIds;
    private RecyclerView.OnChildAttachStateChangeListener attachStateListener = new RecyclerView.OnChildAttachStateChangeListener() {
        @Override
        public void onChildViewAttachedToWindow(View view) {
            if (itemClickListener != null) {
                // Ids not found in a given item view are skipped, so one id list can serve
                // different item layouts.
                if (clickableViewIds != null) {
                    for (int childViewId : clickableViewIds) {
                        View childView = view.findViewById(childViewId);
                        if (childView != null) {
                            childView.setOnClickListener(viewClickListener);
                        }
                    }
                }
                view.setOnClickListener(viewClickListener);
            }
            if (itemLongClickListener != null) {
                view.setOnLongClickListener(viewLongClickListener);
            }
        }

        @Override
        public void onChildViewDetachedFromWindow(View view) {

        }
    };

    private View.OnClickListener viewClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (itemClickListener != null) {
                // findContainingViewHolder walks up from a sub-view to its item, so clicks on
                // listed sub-views report the item's position along with the sub-view that was
                // clicked.
                RecyclerView.ViewHolder viewHolder = recyclerView.findContainingViewHolder(v);
                if (viewHolder != null) {
                    // getAdapterPosition can be NO_POSITION (-1) while adapter changes are not yet
                    // laid out.
                    itemClickListener.onItemClick(recyclerView, viewHolder.getAdapterPosition(), v);
                } else {
                    Log.d(TAG, "onClick: can not find view holder");
                }
            }
        }
    };
    private View.OnLongClickListener viewLongClickListener = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View view) {
            boolean consumed = false;
            if (itemLongClickListener != null) {
                // Only item root views get this listener, so getChildViewHolder finds their holder
                // directly.
                RecyclerView.ViewHolder viewHolder = recyclerView.getChildViewHolder(view);
                consumed = itemLongClickListener.onItemLongClick(recyclerView, viewHolder.getAdapterPosition(), view);
            }

            return consumed;
        }
    };


    private ItemClickSupport(@NonNull RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        // attach checks this tag, so a second attach returns this instance instead of adding
        // another attach listener.
        this.recyclerView.setTag(R.id.item_click_support, this);
        this.recyclerView.addOnChildAttachStateChangeListener(attachStateListener);
    }

    public static ItemClickSupport attach(@NonNull RecyclerView recyclerView) {
        return null == recyclerView.getTag(R.id.item_click_support) ? new ItemClickSupport(recyclerView) : (ItemClickSupport) recyclerView.getTag(R.id.item_click_support);
    }

    public ItemClickSupport setOnItemClickListener(@Nullable OnItemClickListener listener) {
        return setOnItemClickListener(null, listener);
    }

    /**
     * Setting a null listener stops callbacks at once, because the shared listeners check the
     * field on every click.
     */
    public ItemClickSupport setOnItemClickListener(int[] clickableViewIds, OnItemClickListener listener) {
        this.itemClickListener = listener;
        this.clickableViewIds = clickableViewIds;
        return this;
    }

    public interface OnItemClickListener {
        void onItemClick(@NonNull RecyclerView parent, int position, @NonNull View child);
    }

    public interface OnItemLongClickListener {
        boolean onItemLongClick(@NonNull RecyclerView parent, int position, @NonNull View child);
    }
}
