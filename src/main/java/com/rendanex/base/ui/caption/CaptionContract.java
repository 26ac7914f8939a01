/*
 * Defines the two sides of the screenshot flow. The view runs the Android-facing steps (consent
 * request, capture start, permission recheck, denial), and the presenter only starts the capture.
 */
package com.rendanex.base.ui.caption;

import android.content.Intent;

import com.rendanex.base.ui.BaseView;
import com.rendanex.base.ui.Presenter;

public interface CaptionContract {

    interface CaptionContractView extends BaseView {
        void startCaption(int resultCode, Intent intent);

        void requestCaptionPermission();

        void recheckStorePermission();

        void captionPermissionDenied();
    }

    interface CaptionContractPresenter extends Presenter<CaptionContractView> {
        void startCapture();
    }
}
