/*
 * Full-screen viewer for one image file. initView reads the path from the extras and Glide draws
 * it into a zoomable PhotoView, while the share button hands the same file to other apps through a
 * FileProvider content URI. photoPath is the state shared by loading and sharing, so sharing
 * relies on initView having stored it. Whenever the activity stops, it starts ExitActivity.
 */
package com.rendanex.base.ui.photo;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.util.Log;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import uk.co.senab.photoview.PhotoView;
import com.rendanex.base.ui.BasePresenter;
import com.rendanex.base.ui.base.BaseActivity;
import com.rendanex.base.ui.caption.ExitActivity;
import com.rendanex.edgegesture.R;

import java.io.File;

public class PhotoDetailActivity extends BaseActivity {


    /**
     * The Photo view.
     */
    @BindView(R.id.photo_view)
    PhotoView mPhotoView;

    private String photoPath;

    @Override
    public int getLayoutId() {
        return R.layout.activity_photo_detail;
    }

    @Override
    public void initView(Bundle intentExtras, Bundle savedInstance) {
        // setStatusBarColor exists only from API 21, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(ContextCompat.getColor(this, android.R.color.transparent));
        }
        // BaseActivity passes the intent's extras first, so the path is read from them under
        // "arg_photo_path"; with no extras the screen closes at once.
        if (intentExtras != null) {
            photoPath = intentExtras.getString("arg_photo_path");

            Glide.with(this)
                    .load(photoPath)
                    .dontAnimate()
                    .into(mPhotoView);
        } else {
            Log.d(tag, "onInit: photo path null");
            finish();
        }
    }

    @Override
    public BasePresenter getPresenter() {
        return null;
    }


    @OnClick(R.id.fab_share)
    void onShareImage() {

        File file = new File(photoPath);
        // The authority is the package name plus ".fileprovider" and has to match a provider
        // declared for this app; the file must sit under one of that provider's configured paths,
        // or getUriForFile throws.
        Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", file);
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("image/*");
        sharingIntent.putExtra(android.content.Intent.EXTRA_STREAM,uri);
        startActivity(Intent.createChooser(sharingIntent, getString(R.string.app_name)));
    }

    @Override
    protected void onStop() {
        super.onStop();
        ExitActivity.start(this);

    }
}
