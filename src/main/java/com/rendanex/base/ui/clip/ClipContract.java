/*
 * Splits the clip manager screen into two parts. The view shows the current clip, animates the
 * list and writes to the clipboard. The presenter owns the clip list and tracks which clip is
 * current.
 */
package com.rendanex.base.ui.clip;

import com.rendanex.base.model.Clip;
import com.rendanex.base.ui.BaseView;
import com.rendanex.base.ui.Presenter;

import java.util.List;

public interface ClipContract {

    interface ClipContractView extends BaseView {
        void bindPrimaryClip(Clip clip);

        void playListAnimation();

        void copyToClipboard();
    }

    interface ClipContractPresenter extends Presenter<ClipContractView> {
        void selectItem(int position);

        /**
         * Accepts null. The value is passed straight to bindPrimaryClip, which then empties the preview.
         */
        void setCurrentClip(Clip clip);

        void addClip(String content);

        List<Clip> getClips();

        Clip getCurrentClip();

        /**
         * Deletes the current clip from storage and from the list, then makes the first remaining
         * clip current.
         */
        void deleteCurrentClip();
    }
}
