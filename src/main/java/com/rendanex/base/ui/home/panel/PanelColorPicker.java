/*
 * A dialog with three color choices that reports the picked color code to its listener and then
 * closes. Clicks arrive through the Butter Knife binding, and if no listener is set a click only
 * closes the dialog.
 */
package com.rendanex.base.ui.home.panel;

import android.os.Bundle;
import android.view.View;

import butterknife.OnClick;

import com.rendanex.base.ui.dialog.BaseDialog;
import com.rendanex.edgegesture.R;

public class PanelColorPicker extends BaseDialog {

    private ColorPickListener listener;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState, Bundle arguments) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_panel_color_picker;
    }

    @OnClick({R.id.container_white, R.id.container_origin, R.id.container_black})
    void onItemClick(View v) {
        if (listener == null) {
            dismiss();
            return;
        }
        // Colors: 1 black, 2 white, 3 original
        switch (v.getId()) {
            case R.id.container_white:
                listener.onColorPicked(2);
                break;
            case R.id.container_origin:
                listener.onColorPicked(3);
                break;
            case R.id.container_black:
                listener.onColorPicked(1);
                break;
        }
        dismiss();
    }

    /**
     * This must be set before a click happens for a pick to be reported.
     */
    public void setListener(ColorPickListener listener) {
        this.listener = listener;
    }

    public interface ColorPickListener {
        void onColorPicked(int color);
    }
}
