/*
 * Lets the user pick an image from a gallery app, crop it to the screen's proportions and save it,
 * returning the saved path to the caller. initView sets the crop frame's ratio and launches the
 * picker with request code 1009, and onActivityResult copies the chosen image into a cache file on
 * an IO thread, then hands that path to the crop view. The save button writes the cropped bitmap
 * off the main thread and finishes with RESULT_OK and the path under "arg_wallpaper_path". Both
 * background jobs share hideLoadingOnError, and their main-thread callbacks check isFinishing
 * before touching the UI.
 */
package com.rendanex.base.ui.crop;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.rendanex.base.ui.Presenter;
import com.rendanex.base.ui.base.BaseActivity;
import com.rendanex.base.ui.imagecrop.view.RectImageCropView;
import com.rendanex.base.util.BitmapUtils;
import com.rendanex.base.util.ScreenUtils;
import com.rendanex.edgegesture.R;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.Callable;

public class CropActivity extends BaseActivity {
    /**
     * Filled in by CropActivity_ViewBinding when the layout is bound and set back to null by its
     * unbind.
     */
    @BindView(R.id.crop_view)
    RectImageCropView mCropView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_crop_wallpaper;
    }

    @Override
    public void initView(Bundle intentExtras, Bundle savedInstance) {
        ScreenUtils.ScreenSize screenSize = ScreenUtils.getScreenSize(this);
        // Width and height are divided by the same value, so the frame keeps the screen's
        // proportions; a 1080 by 1920 screen with a divisor of 120 gives a 9 by 16 ratio.
        int divide = ScreenUtils.computeScale(screenSize.getWidth(), screenSize.getHeight());
        mCropView.setAspectRatio(screenSize.getWidth() / divide, screenSize.getHeight() / divide);
        // The picker opens as soon as the view is set up, so the screen never waits for a tap
        // before asking for an image.
        openGallery();
    }

    @Override
    public Presenter getPresenter() {
        return null;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other outcome, such as a cancelled picker or a result without data, closes the
        // screen, also when the picker was reopened from the gallery button.
        if (requestCode == 1009 && resultCode == Activity.RESULT_OK && data != null) {
            loadImage(data.getData());
        } else {
            finish();
        }
    }

    @OnClick(R.id.btn_save)
    void onCropClick() {
        saveBackground(mCropView.getCroppedImage());
    }

    @OnClick(R.id.img_btn_close)
    void onCloseClick() {
        finish();
    }

    @OnClick(R.id.btn_choose_photo)
    void onGalleryClick() {
        openGallery();
    }

    /**
     * Ends the loading of a save or copy that failed: one that throws, or returns null, which
     * arrives here as an error.
     */
    private final Consumer<Throwable> hideLoadingOnError = new Consumer<Throwable>() {
        @Override
        public void accept(Throwable error) {
            if (!isFinishing()) {
                hideLoading();
            }
        }
    };

    /**
     * The bitmap is written on an IO thread and the path comes back on the main thread.
     */
    private void saveBackground(final Bitmap bitmap) {
        showLoading();

        Observable.fromCallable(new Callable<String>() {
            @Override
            public String call() {
                // The name is the current time in milliseconds plus .jpg, so saves made in
                // different milliseconds get different names.
                return BitmapUtils.saveScaledBitmap(CropActivity.this, 0.5F, "background", bitmap, System.currentTimeMillis() + ".jpg", Bitmap.CompressFormat.JPEG);
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String filePath) {
                        Log.d(tag, "saveBackgroundSync: " + filePath);
                        if (!isFinishing()) {
                            hideLoading();

                            // An empty path (no image to save) means the save failed. The progress
                            // indicator hides but the screen stays open with no message.
                            if (!TextUtils.isEmpty(filePath)) {
                                Toast.makeText(CropActivity.this, R.string.cop_msg_bg_changed, Toast.LENGTH_SHORT).show();
                                //send back path of new file
                                Intent intent = new Intent();
                                intent.putExtra("arg_wallpaper_path", filePath);
                                setResult(RESULT_OK, intent);
                                finish();
                            }
                        }
                    }
                }, hideLoadingOnError);
    }

    /**
     * When copyToTempFile returns null, RxJava turns it into an error for hideLoadingOnError, so
     * the crop view keeps whatever image it already had.
     */
    private void loadImage(final Uri sourceUri) {
        showLoading();

        Observable.fromCallable(new Callable<String>() {
            public String call() {
                return copyToTempFile(sourceUri);
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    public void accept(String filePath) {
                        Log.d(tag, "createTempSync: " + filePath);
                        if (!isFinishing()) {
                            hideLoading();
                            mCropView.setImageFilePath(filePath);
                        }
                    }
                }, hideLoadingOnError);
    }

    /**
     * Streams the picked content into a new file in the cache directory and returns its path, or
     * null when creating the file or copying throws an IOException.
     */
    private String copyToTempFile(Uri sourceUri) {
        File tempImageFile = null;

        try {
            tempImageFile =
                    BitmapUtils.createFileInDir(getCacheDir(),
                            "avatar", "jpg");

            InputStream inputStream = getContentResolver().openInputStream(sourceUri);
            // When the resolver gives no stream, nothing is copied but the file's path is still
            // returned.
            if (inputStream != null) {
                OutputStream outputStream = new FileOutputStream(tempImageFile);
                // Copying in 1024-byte chunks keeps the whole image out of memory.
                byte buffer[] = new byte[1024];
                int bytesRead = 0;
                // read returns -1 at end of stream. Only bytesRead bytes are written because the
                // last read may fill the buffer partly.
                while ((bytesRead = inputStream.read(buffer)) != -1) {
                    outputStream.write(buffer, 0, bytesRead);
                }
                outputStream.close();
                inputStream.close();
            }

        } catch (IOException ex) {
            Log.e(tag, "createTempImage: ", ex);
            return null;
        }
        return tempImageFile != null ? tempImageFile.getPath() : null;
    }

    private void openGallery() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
        ActivityInfo activityInfo = intent.resolveActivityInfo(getPackageManager(), 0);
        // When no app handles the picker intent, nothing is launched and the screen stays open
        // without an image.
        if (activityInfo != null) {
            // This code must match the one checked in onActivityResult.
            startActivityForResult(intent, 1009);
        }
    }
}
