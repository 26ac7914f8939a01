/*
 * Page fragment that shows its index and a list of 50 generated posts, then simulates paging. When
 * the scroll listener nears the end, it shows the loading row. Five seconds later it either
 * appends ten posts or, once more than 70 exist, clears the list and shows a message. The
 * loadingMore field is shared between the listener callbacks and the delayed task, and pending
 * delayed work is dropped in onDestroy.
 */
package com.rendanex.base.test;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.rendanex.base.ui.base.BaseContainerFragment;
import com.rendanex.base.ui.base.EndlessScrollListener;
import com.rendanex.edgegesture.R;

import java.util.ArrayList;
import java.util.List;

public class TestFragment extends BaseContainerFragment {
    /**
     * Stores the index in the arguments bundle, which BaseFragment hands to onViewReady through
     * getArguments.
     */
    public static TestFragment newInstance(int index) {
        TestFragment f = new TestFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("index", index);
        f.setArguments(bundle);
        return f;
    }

    @Override
    public int getContainerId() {
        return R.layout.test_container_fragment;
    }
    @BindView(R.id.recycler_view) RecyclerView mRecyclerView;
    @BindView(R.id.tv_number) TextView tv_number;
    private PostAdapter adapter;
    private List<Post> posts = new ArrayList<>();

    @Override
    public void onViewReady(View rootView, Bundle argument, Bundle savedInstanceState) {
        // Concatenating with an empty string turns the int into text, so setText receives a string
        // rather than being read as a resource id.
        tv_number.setText(""+argument.getInt("index"));
        for (int i = 0; i < 50; i++) {
            Post post = new Post();
            post.setTitle("Post " + i);
            posts.add(post);
        }
        // The adapter keeps this same list, so later adds and clears show up after a notify.
        adapter = new PostAdapter(getContext(), posts);
        mRecyclerView.setHasFixedSize(true);
        // Initialize a new instance of LinearLayoutManager
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.addOnScrollListener(new EndlessScrollListener(mLayoutManager) {
            @Override
            public void onLoadMoreStatusChanged(boolean loadingMore) {
                // Writes the fragment's own flag, which isLoadingMore reads back, so the listener
                // keeps no loading state of its own.
                TestFragment.this.loadingMore = loadingMore;
                Log.d(TAG, "onLoadMoreStatusChanged: "+loadingMore);
            }

            @Override
            public boolean isEmpty() {
                // getDataCount counts only posts, not the message or loading rows, so an empty
                // list stops further paging.
                return adapter.getDataCount() <= 0;
            }

            @Override
            public boolean isLoadingMore() {
                return loadingMore;
            }

            @Override
            public void loadMore() {
                // Adds the loading row at the end: getItemCount becomes the post count plus one.
                adapter.setLoadingMore(true);
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Reset before the data changes so the next onScrolled can request another
                        // load.
                        loadingMore = false;
                        adapter.setLoadingMore(false);
                        // Worked sequence: loads take the list from 50 to 60, 70 and 80 posts. The
                        // next load sees 80, which is above 70, and clears the list. After that
                        // isEmpty is true, so no further load starts.
                        if (posts.size() > 70) {
                            posts.clear();
                            adapter.setMessage("no data");
                            adapter.notifyDataSetChanged();
                        } else {
                            for (int i = 0; i < 10; i++) {
                                Post post = new Post();
                                post.setTitle("more " + i);
                                posts.add(post);

                                adapter.notifyDataSetChanged();
                            }
                        }
                    }
                }, 5000);


            }
        });

    }
    /**
     * Shared by the scroll listener callbacks and the delayed task. The Handler binds to the
     * looper of the thread that constructs the fragment.
     */
    private boolean loadingMore;
    private Handler handler = new Handler();

    @Override
    public void onDestroy() {
        // Removing every pending callback stops the delayed task from touching the list and
        // adapter after the fragment is gone.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
    @Override
    public int getLayoutId() {
        return R.layout.test_fragment;
    }
}
