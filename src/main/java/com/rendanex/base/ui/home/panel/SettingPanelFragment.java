/*
 * Panel settings screen that acts as the view for PanelPresenterImpl. onViewReady creates the
 * presenter, attaches itself, then fills each checkbox, side marker, color swatch and seek bar
 * from the presenter's Setting. Seek bar values are sent only when a drag ends. Clicks toggle
 * flags, open PanelColorPicker with this fragment as listener, or start CropActivity, whose result
 * returns through onActivityResult. The presenter calls the bind methods back to redraw after each
 * change.
 */
package com.rendanex.base.ui.home.panel;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.AppCompatCheckBox;
import android.util.Log;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.rendanex.base.ui.crop.CropActivity;
import com.rendanex.base.ui.home.HomePageFragment;
import com.rendanex.edgegesture.R;

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;

public class SettingPanelFragment extends HomePageFragment
        implements PanelContract.PanelView, DiscreteSeekBar.OnProgressChangeListener, PanelColorPicker.ColorPickListener {
    @BindView(R.id.sk_width)
    DiscreteSeekBar mSkThick;
    @BindView(R.id.sk_height)
    DiscreteSeekBar mSkHeight;
    @BindView(R.id.sk_margin)
    DiscreteSeekBar mSkMargin;
    @BindView(R.id.sk_opacity)
    DiscreteSeekBar mSkOpacity;
    @BindView(R.id.view_color)
    View mColor;
    @BindView(R.id.img_left)
    View mPanelLeft;
    @BindView(R.id.img_bottom)
    View mPanelBottom;
    @BindView(R.id.img_right)
    View mPanelRight;
    @BindView(R.id.cb_vibration)
    AppCompatCheckBox mCbVibration;
    @BindView(R.id.cb_fullscreen)
    AppCompatCheckBox mCbFullscreen;

    private PanelContract.PanelPresenter presenter;
    /**
     * Written by onProgressChanged and read in onStopTrackingTouch, so that a user drag can be
     * told apart from programmatic setProgress calls.
     */
    private boolean progressFromUser;

    public static SettingPanelFragment newInstance(Bundle args) {

        SettingPanelFragment fragment = new SettingPanelFragment();
        // A null bundle leaves the fragment without arguments.
        if (args != null)
            fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void bindVibration() {
        Log.d(TAG, "bindVibration: ");
        mCbVibration.setChecked(presenter.getSetting().isVibration());
    }

    @Override
    public void onViewReady(View view, Bundle savedInstanceState, Bundle arguments) {
        presenter = new PanelPresenterImpl();
        presenter.attachView(this);

        mSkThick.setOnProgressChangeListener(this);
        mSkHeight.setOnProgressChangeListener(this);
        mSkMargin.setOnProgressChangeListener(this);
        mSkOpacity.setOnProgressChangeListener(this);

        // These bind calls need the presenter set first, since each one reads
        // presenter.getSetting().
        bindPanelLeft();
        bindPanelRight();
        bindPanelBottom();
        bindVibration();
        bindColor();
        bindFullScreen();

        // Progress set here is not saved back, because saving happens only in onStopTrackingTouch
        // after a user change.
        mSkMargin.setProgress(presenter.getSetting().getMargin());
        mSkHeight.setProgress(presenter.getSetting().getHeight());
        mSkThick.setProgress(presenter.getSetting().getThick());
        mSkOpacity.setProgress(presenter.getSetting().getOpacity());
    }

    @Override
    public void onStartTrackingTouch(DiscreteSeekBar seekBar) {

    }

    @Override
    public void onProgressChanged(DiscreteSeekBar seekBar, int value, boolean fromUser) {
        // Only the latest change's flag is kept, so a later programmatic change during a drag
        // overwrites a true value.
        progressFromUser = fromUser;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_setting_panel;
    }

    @Override
    public void sendUpdateBroadcast(String action) {
        Log.d(TAG, "sendBroadcastUpdatePanel: " + action);
        getContext().sendBroadcast(new Intent(action));
    }

    @Override
    public void onStopTrackingTouch(DiscreteSeekBar seekBar) {
        Log.d(TAG, "onStopTrackingTouch: fromUser " + progressFromUser);
        // Only save values the user changed, not ones set while binding
        if (progressFromUser) {
            // Each bar sends its final value once, when the finger lifts, not on every step.
            switch (seekBar.getId()) {
                case R.id.sk_width:
                    presenter.updateThick(seekBar.getProgress());
                    break;
                case R.id.sk_height:
                    presenter.updateHeight(seekBar.getProgress());
                    break;
                case R.id.sk_margin:
                    presenter.updateMargin(seekBar.getProgress());
                    break;
                case R.id.sk_opacity:
                    presenter.updateOpacity(seekBar.getProgress());
                    break;
            }
            // Reset so that a later drag with no user change is not saved.
            progressFromUser = false;
        }
    }

    @Override
    public void bindFullScreen() {
        Log.d(TAG, "bindFullScreen: ");
        mCbFullscreen.setChecked(presenter.getSetting().isFullScreen());
    }

    @Override
    public void bindPanelLeft() {
        Log.d(TAG, "bindPanelLeft: ");
        mPanelLeft.setSelected(presenter.getSetting().isLeft());
    }

    @Override
    public void bindPanelRight() {
        Log.d(TAG, "bindPanelRight: ");
        mPanelRight.setSelected(presenter.getSetting().isRight());
    }

    @Override
    public void bindPanelBottom() {
        Log.d(TAG, "bindPanelBottom: ");
        mPanelBottom.setSelected(presenter.getSetting().isBottom());
    }

    @Override
    public void openBackgroundPicker() {
        Log.d(TAG, "openChangeBackground: ");
        // Request code 1010 must match the case in PanelPresenterImpl.handleActivityResult.
        startActivityForResult(new Intent(getContext(), CropActivity.class), 1010);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is passed on, and the presenter ignores request codes it does not know.
        presenter.handleActivityResult(requestCode, resultCode, data);
    }

    @OnClick(R.id.img_left)
    void onPanelLeftClick() {
        presenter.toggleLeft();
    }

    @OnClick(R.id.img_right)
    void onPanelRightClick() {
        presenter.toggleRight();
    }

    @OnClick(R.id.img_bottom)
    void onPanelBottomClick() {
        presenter.toggleBottom();
    }

    @OnClick(R.id.container_vibration)
    void onVibrationClick() {
        Log.d(TAG, "onVibrationClick: ");
        presenter.toggleVibration();
    }

    @OnClick(R.id.container_color)
    void onChooseColorClick() {
        Log.d(TAG, "onChooseColorClick: ");
        // A new picker is built for each click with this fragment as its listener, so
        // onColorPicked receives the chosen code.
        PanelColorPicker picker = new PanelColorPicker();
        picker.setListener(this);
        showDialogFragment(picker, PanelColorPicker.class.getSimpleName());
    }

    @Override
    public void onColorPicked(int color) {
        presenter.updateColor(color);
    }

    @OnClick(R.id.container_fullscreen)
    void onFullScreenClick() {
        Log.d(TAG, "onFullScreenClick: ");
        presenter.toggleFullScreen();
    }

    @OnClick(R.id.container_bg)
    void onChangeBackgroundClick() {
        presenter.onBackgroundClick();
    }

    public void bindColor() {
        Log.d(TAG, "bindColor: ");
        // getPanelBackground yields a drawable resource id, which becomes the swatch's background.
        mColor.setBackgroundResource(presenter.getSetting().getPanelBackground());
    }


}
