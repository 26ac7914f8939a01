/*
 * Binds the settings fragment's views and handlers from an inflated layout, and undoes that in
 * unbind. The constructor looks up each required view by id and stores it in a fragment field
 * where there is one. It keeps its own reference to every view that gets a listener. It then
 * attaches debounced click listeners, plus long-click listeners for some views, that forward to
 * the fragment's handler methods. unbind may run only once: it clears the fragment's view fields
 * and detaches every listener attached here, using those kept references.
 */
package com.rendanex.base.ui.dashboard.setting;

import android.support.v7.widget.AppCompatImageButton;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.rendanex.base.ui.view.BoxedVertical;
import com.rendanex.base.ui.view.SquareAvatarView;
import com.rendanex.base.ui.view.SquareImageButton;
import com.rendanex.edgegesture.R;

public class SettingCenterFragment_ViewBinding implements Unbinder {
    /**
     * Null after unbind, which is how a second unbind call is detected.
     */
    private SettingCenterFragment target;

    /**
     * This and the following view fields hold only views that received listeners, so unbind can
     * detach them later. They are separate from the fragment's own fields, and some views, such as
     * the expand, voice and keyboard ones, exist only here.
     */
    private View flashView;

    private View rotationView;

    private View calculatorView;

    private View photoView;

    private View wifiView;

    private View bluetoothView;

    private View nfcView;

    private View flyModeView;

    private View settingView;

    private View shareLocView;

    private View previousView;

    private View nextView;

    private View playView;

    private View autoBrightnessView;

    private View volumeView;

    private View option1View;

    private View option2View;

    private View option3View;

    private View option4View;

    private View expandTopView;

    private View voiceView;

    private View keyboardView;

