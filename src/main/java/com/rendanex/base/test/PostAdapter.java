/*
 * Feeds a list of Post objects into the load-more adapter base, which adds the message and loading
 * rows around them. Every post uses view type 0. Each is inflated from the post item layout and
 * shown by writing its title into one text view.
 */
package com.rendanex.base.test;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.rendanex.base.ui.base.BaseViewHolder;
import com.rendanex.base.ui.base.LoadMoreAdapter;
import com.rendanex.edgegesture.R;

import java.util.List;

public class PostAdapter extends LoadMoreAdapter {
    /**
     * Held by reference, not copied. The caller keeps adding to or clearing this same list and
     * then notifies the adapter.
     */
    private List<Post> posts;

    public PostAdapter(Context context, List<Post> posts) {
        super(context);
        this.posts = posts;
    }

    @Override
    public int getDataCount() {
        return posts.size();
    }

    @Override
    public int getViewType(int position) {
        // Zero is the only data type used here. The base rejects 1 and 2 because it reserves them
        // for its message and loading rows.
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder createDataViewHolder(ViewGroup viewGroup, int viewType) {
        View view = inflater.inflate(R.layout.test_item_post, viewGroup, false);
        return new PostViewHolder(view);
    }

    @Override
    public void bindDataViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // The cast holds because createDataViewHolder builds nothing but PostViewHolder for data
        // rows.
        PostViewHolder holder = (PostViewHolder) viewHolder;
        holder.bind(posts.get(position));
    }

    public static class PostViewHolder extends BaseViewHolder {

        private AppCompatTextView nameView;

        public PostViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tv_post_name);
        }

        public void bind(Post post) {
            nameView.setText(post.getTitle());
        }
    }
}
