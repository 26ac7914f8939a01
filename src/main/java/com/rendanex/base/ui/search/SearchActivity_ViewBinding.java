/*
 * Connects SearchActivity to its layout: the constructor assigns the list, the search field and
 * the sheet container. It attaches a debounced click listener and a long-click listener to each of
 * the two input buttons, and both long clicks go to onChangeDefaultInput, which tells the buttons
 * apart by view id. unbind nulls the views, removes every listener it added, and throws if called
 * twice.
 */
package com.rendanex.base.ui.search;

import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rendanex.edgegesture.R;

public class SearchActivity_ViewBinding implements Unbinder {
  private SearchActivity target;

  /**
   * The two button fields exist only so unbind can detach their listeners.
   */
  private View voiceButton;

  private View keyboardButton;

  public SearchActivity_ViewBinding(final SearchActivity target, View source) {
    this.target = target;

    View view;
    // These required lookups throw when an id is missing from the layout or has the wrong type,
    // naming the field in the message.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mEdtSearch = Utils.findRequiredViewAsType(source, R.id.edt_search, "field 'mEdtSearch'", AppCompatEditText.class);
    target.mContainerSheet = Utils.findRequiredViewAsType(source, R.id.container_search, "field 'mContainerSheet'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.img_btn_voice, "method 'onVoiceInputClick' and method 'onChangeDefaultInput'");
    voiceButton = view;
    // DebouncingOnClickListener filters rapid repeat clicks, so a double tap does not launch voice
    // input twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onVoiceInputClick();
      }
    });
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View v) {
        // The long-click result is returned as is; true from the activity consumes the press.
        return target.onChangeDefaultInput(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_btn_keyboard, "method 'onKeyboardInputClick' and method 'onChangeDefaultInput'");
    keyboardButton = view;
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

  @Override
  public void unbind() {
    SearchActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mEdtSearch = null;
    target.mContainerSheet = null;

    voiceButton.setOnClickListener(null);
    voiceButton.setOnLongClickListener(null);
    voiceButton = null;
    keyboardButton.setOnClickListener(null);
    keyboardButton.setOnLongClickListener(null);
    keyboardButton = null;

  }
}
