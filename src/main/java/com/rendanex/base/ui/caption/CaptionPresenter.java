/*
 * Turns the screenshot flow's activity results into view calls. It keeps no state beyond the
 * attached view, which attachView must set before any other call.
 */
package com.rendanex.base.ui.caption;

import android.app.Activity;
import android.content.Intent;

public class CaptionPresenter implements CaptionContract.CaptionContractPresenter {

    private CaptionContract.CaptionContractView view;

    @Override
    public void attachView(CaptionContract.CaptionContractView view) {
        this.view = view;
    }

    @Override
    public void startCapture() {
        view.requestCaptionPermission();
    }

    @Override
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            // Screen capture consent. The result code and data go on to startCaption only on
            // RESULT_OK.
            case 1003:
                if (resultCode == Activity.RESULT_OK) {
                    view.startCaption(resultCode, data);
                } else {
                    view.captionPermissionDenied();
                }
                break;
            // Return from the app settings screen. The result code is not checked because the view
            // reads the permission state itself.
            case 1004:
                view.recheckStorePermission();
                break;
        }
    }

    @Override
    public void destroy() {
        
    }
}
