/*
 * Contract for a presenter tied to a BaseView: it receives the view, activity results and a
 * destroy call.
 */
package com.rendanex.base.ui;

import android.content.Intent;

public interface Presenter<V extends BaseView> {

  void destroy();

  void handleActivityResult(int requestCode,int resultCode, Intent data);

  void attachView(V mView);
}