    /**
     * source is the root searched by id. Every lookup is required, so a layout that lacks one of
     * these ids, or holds a view of a different type, makes construction throw before the fragment
     * is usable.
     */
    public SettingCenterFragment_ViewBinding(final SettingCenterFragment target, View source) {
        this.target = target;

        View view;
        // The description string only feeds the error message thrown when the id is missing.
        view = Utils.findRequiredView(source, R.id.img_btn_flash, "field 'mBtnFlash' and method 'onFlashClick'");
        // castView checks the found view against SquareImageButton and throws with the given
        // description on a mismatch, then the result goes into the fragment field.
        target.mBtnFlash = Utils.castView(view, R.id.img_btn_flash, "field 'mBtnFlash'", SquareImageButton.class);
        // Kept so unbind can remove this button's click listener.
        flashView = view;
        // DebouncingOnClickListener drops any click on any debounced view that arrives before the
        // re-enable message it posted after the previous click has run on the main thread, so a
        // fast double tap reaches the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Example: a tap on the flash button runs doClick, which passes the button to
                // onFlashClick; handlers such as onCalClick below take no argument.
                target.onFlashClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.img_btn_rotation, "field 'mBtnRotation' and method 'onRotationClick'");
        target.mBtnRotation = Utils.castView(view, R.id.img_btn_rotation, "field 'mBtnRotation'", SquareImageButton.class);
        rotationView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onRotationClick(v);
            }
        });
        // The calculator and photo handlers take no view, so the clicked view is discarded in
        // doClick.
        view = Utils.findRequiredView(source, R.id.img_btn_cal, "field 'mBtnCalulator' and method 'onCalClick'");
        target.mBtnCalulator = Utils.castView(view, R.id.img_btn_cal, "field 'mBtnCalulator'", SquareImageButton.class);
        calculatorView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onCalClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.img_btn_photo, "field 'mBtnPhoto' and method 'onPhotoClick'");
        target.mBtnPhoto = Utils.castView(view, R.id.img_btn_photo, "field 'mBtnPhoto'", SquareImageButton.class);
        photoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onPhotoClick();
            }
        });
        // Wi-Fi gets both a tap and a long-press handler, so unbind has to clear both listeners on
        // this view.
        view = Utils.findRequiredView(source, R.id.img_btn_wifi, "field 'mBtnWifi', method 'onWifiClick', and method 'onWifiLongClick'");
        target.mBtnWifi = Utils.castView(view, R.id.img_btn_wifi, "field 'mBtnWifi'", SquareImageButton.class);
        wifiView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onWifiClick(v);
            }
        });
        // Long-click listeners are plain View listeners and are not debounced.
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // The handler's boolean goes back to Android; true consumes the long press, so no
                // click is delivered after it.
                return target.onWifiLongClick();
            }
        });
        // Bluetooth is wired the same way as Wi-Fi, with a debounced tap and a long-press handler.
        view = Utils.findRequiredView(source, R.id.img_btn_bluetooth, "field 'mBtnBluetooth', method 'onBluetoothClick', and method 'onBluetoothLongClick'");
        target.mBtnBluetooth = Utils.castView(view, R.id.img_btn_bluetooth, "field 'mBtnBluetooth'", SquareImageButton.class);
        bluetoothView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBluetoothClick(v);
            }
        });
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return target.onBluetoothLongClick();
            }
        });
        // The NFC button's tap is bound to onComingClick.
        view = Utils.findRequiredView(source, R.id.img_btn_nfc, "field 'mBtnNfc' and method 'onComingClick'");
        target.mBtnNfc = Utils.castView(view, R.id.img_btn_nfc, "field 'mBtnNfc'", SquareImageButton.class);
        nfcView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onComingClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.img_btn_fly_mode, "field 'mBtnFlyMode' and method 'onAirplaneClick'");
        target.mBtnFlyMode = Utils.castView(view, R.id.img_btn_fly_mode, "field 'mBtnFlyMode'", SquareImageButton.class);
        flyModeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // The airplane handler receives the button itself, like the flash, rotation,
                // Wi-Fi, Bluetooth and play handlers.
                target.onAirplaneClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.img_btn_setting, "field 'mBtnSetting' and method 'onSettingClick'");
        target.mBtnSetting = Utils.castView(view, R.id.img_btn_setting, "field 'mBtnSetting'", SquareImageButton.class);
        settingView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onSettingClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.img_btn_share_loc, "field 'mBtnShareLoc' and method 'onShareLocationClick'");
        target.mBtnShareLoc = Utils.castView(view, R.id.img_btn_share_loc, "field 'mBtnShareLoc'", SquareImageButton.class);
        shareLocView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onShareLocationClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.img_btn_previous, "field 'mBtnPrevious' and method 'onPreviousClick'");
        target.mBtnPrevious = Utils.castView(view, R.id.img_btn_previous, "field 'mBtnPrevious'", SquareImageButton.class);
        previousView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onPreviousClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.img_btn_next, "field 'mBtnNext' and method 'onNextClick'");
        target.mBtnNext = Utils.castView(view, R.id.img_btn_next, "field 'mBtnNext'", SquareImageButton.class);
        nextView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onNextClick();
            }
        });
        // Of the three media buttons, only play passes the view to its handler; previous and next
        // call handlers without arguments.
        view = Utils.findRequiredView(source, R.id.img_btn_play, "field 'mBtnPlay' and method 'onPlayClick'");
        target.mBtnPlay = Utils.castView(view, R.id.img_btn_play, "field 'mBtnPlay'", SquareImageButton.class);
        playView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onPlayClick(v);
            }
        });
        // The two sliders are bound without listeners, so no view reference is kept and unbind
        // only clears the fragment fields.
        target.mSeekVolume = Utils.findRequiredViewAsType(source, R.id.seek_volume, "field 'mSeekVolume'", BoxedVertical.class);
        target.mSeekBirghtness = Utils.findRequiredViewAsType(source, R.id.seek_brightness, "field 'mSeekBirghtness'", BoxedVertical.class);
        // The auto-brightness and volume buttons are cast to AppCompatImageButton, unlike the
        // square buttons above.
        view = Utils.findRequiredView(source, R.id.img_btn_brightness, "field 'mImgAutoBrightness' and method 'onClickAutoBrightness'");
        target.mImgAutoBrightness = Utils.castView(view, R.id.img_btn_brightness, "field 'mImgAutoBrightness'", AppCompatImageButton.class);
        autoBrightnessView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickAutoBrightness(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.img_btn_volume, "field 'mImgBtnVolume' and method 'onVolumeClick'");
        target.mImgBtnVolume = Utils.castView(view, R.id.img_btn_volume, "field 'mImgBtnVolume'", AppCompatImageButton.class);
        volumeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onVolumeClick();
            }
        });
        // The shimmer container, like mRlExpand further down, is a field-only binding with no
        // listener.
        target.mShimmerView = Utils.findRequiredViewAsType(source, R.id.shimmer_view, "field 'mShimmerView'", ShimmerFrameLayout.class);
        // All four option slots share one click handler and one long-press handler. Each receives
        // the view, so the handlers must tell the slots apart from the view.
        view = Utils.findRequiredView(source, R.id.img_option_1, "field 'mImgOption1', method 'onOptionClick', and method 'onLongPress'");
        target.mImgOption1 = Utils.castView(view, R.id.img_option_1, "field 'mImgOption1'", SquareAvatarView.class);
        option1View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onOptionClick(v);
            }
        });
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return target.onLongPress(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.img_option_2, "field 'mImgOption2', method 'onOptionClick', and method 'onLongPress'");
        target.mImgOption2 = Utils.castView(view, R.id.img_option_2, "field 'mImgOption2'", SquareAvatarView.class);
        option2View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onOptionClick(v);
            }
        });
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return target.onLongPress(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.img_option_3, "field 'mImgOption3', method 'onOptionClick', and method 'onLongPress'");
        target.mImgOption3 = Utils.castView(view, R.id.img_option_3, "field 'mImgOption3'", SquareAvatarView.class);
        option3View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onOptionClick(v);
            }
        });
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return target.onLongPress(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.img_option_4, "field 'mImgOption4', method 'onOptionClick', and method 'onLongPress'");
        target.mImgOption4 = Utils.castView(view, R.id.img_option_4, "field 'mImgOption4'", SquareAvatarView.class);
        option4View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onOptionClick(v);
            }
        });
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return target.onLongPress(v);
            }
        });
        target.mRlExpand = Utils.findRequiredViewAsType(source, R.id.rl_expand, "field 'mRlExpand'", ViewGroup.class);
        // From here the views get listeners but no fragment field, so this class holds the only
        // reference used to detach them.
        view = Utils.findRequiredView(source, R.id.img_expand_top, "method 'onExpandClick'");
        expandTopView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onExpandClick();
            }
        });
        // Voice and keyboard both send long presses to onChangeDefaultInput, with the view as the
        // argument, while each tap goes to its own input handler.
        view = Utils.findRequiredView(source, R.id.img_btn_voice, "method 'onVoiceInputClick' and method 'onChangeDefaultInput'");
        voiceView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onVoiceInputClick();
            }
        });
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return target.onChangeDefaultInput(v);
            }
        });
        // The keyboard view is bound like the voice view; its kept reference is the last one
        // unbind clears.
        view = Utils.findRequiredView(source, R.id.img_btn_keyboard, "method 'onKeyboardInputClick' and method 'onChangeDefaultInput'");
        keyboardView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onKeyboardInputClick();
            }
        });
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return target.onChangeDefaultInput(v);
            }
        });
    }

    /**
     * Order matters: target is nulled first, then the fragment fields are cleared, then the
     * listeners are detached from the kept views.
     */
    @Override
    public void unbind() {
        // Copied to a local so the field can be cleared before the fragment is touched.
        SettingCenterFragment target = this.target;
        // A second call throws instead of failing later on views that were already nulled.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clears every fragment field the constructor assigned, including the sliders, shimmer and
        // expand container that had no listener.
        target.mBtnFlash = null;
        target.mBtnRotation = null;
        target.mBtnCalulator = null;
        target.mBtnPhoto = null;
        target.mBtnWifi = null;
        target.mBtnBluetooth = null;
        target.mBtnNfc = null;
        target.mBtnFlyMode = null;
        target.mBtnSetting = null;
        target.mBtnShareLoc = null;
        target.mBtnPrevious = null;
        target.mBtnNext = null;
        target.mBtnPlay = null;
        target.mSeekVolume = null;
        target.mSeekBirghtness = null;
        target.mImgAutoBrightness = null;
        target.mImgBtnVolume = null;
        target.mShimmerView = null;
        target.mImgOption1 = null;
        target.mImgOption2 = null;
        target.mImgOption3 = null;
        target.mImgOption4 = null;
        target.mRlExpand = null;

        // Each listener is removed before its reference is dropped, so the views no longer hold
        // handlers that refer to the fragment.
        flashView.setOnClickListener(null);
        flashView = null;
        rotationView.setOnClickListener(null);
        rotationView = null;
        calculatorView.setOnClickListener(null);
        calculatorView = null;
        photoView.setOnClickListener(null);
        photoView = null;
        // Views that got a long-click listener have both listeners cleared here, matching the
        // constructor.
        wifiView.setOnClickListener(null);
        wifiView.setOnLongClickListener(null);
        wifiView = null;
        bluetoothView.setOnClickListener(null);
        bluetoothView.setOnLongClickListener(null);
        bluetoothView = null;
        nfcView.setOnClickListener(null);
        nfcView = null;
        flyModeView.setOnClickListener(null);
        flyModeView = null;
        settingView.setOnClickListener(null);
        settingView = null;
        shareLocView.setOnClickListener(null);
        shareLocView = null;
        previousView.setOnClickListener(null);
        previousView = null;
        nextView.setOnClickListener(null);
        nextView = null;
        playView.setOnClickListener(null);
        playView = null;
        autoBrightnessView.setOnClickListener(null);
        autoBrightnessView = null;
        volumeView.setOnClickListener(null);
        volumeView = null;
        option1View.setOnClickListener(null);
        option1View.setOnLongClickListener(null);
        option1View = null;
        option2View.setOnClickListener(null);
        option2View.setOnLongClickListener(null);
        option2View = null;
        option3View.setOnClickListener(null);
        option3View.setOnLongClickListener(null);
        option3View = null;
        option4View.setOnClickListener(null);
        option4View.setOnLongClickListener(null);
        option4View = null;
        expandTopView.setOnClickListener(null);
        expandTopView = null;
        voiceView.setOnClickListener(null);
        voiceView.setOnLongClickListener(null);
        voiceView = null;
        keyboardView.setOnClickListener(null);
        keyboardView.setOnLongClickListener(null);
        keyboardView = null;
    }
}
