/*
 * Holds the clip list and the current clip for the clip manager screen, and pushes each change to
 * the view. attachView loads the recent clips and must run before any other method. getClips hands
 * out that same list, which the adapter shares, so each insertion or removal here is followed by
 * playListAnimation to refresh the grid.
 */
package com.rendanex.base.ui.clip;

import android.content.Intent;

import com.rendanex.base.model.Clip;

import java.util.List;

public class ClipPresenter implements ClipContract.ClipContractPresenter {

    private List<Clip> clips;
    private Clip currentClip;
    private ClipContract.ClipContractView view;

    @Override
    public void attachView(ClipContract.ClipContractView view) {
        this.view = view;
        // The first loaded clip becomes current and is shown. With no clips, currentClip stays null.
        clips = Clip.getRecentClip(0);
        if (!clips.isEmpty()) {
            setCurrentClip(clips.get(0));
        }
    }

    @Override
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        
    }

    @Override
    public void destroy() {
        
    }

    public void selectItem(int position) {
        // position comes from the grid over this same list, so it stays in range while the list
        // and the grid agree.
        currentClip = clips.get(position);
        view.bindPrimaryClip(currentClip);
    }

    @Override
    public void setCurrentClip(Clip clip) {
        this.currentClip = clip;
        view.bindPrimaryClip(currentClip);
    }

    @Override
    public void addClip(String content) {
        Clip clip = Clip.builder()
                .lastAccess(System.currentTimeMillis())
                .content(content)
                .build();
        // The existence check runs before save, so it only sees clips stored earlier. Content that
        // is already stored is not inserted into the list again.
        if (!Clip.isExist(content)) {
            clips.add(0, clip);
            view.playListAnimation();
        }
        // The clip is saved whether or not it was new. The id returned by save is kept so that
        // deleteCurrentClip can match it later.
        clip.setId(clip.save());
        currentClip = clip;
        // currentClip is set first because copyToClipboard reads it back from the presenter.
        view.copyToClipboard();
    }

    @Override
    public List<Clip> getClips() {
        return clips;
    }

    @Override
    public Clip getCurrentClip() {
        return currentClip;
    }

    @Override
    public void deleteCurrentClip() {
        if (currentClip != null) {
            currentClip.delete();
        }
        // The loop breaks right after remove, which stops the for-each from continuing over a
        // changed list and failing.
        for (Clip clip : clips) {
            if (currentClip != null && clip.getId().intValue() == currentClip.getId().longValue()) {
                clips.remove(clip);
                view.playListAnimation();
                break;
            }
        }
        // The preview moves on to the first remaining clip, so the deleted one is no longer shown
        // or shared.
        setCurrentClip(clips.isEmpty() ? null : clips.get(0));
    }
}
