/*
 * Butter Knife binding that finds the required image view of the static tutorial page and assigns
 * it to the fragment's field; unbind clears the field and may run only once.
 */
package com.rendanex.base.ui.tutorial;

import android.support.v7.widget.AppCompatImageView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rendanex.edgegesture.R;

public class TutorialPageFragment_ViewBinding implements Unbinder {
	private TutorialPageFragment target;

	public TutorialPageFragment_ViewBinding(TutorialPageFragment target, View source) {
		this.target = target;

		target.mImg = Utils.findRequiredViewAsType(source, R.id.img, "field 'mImg'", AppCompatImageView.class);
	}

	@Override
	public void unbind() {
		TutorialPageFragment target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.mImg = null;
	}
}
