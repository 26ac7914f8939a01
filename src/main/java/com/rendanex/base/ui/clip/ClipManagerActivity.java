/*
 * Screen for browsing saved text clips over a blurred background picture. A three-column grid
 * lists the presenter's clips, and tapping one makes it the preview. The copy, delete and share
 * buttons act on the current clip through the presenter, which calls back to update the preview,
 * animate the list and write to the clipboard. An incoming arg_clip extra decides which clip is
 * current when the screen opens.
 */
package com.rendanex.base.ui.clip;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.rendanex.base.AppPrefs;
import com.rendanex.base.model.Clip;
import com.rendanex.base.ui.base.BaseActivity;
import com.rendanex.base.util.BlurTransformation;
import com.rendanex.base.util.ItemClickSupport;
import com.rendanex.edgegesture.R;

public class ClipManagerActivity extends BaseActivity implements ItemClickSupport.OnItemClickListener,
        ClipContract.ClipContractView {

    /**
     * The fields are package-visible so that the binding class can assign them.
     */
    @BindView(R.id.img_main_bg)
    AppCompatImageView mImgBg;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.tv_primary_clip)
    AppCompatTextView mTvPrimaryClip;

    private ClipAdapter adapter;
    private ClipContract.ClipContractPresenter presenter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_clip_manager;
    }

    @Override
    public void initView(Bundle intentExtras, Bundle savedInstance) {
        // The background is requested first because it does not depend on the presenter.
        loadBackground();
        presenter = new ClipPresenter();
        presenter.attachView(this);
        // attachView has already picked the first clip. With intent extras, that choice is replaced,
        // and it becomes null if the bundle has no "arg_clip".
        if (intentExtras != null) {
            final Clip extra = intentExtras.getParcelable("arg_clip");
            presenter.setCurrentClip(extra);
        }
        // The grid must be built after attachView, because getClips returns the list that
        // attachView loads, and that list is null before then.
        initRecyclerView();
    }

    private void initRecyclerView() {
        adapter = new ClipAdapter(this, presenter.getClips());
        // Three columns, matching the third-of-width item size that ClipAdapter computes.
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        mRecyclerView.setAdapter(adapter);
        ItemClickSupport.attach(mRecyclerView).setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(RecyclerView recyclerView, int position, View v) {
        Log.d(tag, "onItemClicked: " + position);
        // The position indexes the presenter's list, which is the same list the adapter shows.
        presenter.selectItem(position);
    }

    @Override
    public ClipContract.ClipContractPresenter getPresenter() {
        return presenter;
    }

    @Override
    public void bindPrimaryClip(Clip clip) {
        Log.d(tag, "bindPrimaryClip: ");
        // No current clip (the last one was deleted) leaves the preview empty.
        mTvPrimaryClip.setText(clip != null ? clip.getContent() : null);
    }

    public void loadBackground() {
        String path = AppPrefs.getInstance().getBackgroundPath();
        // With no saved path, the image view keeps whatever the layout gives it.
        if (!TextUtils.isEmpty(path)) {
            // Glide loads the saved picture through BlurTransformation with 25 as its argument.
            // img_control shows while the picture loads and if loading fails.
            Glide.with(this)
                    .load(path)
                    .dontAnimate()
                    .placeholder(R.drawable.img_control)
                    .error(R.drawable.img_control)
                    .transform(new BitmapTransformation[]{new BlurTransformation(this, 25)})
                    .into(mImgBg);
        }
    }

    @Override
    public void playListAnimation() {
        Log.d(tag, "animNotifyList: ");
        LayoutAnimationController animation = AnimationUtils.loadLayoutAnimation(this,
                R.anim.layout_animation_fall_down);
        // The animation is set, then all items are rebound, and scheduling it makes the next
        // layout play the fall-down effect over the refreshed items.
        mRecyclerView.setLayoutAnimation(animation);
        mRecyclerView.getAdapter().notifyDataSetChanged();
        mRecyclerView.scheduleLayoutAnimation();
    }

    @OnClick(R.id.btn_copy)
    void onCopyClick() {
        Log.d(tag, "onCopyClick: ");
        // The preview's current text is what gets stored. After an empty preview, this is an empty
        // string.
        presenter.addClip(mTvPrimaryClip.getText().toString());
    }

    @OnClick(R.id.btn_delete)
    void onDeleteClick() {
        Log.d(tag, "onDeleteClick: ");
        presenter.deleteCurrentClip();
    }

    @OnClick(R.id.btn_share)
    void onShareClick() {
        Log.d(tag, "onShareClick: ");
        // Nothing is shared when there is no current clip.
        if (presenter.getCurrentClip() != null) {
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("text/plain");
            shareIntent.putExtra(Intent.EXTRA_TEXT, presenter.getCurrentClip().getContent());
            // A chooser lets the user pick the target app each time.
            startActivity(Intent.createChooser(shareIntent, getString(R.string.all_title_share)));
        }
    }

    @Override
    public void copyToClipboard() {
        if (presenter.getCurrentClip() != null) {
            ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            // The clip label is the package name, and the text is the current clip's content.
            android.content.ClipData clip = android.content.ClipData.newPlainText(getPackageName(),
                    presenter.getCurrentClip().getContent());
            // The toast appears only when the clipboard service was available and the clip was
            // set.
            if (clipboard != null) {
                clipboard.setPrimaryClip(clip);
                Toast.makeText(this, R.string.dashboard_msg_copied_clip, Toast.LENGTH_SHORT).show();
            }
        }
    }
}
