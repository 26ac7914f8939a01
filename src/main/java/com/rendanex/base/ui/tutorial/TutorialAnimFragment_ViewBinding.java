package com.rendanex.base.ui.tutorial;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.a.b_2;

import com.rendanex.edgegesture.R;

/**
 * img_right and img_bot are the hands used by animation type 1 and by all other types.
 */
public class TutorialAnimFragment_ViewBinding implements Unbinder {
	private TutorialAnimFragment target;

	public TutorialAnimFragment_ViewBinding(TutorialAnimFragment target, View source) {
		this.target = target;

		target.mImgRight = b_2.a(source, R.id.img_right, "field 'mImgRight'", ImageView.class);
		target.mImgBottom = b_2.a(source, R.id.img_bot, "field 'mImgBottom'", ImageView.class);
	}
}
