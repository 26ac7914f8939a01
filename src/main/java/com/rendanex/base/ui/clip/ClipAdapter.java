/*
 * Shows clips as square items in a grid and binds each clip's content to a title view. The list
 * passed in is kept by reference, so inserts and removals made by the presenter appear after a
 * data-set change notification.
 */
package com.rendanex.base.ui.clip;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.view.ViewGroup;

import com.rendanex.base.model.Clip;
import com.rendanex.base.model.IRecent;
import com.rendanex.base.ui.base.BaseAdapter;
import com.rendanex.base.ui.base.BaseViewHolder;
import com.rendanex.base.util.ScreenUtils;
import com.rendanex.edgegesture.R;

import java.util.List;

public class ClipAdapter extends BaseAdapter<ClipAdapter.ClipViewHolder> {

    private List<Clip> clips;
    private int itemWidth;

    protected ClipAdapter(Context context, List<Clip> clips) {
        super(context);
        this.clips = clips;
        // A third of the screen width after 48 dp is taken off. On a 1080 px wide screen where 48
        // dp is 144 px, each item gets (1080 - 144) / 3 = 312 px.
        this.itemWidth = (ScreenUtils.getScreenWidth(context) - ScreenUtils.dpToPx(context, 48)) / 3;
    }

    @Override
    public ClipViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_clip_square, parent, false);
        return new ClipViewHolder(view, itemWidth);
    }

    @Override
    public void onBindViewHolder(ClipViewHolder holder, int position) {
        // The shared list must not shrink without a notification, or a stale position here goes
        // out of range.
        holder.bind(getContext(), clips.get(position));
    }

    @Override
    public int getItemCount() {
        return clips.size();
    }

    static class ClipViewHolder extends BaseViewHolder {

        private final AppCompatTextView tvTitle;

        public ClipViewHolder(View itemView, int size) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tv_title);
        }

        public void bind(Context context, IRecent recent) {
            tvTitle.setText(recent.getContent());
        }
    }
}
