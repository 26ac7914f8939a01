/*
 * Takes one screenshot of the device screen and opens it in PhotoDetailActivity. initView first
 * gets storage write permission through CaptionPermissions, and the presenter then asks the user
 * for screen capture consent. Once consent is given, startCaption mirrors the screen into an
 * ImageReader through a MediaProjection virtual display. The first frame that reaches
 * onImageAvailable is cropped, saved as a JPEG on an I/O thread, passed to the media scanner and
 * shown in the photo viewer.
 */
package com.rendanex.base.ui.caption;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.Image;
import android.media.ImageReader;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Toast;
import android.support.v4.content.ContextCompat;

import com.rendanex.base.ui.base.BaseActivity;
import com.rendanex.base.ui.dialog.DialogBuilderHelper;
import com.rendanex.base.ui.photo.PhotoDetailActivity;
import com.rendanex.base.util.BitmapUtils;
import com.rendanex.base.util.PermissionUtils;
import com.rendanex.base.util.ScreenUtils;
import com.rendanex.edgegesture.R;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import permissions.dispatcher.PermissionRequest;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.Buffer;
import java.util.concurrent.Callable;

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class CaptionActivity extends BaseActivity implements ImageReader.OnImageAvailableListener,
        CaptionContract.CaptionContractView {

    private CaptionContract.CaptionContractPresenter presenter;
    private boolean neverAskAgain;
    /**
     * Set when the save task reports its path. onStop reads it to decide whether to close the
     * task.
     */
    private boolean screenshotSaved;
    /**
     * Set while the app settings screen opened from the settings dialog covers this activity, so
     * that onStop keeps the task for the recheck on return.
     */
    private boolean settingsOpened;

    /**
     * These capture objects are created in startCaption's delayed task and released together in
     * releaseProjection. They stay null until that task runs.
     */
    private VirtualDisplay virtualDisplay;
    private ImageReader imageReader;
    private MediaProjection mediaProjection;
    /**
     * Obtained in initView. requestCaptionPermission and startCaption both use it, so they must
     * run after initView.
     */
    private MediaProjectionManager projectionManager;

    @Override
    public int getLayoutId() {
        return R.layout.activity_caption;
    }

    @Override
    public void requestCaptionPermission() {
        Log.d(tag, "requestCaptionPermission: ");
        // CaptionPresenter.handleActivityResult matches request code 1003. RESULT_OK leads to
        // startCaption and any other result leads to captionPermissionDenied.
        startActivityForResult(projectionManager.createScreenCaptureIntent(),
                1003);
    }

    @Override
    public void startCaption(final int resultCode, final Intent data) {
        Log.d(tag, "startCaption: ");
        // The setup runs 500 ms later on a Handler bound to the calling thread's looper. The
        // isDestroyed check drops the work if the activity went away during the wait.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isDestroyed()) return;
                // getMediaProjection needs the result code and data from the consent result,
                // passed unchanged.
                mediaProjection = projectionManager.getMediaProjection(resultCode, data);
                ScreenUtils.ScreenSize screenSize = ScreenUtils.getScreenSize(CaptionActivity.this);
                // The reader matches the screen size in RGBA_8888 and holds at most one image,
                // which is enough for the single frame used.
                imageReader = ImageReader.newInstance(screenSize.getWidth(), screenSize.getHeight(),
                        PixelFormat.RGBA_8888, 1);

                if (mediaProjection == null) {
                    Log.e(tag, "MediaProjection null. Cannot take the screenshot.");
                    finish();
                    return;
                }

                try {
                    // Failures here are only logged. The activity then stays open with no capture
                    // running.
                    // The platform refuses to start a capture that has no callback registered.
                    mediaProjection.registerCallback(new MediaProjection.Callback() {
                    }, null);
                    // The virtual display mirrors the screen at full screen size into the reader's
                    // surface, with density 50 and no display callback.
                    virtualDisplay = mediaProjection.createVirtualDisplay("Name",
                            screenSize.getWidth(), screenSize.getHeight(), 50,
                            DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR, imageReader.getSurface(), null, null);
                    // With a null handler, onImageAvailable is delivered on the looper of the
                    // thread that runs this task.
                    imageReader.setOnImageAvailableListener(CaptionActivity.this, null);
                } catch (Exception e) {
                    Log.e(tag, "startCaption: ", e);
                }
            }
        }, 500);
    }

    @Override
    public void initView(Bundle intentExtras, Bundle savedInstance) {
        presenter = new CaptionPresenter();
        presenter.attachView(this);
        projectionManager = (MediaProjectionManager) getSystemService(Context.MEDIA_PROJECTION_SERVICE);
        // Starts the chain. If the permission is already granted, it goes straight to
        // onStorePermissionGranted; otherwise the rationale dialog or the system request comes
        // first.
        CaptionPermissions.requestStoragePermission(this);
    }

    /**
     * Cancel calls request.cancel(), which reports denial. Continue calls request.proceed(), which
     * asks for the permission again with request code 0.
     */
    public void showRationaleForStore(final PermissionRequest request) {
        Log.d(tag, "showRationaleForStore: ");
        new DialogBuilderHelper.DialogBuilder(this)
                .setTitle(R.string.caption_title_explain_store)
                .setMessage(R.string.caption_msg_explain_store)
                .setLeftButton(R.string.caption_btn_cancel_explain_store, new DialogBuilderHelper.DialogClickListener() {
                    @Override
                    public void onClick(View view) {
                        request.cancel();
                    }
                })
                .setRightButton(R.string.caption_btn_continue_explain_store, new DialogBuilderHelper.DialogClickListener() {
                    @Override
                    public void onClick(View view) {
                        request.proceed();
                    }
                })
                .show();
    }

    /**
     * CaptionPermissions calls this once storage write is granted. The presenter then asks for
     * screen capture consent.
     */
    public void onStorePermissionGranted() {
        Log.d(tag, "onStorePermissionReady: ");
        presenter.startCapture();
    }

    @Override
    public void recheckStorePermission() {
        Log.d(tag, "recheckStorePermission: ");
        // Runs when the settings screen started with code 1004 returns. The flag is cleared first
        // so that a later onStop can close the task again.
        settingsOpened = false;
        if (PermissionUtils.hasWriteStoragePermission(this)) {
            presenter.startCapture();
        } else {
            finish();
        }
    }

    /**
     * Reached on a plain denial, or on Cancel in the rationale dialog. Nothing is captured.
     */
    public void showDeniedForStore() {
        Log.d(tag, "showDeniedForStore: ");
        finish();
    }

    /**
     * CaptionPermissions calls this after a denial when the system no longer offers a rationale,
     * which leaves the app settings screen as the only way forward.
     */
    public void showNeverAskForStore() {
        Log.d(tag, "showNeverAskForStore: ");
        if (neverAskAgain) {
            neverAskAgain = true;
        } else {
            showGotoSettingDialog();
        }
    }

    private void showGotoSettingDialog() {
        new DialogBuilderHelper.DialogBuilder(this)
                .setMessage(R.string.caption_msg_goto_setting)
                .setLeftButton(R.string.caption_btn_ok_setting, new DialogBuilderHelper.DialogClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens this app's details page in the system settings.
                        Intent intentSetting = new Intent(
                                android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.parse("package:" + getPackageName()));
                        // This must be set before startActivityForResult, because onStop fires as
                        // soon as the settings screen covers this activity.
                        settingsOpened = true;
                        startActivityForResult(intentSetting, 1004);
                    }
                })
                .setRightButton(R.string.caption_btn_cancel_setting, new DialogBuilderHelper.DialogClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Declining to open settings ends the flow without a screenshot.
                        finish();
                    }
                })
                .show();
    }

    @Override
    public void captionPermissionDenied() {
        Log.d(tag, "captionPermissionDeny: ");
        // The error toast is shown before finish, so the user sees why the screen closed.
        Toast.makeText(this, R.string.caption_msg_error, Toast.LENGTH_SHORT).show();
        finish();
    }

    @Override
    public CaptionContract.CaptionContractPresenter getPresenter() {
        return presenter;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.setStatusBarColor(ContextCompat.getColor(this, android.R.color.transparent));
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Log.d(tag, "onRequestPermissionsResult: ");
        // Delegates to CaptionPermissions, which acts only on request code 0.
        CaptionPermissions.handleRequestResult(this, requestCode, grantResults);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The release runs on every destroy, whether or not a shot was taken.
        releaseProjection();
    }

    /**
     * The fields are null-checked because onDestroy can run before the delayed task in
     * startCaption assigns them.
     */
    private void releaseProjection() {
        // The display is released first, then the reader behind its surface is closed, and the
        // projection is stopped last.
        if (virtualDisplay != null)
            virtualDisplay.release();
        if (imageReader != null)
            imageReader.close();
        if (mediaProjection != null)
            mediaProjection.stop();
    }

    @Override
    public void onImageAvailable(ImageReader reader) {
        Log.d(tag, "onImageAvailable: ");
        // The sizes come from ScreenUtils, the same source startCaption used for the reader, so
        // they agree with the image's dimensions.
        ScreenUtils.ScreenSize screenSize = ScreenUtils.getScreenSize(this);
        final Image image = reader.acquireLatestImage();
        // acquireLatestImage can return null when no new frame is ready. In that case the listener
        // stays registered and waits for the next frame.
        if (image != null) {
            Image.Plane[] planes = image.getPlanes();
            // Removing the listener on the first frame keeps the capture to one screenshot, even
            // though the mirror keeps producing frames.
            imageReader.setOnImageAvailableListener(null, null);
            // rewind moves the buffer back to its start before copyPixelsFromBuffer reads it.
            Buffer buffer = planes[0].getBuffer().rewind();
            int pixelStride = planes[0].getPixelStride();
            int rowStride = planes[0].getRowStride();
            // Rows may be padded beyond the screen width, so the bitmap is widened to match, and
            // the padding is cropped off again for the shot.
            int rowPadding = rowStride - pixelStride * screenSize.getWidth();
            // Example: a width of 1080 with pixelStride 4 gives 4320 bytes of pixels per row. A
            // rowStride of 4352 leaves rowPadding 32, so the bitmap is 1080 + 32 / 4 = 1088 pixels
            // wide, and the crop below keeps the left 1080.
            final Bitmap bitmap = Bitmap.createBitmap(screenSize.getWidth() + rowPadding / pixelStride,
                    screenSize.getHeight(), Bitmap.Config.ARGB_8888);
            bitmap.copyPixelsFromBuffer(buffer);
            final Bitmap screenshot = Bitmap.createBitmap(bitmap, 0, 0, screenSize.getWidth(), screenSize.getHeight());
            // The image is closed only after its buffer has been copied into the bitmap, because
            // the buffer belongs to the image.
            image.close();
            // Saving runs on the RxJava I/O scheduler. The result comes back on the main thread,
            // where the activity calls below are made.
            Observable.fromCallable(new Callable<String>() {
                @Override
                public String call() throws Exception {
                    return saveScreenshot(screenshot);
                }
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<String>() {
                @Override
                public void accept(String s) {
                    // Set before finish so that the onStop which follows does not launch
                    // ExitActivity.
                    screenshotSaved = true;
                    Log.d(tag, "save screenshot success: " + s);
                    addToGallery(s);
                    finish();
                    Intent intent = new Intent(CaptionActivity.this, PhotoDetailActivity.class);
                    // The viewer receives the saved file path under the arg_photo_path extra.
                    intent.putExtra("arg_photo_path", s);
                    startActivity(intent);
                }
            });
        }
    }

    private String saveScreenshot(Bitmap bitmap) {
        Log.d(tag, "saveScreenShot: ");

        // BitmapUtils.createFileInDir picks the target file in the shared Pictures directory, with
        // the app name and jpg as its other arguments. Writing there relies on the storage
        // permission granted earlier.
        File fileScreenshot = BitmapUtils.createFileInDir(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                getString(R.string.app_name), "jpg");
        try (FileOutputStream fos = new FileOutputStream(fileScreenshot)) {
            // Compressed as JPEG at quality 90.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fos);
            fos.flush();
        } catch (FileNotFoundException e) {
            Log.e(tag, "saveScreenShot: ", e);
        } catch (IOException e) {
            Log.e(tag, "saveScreenShot: ", e);
        } finally {
            // The screenshot bitmap is not used after this point, so it is recycled whether or not
            // the write succeeded.
            if (!bitmap.isRecycled()) {
                bitmap.recycle();
            }
        }
        // The path is returned even when writing failed, because the errors above are only logged.
        return fileScreenshot.getPath();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Leaving the screen without a saved shot clears the whole task through ExitActivity, unless
        // it is only covered by the app settings it opened.
        if (!screenshotSaved && !settingsOpened) {
            ExitActivity.start(this);
        }
    }

    private void addToGallery(String path) {
        Log.d(tag, "galleryAddPic: " + path);
        // Asks the media scanner to index the new file so that gallery apps list it.
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        File f = new File(path);
        Uri contentUri = Uri.fromFile(f);
        mediaScanIntent.setData(contentUri);
        sendBroadcast(mediaScanIntent);
    }
}
