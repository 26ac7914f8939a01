/*
 * Butter Knife binding that assigns the two hand image views of the animation page from its layout
 * and clears both fields on unbind; a second unbind throws because the target is already released.
 */
package com.rendanex.base.ui.tutorial;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rendanex.edgegesture.R;

public class TutorialAnimFragment_ViewBinding implements Unbinder {
	private TutorialAnimFragment target;

	public TutorialAnimFragment_ViewBinding(TutorialAnimFragment target, View source) {
		this.target = target;

		target.mImgRight = Utils.findRequiredViewAsType(source, R.id.img_right, "field 'mImgRight'", ImageView.class);
		target.mImgBottom = Utils.findRequiredViewAsType(source, R.id.img_bot, "field 'mImgBottom'", ImageView.class);
	}

	@Override
	public void unbind() {
		TutorialAnimFragment target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.mImgRight = null;
		target.mImgBottom = null;
	}
}
