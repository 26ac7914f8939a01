/*
 * Shows three vertical sliders for ring, media and system volume, each with a mute icon beside it,
 * all read and written through a VolumeController. The dialog listens to all three sliders itself
 * and tells them apart by view id. While the controller reports silent mode, drags change no
 * volume and only a one-time toast appears. Any user drag marks the dialog as changed. On dismiss,
 * a changed dialog delivers the controller's current volume percent as an OK result.
 */
package com.rendanex.base.ui.dashboard.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.media.AudioManager;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.widget.Toast;

import butterknife.BindView;

import com.rendanex.base.ui.dialog.BaseDialog;
import com.rendanex.base.ui.dashboard.setting.VolumeController;
import com.rendanex.base.ui.view.BoxedVertical;
import com.rendanex.edgegesture.R;

public class VolumeDialog extends BaseDialog implements BoxedVertical.OnBoxedPointsChangeListener{

    @BindView(R.id.sk_ringtone)
    BoxedVertical mSkRing;
    @BindView(R.id.sk_media)
    BoxedVertical mSkMedia;
    @BindView(R.id.sk_system)
    BoxedVertical mSkSystem;
    @BindView(R.id.img_ring)
    AppCompatImageView mImgRing;
    @BindView(R.id.img_media)
    AppCompatImageView mImgMedia;
    @BindView(R.id.img_system)
    AppCompatImageView mImgSystem;

    private VolumeController volumeManager;
    /**
     * changed records any user drag, even one ignored in silent mode. silentToastShown limits the
     * silent-mode toast to one per silent spell and is reset by the first drag made outside silent
     * mode.
     */
    private boolean changed, silentToastShown;

    public static VolumeDialog newInstance() {
        return new VolumeDialog();
    }

    /**
     * Sets each slider from its stream's percent and selects each icon when that stream's raw
     * volume is 0 or less.
     */
    private void refreshSliders() {
        mSkRing.setValue(volumeManager.getVolumePercent(AudioManager.STREAM_RING));
        mSkMedia.setValue(volumeManager.getVolumePercent(AudioManager.STREAM_MUSIC));
        mSkSystem.setValue(volumeManager.getVolumePercent(AudioManager.STREAM_SYSTEM));

        mImgRing.setSelected(volumeManager.getStreamVolume(AudioManager.STREAM_RING) <= 0);
        mImgMedia.setSelected(volumeManager.getStreamVolume(AudioManager.STREAM_MUSIC) <= 0);
        mImgSystem.setSelected(volumeManager.getStreamVolume(AudioManager.STREAM_SYSTEM) <= 0);
    }

    @Override
    public int getThemeRes() {
        return R.style.AppCompatAlertDialogStyleEmptyBg;
    }

    @Override
    public void applyDialogSize(int width, int height) {
        super.applyDialogSize((int) (width * 0.9), height);
    }

    @Override
    public void onViewCreated(View mainView, Bundle savedInstanceState, Bundle args) {
        volumeManager = new VolumeController(getContext());

        refreshSliders();

        // The colors are chosen once, from the silent state at creation. They are not updated if
        // silent mode changes while the dialog is open.
        mSkRing.setProgressColor(ContextCompat.getColor(getContext(), volumeManager.isSilent() ? R.color.colorGrayProcess : R.color.colorGreenProcess));

        mSkMedia.setProgressColor(ContextCompat.getColor(getContext(), volumeManager.isSilent() ? R.color.colorGrayProcess : R.color.colorGreenProcess));

        mSkSystem.setProgressColor(ContextCompat.getColor(getContext(), volumeManager.isSilent() ? R.color.colorGrayProcess : R.color.colorGreenProcess));

        // One listener serves all three sliders; onSliderChanged tells them apart by view id.
        mSkMedia.setOnBoxedPointsChangeListener(this);
        mSkRing.setOnBoxedPointsChangeListener(this);
        mSkSystem.setOnBoxedPointsChangeListener(this);
    }

    @Override
    public void onSliderStart(BoxedVertical boxedPoints) {
    }

    @Override
    public void onSliderChanged(BoxedVertical boxedPoints, int newValue, boolean fromUser) {
        if (fromUser) {
            changed = true;
            // Scales the slider value to a percent of its maximum using integer division. For
            // example, a max of 15 and a value of 7 gives 700 / 15 = 46.
            int percent = newValue * 100 / boxedPoints.getMax();
            if (volumeManager.isSilent()) {
                if (!silentToastShown) {
                    silentToastShown = true;
                    Toast.makeText(getContext(), R.string.control_msg_in_silent_mode, Toast.LENGTH_SHORT).show();
                }
            } else {
                silentToastShown = false;
                switch (boxedPoints.getId()) {
                    case R.id.sk_media:
                        volumeManager.setStreamVolumePercent(percent, AudioManager.STREAM_MUSIC);
                        mImgMedia.setSelected(volumeManager.getStreamVolume(AudioManager.STREAM_MUSIC) <= 0);
                        break;
                    case R.id.sk_ringtone:
                        volumeManager.setStreamVolumePercent(percent, AudioManager.STREAM_RING);
                        // A ring change re-reads all three sliders and icons, not just the ring
                        // icon.
                        refreshSliders();
                        break;
                    case R.id.sk_system:
                        volumeManager.setStreamVolumePercent(percent, AudioManager.STREAM_SYSTEM);
                        mImgSystem.setSelected(volumeManager.getStreamVolume(AudioManager.STREAM_SYSTEM) <= 0);
                        break;
                }
            }
        }
    }

    @Override
    public void onSliderStop(BoxedVertical boxedPoints) {
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // The result is sent before super.onDismiss, and a dialog with no user drags delivers
        // nothing.
        if (changed) {
            Bundle bundle = new Bundle();
            bundle.putInt("arg_ring_volume", volumeManager.getCurrentVolumePercent());
            deliverResult(Activity.RESULT_OK, bundle);
        }
        super.onDismiss(dialog);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_volume;
    }
}
