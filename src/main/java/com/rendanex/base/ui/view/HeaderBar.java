/*
 * Custom header bar view that inflates a layout holding a title and three image buttons, fills
 * them from XML attributes, and forwards button clicks to one optional listener. The attribute
 * constructor first inflates and binds the child views, then reads the styled attributes, then
 * applies them through the same public setters callers use later. An icon id of 0 hides its
 * button, so any button without an icon attribute starts hidden.
 */
package com.rendanex.base.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.AppCompatImageButton;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.rendanex.edgegesture.R;

public class HeaderBar extends RelativeLayout {

    /**
     * Null until setListener is called; clicks that arrive while it is null are dropped.
     */
    private HeaderListener listener;

    @BindView(R.id.img_btn_left) AppCompatImageButton mImgBtnLeft;
    @BindView(R.id.img_btn_right1) AppCompatImageButton mImgBtnRight1;
    @BindView(R.id.img_btn_right2) AppCompatImageButton mImgBtnRight2;
    @BindView(R.id.tv_title) AppCompatTextView mTvTitle;

    /**
     * Only calls the superclass; the layout is inflated and the child fields bound only in the
     * attribute constructor.
     */
    public HeaderBar(Context context) {
        super(context);
    }

    public HeaderBar(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Inflating with attachToRoot true adds the layout's children to this view and returns
        // this view, so the binding finds the buttons and title among them; this must run before
        // the setters below touch those fields.
        ButterKnife.bind(LayoutInflater.from(context).inflate(R.layout.view_header_bar, this, true));

        TypedArray attributes = getContext().obtainStyledAttributes(attrs, com.rendanex.base.R.styleable.HeaderBar);

        // attribute indices: 0 left icon, 1 right1 icon, 2 right2 icon, 3 title
        String headerTitle = attributes.getString(R.styleable.HeaderBar_hb_d_title);
        // getResourceId returns the default 0 when the attribute is absent, which the icon setters
        // read as hiding the button.
        int leftIcon = attributes.getResourceId(R.styleable.HeaderBar_hb_a_left_icon, 0);
        int right1Icon = attributes.getResourceId(R.styleable.HeaderBar_hb_b_right1_icon, 0);
        int right2Icon = attributes.getResourceId(R.styleable.HeaderBar_hb_c_right2_icon, 0);

        // The values are already copied into locals, so the TypedArray can be recycled before they
        // are applied.
        attributes.recycle();

        // Without a title attribute the text view keeps the text the layout gives it.
        if(headerTitle != null) setHeaderTitle(headerTitle);
        setLeftIcon(leftIcon);
        setRight1Icon(right1Icon);
        setRight2Icon(right2Icon);

    }

    /**
     * The right-hand buttons report through the onRight1Click/onRight2Click callbacks.
     */
    @OnClick(R.id.img_btn_left)
    void onMenuClick() {
        if(listener != null) {
            listener.onMenuClick();
        }
    }

    @OnClick(R.id.img_btn_right1)
    void onRight1Click(View icon) {
        if(listener != null) {
            listener.onRight1Click(icon);
        }
    }

    @OnClick(R.id.img_btn_right2)
    void onRight2Click() {
        if(listener != null) {
            listener.onRight2Click();
        }
    }

    /**
     * Icon 0 hides the button with GONE, which also takes it out of the layout; any other value is
     * used as a drawable resource id and shows the button. For example, setLeftIcon(0) after an
     * icon was shown hides the button again.
     */
    public void setLeftIcon(final int icon) {
        if(icon == 0) {
            mImgBtnLeft.setVisibility(GONE);
        } else {
            mImgBtnLeft.setImageResource(icon);
            mImgBtnLeft.setVisibility(VISIBLE);
        }
    }

    public void setHeaderTitle(final String title) {
        this.mTvTitle.setText(title);
    }

    public void setRight1Icon(final int icon) {
        if(icon == 0) {
            mImgBtnRight1.setVisibility(GONE);
        } else {
            mImgBtnRight1.setImageResource(icon);
            mImgBtnRight1.setVisibility(VISIBLE);
        }
    }

    public void setRight2Icon(final int icon) {
        if(icon == 0) {
            mImgBtnRight2.setVisibility(GONE);
        } else {
            mImgBtnRight2.setImageResource(icon);
            mImgBtnRight2.setVisibility(VISIBLE);
        }
    }

    /**
     * Replaces any earlier listener; passing null stops forwarding clicks.
     */
    public void setListener(HeaderListener listener) {
        this.listener = listener;
    }

    public interface HeaderListener {
        void onMenuClick();
        void onRight1Click(View icon);
        void onRight2Click();
    }

    /**
     * No-op implementations, so a subclass overrides only the callbacks it needs.
     */
    public static abstract class HeaderListenerAdapter implements HeaderListener {
        @Override public void onMenuClick() {
        }

        @Override public void onRight1Click(View icon) {
        }

        @Override public void onRight2Click() {
        }
    }
}
