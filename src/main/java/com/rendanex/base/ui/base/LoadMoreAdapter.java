/*
 * Adapter that wraps subclass data rows with two extra row kinds: a message row when there is no
 * data, and a loading row appended while loading. It reserves view types 1 and 2 for these rows.
 * Creation and binding go to the subclass only for other types, so subclasses work through the
 * abstract data methods instead of the final RecyclerView ones.
 */
package com.rendanex.base.ui.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.rendanex.edgegesture.R;

public abstract class LoadMoreAdapter extends BaseAdapter{
    /**
     * While true, one loading row follows the data.
     */
    private boolean loadingMore;

    protected LoadMoreAdapter(Context context) {
        super(context);
    }

    public abstract int getDataCount();
    public abstract int getViewType(int position);
    public abstract RecyclerView.ViewHolder createDataViewHolder(ViewGroup parent,int viewType);
    public abstract void bindDataViewHolder(RecyclerView.ViewHolder holder,int position);

    public void setLoadingMore(boolean loadingMore) {
        // Only a real change triggers a full refresh, so repeated calls with the same value do
        // nothing.
        if (this.loadingMore != loadingMore) {
            this.loadingMore = loadingMore;
            notifyDataSetChanged();
        }
    }

    @Override
    public final int getItemCount() {
        int dataCount = getDataCount();
        // Example: 50 items while loading gives 51. 0 items not loading gives 1 message row. 0
        // items while loading gives 1 loading row.
        if (loadingMore || (dataCount <= 0))
            return dataCount + 1;
        else
            return dataCount;
    }

    @Override
    public final int getItemViewType(int position) {
        int dataCount =getDataCount();
        // Checked before emptiness so an empty list that is loading shows the loading row, not the
        // message.
        boolean isLast = loadingMore && (position >= dataCount);

        if (isLast) return 2;
        if (dataCount <= 0) return 1;
        int viewType = getViewType(position);
        // Subclass types 1 and 2 would collide with the reserved rows; 0 and negative values pass.
        if (viewType>0 && viewType <= 2) {
            throw new RuntimeException("type must be > 2 or = 0");
        }
        return viewType;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (getItemViewType(position)) {
            case 1:
                ((MessageViewHolder) holder).bindMessage(message);
                break;
            case 2:
                break;
            default:
                bindDataViewHolder(holder, position);
                break;
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        View view;
        // Mirrors getItemViewType: types 1 and 2 come from fixed layouts, and anything else comes
        // from the subclass.
        switch (viewType) {
            case 1:
                view = inflater.inflate(R.layout.item_message, parent, false);
                viewHolder = new MessageViewHolder(view);
                break;
            case 2:
                view = inflater.inflate(R.layout.item_load_more,parent,false);
                viewHolder = new LoadMoreViewHolder(view);
                break;
            default:
                viewHolder = createDataViewHolder(parent, viewType);
                break;
        }
        return viewHolder;
    }

    public static class LoadMoreViewHolder extends BaseViewHolder {

        public LoadMoreViewHolder(View itemView) {
            super(itemView);
        }
    }
}
