// Stand-in for org.adw.library.widgets.discreteseekbar.DiscreteSeekBar (discrete-seekbar, not
// served on Maven Central): a SeekBar over the range app:dsb_min..app:dsb_max (default 0..100)
// starting at app:dsb_value, whose listener gets the value and whether the user moved it.
package org.adw.library.widgets.discreteseekbar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.SeekBar;

public class DiscreteSeekBar extends FrameLayout {
    private final SeekBar seekBar;
    private int min;
    private OnProgressChangeListener listener;

    public DiscreteSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        int max = 100;
        int value = 0;
        // Only attributes written on the tag are read, matched by local name in any namespace,
        // whereas the real widget reads them through its styleable, so styles and themes also
        // apply there. A null attrs throws NullPointerException here, while the real widget
        // accepts it.
        for (int i = 0; i < attrs.getAttributeCount(); i++) {
            String name = attrs.getAttributeName(i);
            if ("dsb_min".equals(name)) {
                min = attrs.getAttributeIntValue(i, min);
            } else if ("dsb_max".equals(name)) {
                max = attrs.getAttributeIntValue(i, max);
            } else if ("dsb_value".equals(name)) {
                value = attrs.getAttributeIntValue(i, value);
            }
        }
        seekBar = new SeekBar(context);
        seekBar.setMax(max - min);
        seekBar.setProgress(value - min);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                if (listener != null) {
                    listener.onProgressChanged(DiscreteSeekBar.this, progress + min, fromUser);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
                if (listener != null) {
                    listener.onStartTrackingTouch(DiscreteSeekBar.this);
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
                if (listener != null) {
                    listener.onStopTrackingTouch(DiscreteSeekBar.this);
                }
            }
        });
        addView(seekBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setOnProgressChangeListener(OnProgressChangeListener listener) {
        this.listener = listener;
    }

    /** Sets the value, kept within min..max; the listener hears a change with fromUser false. */
    public void setProgress(int progress) {
        seekBar.setProgress(progress - min);
    }

    public int getProgress() {
        return seekBar.getProgress() + min;
    }

    public interface OnProgressChangeListener {
        void onProgressChanged(DiscreteSeekBar seekBar, int value, boolean fromUser);

        void onStartTrackingTouch(DiscreteSeekBar seekBar);

        void onStopTrackingTouch(DiscreteSeekBar seekBar);
    }
}
