/*
 * Wraps the system AudioManager to read and set stream volumes as percentages and to send media
 * transport keys. Setting a percentage targets the music stream while music is playing. Otherwise
 * it targets the ring stream in normal or ringtone audio mode, and the music stream in any other
 * mode. getCurrentVolumePercent chooses the stream by mode alone, without checking for active
 * music.
 */
package com.rendanex.base.ui.dashboard.setting;

import android.content.Context;
import android.media.AudioManager;
import android.util.Log;
import android.view.KeyEvent;

public class VolumeController {
    private AudioManager audioManager;
    private Context context;

    public VolumeController(Context context) {
        this.context = context;
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }

    public void setVolumePercent(int percent) {
        if (audioManager.isMusicActive()) {
            setStreamVolumePercent(percent, AudioManager.STREAM_MUSIC);
        } else {
            setStreamVolumePercent(percent, getVolumeStreamType());
        }

    }

    private int getVolumeStreamType() {
        int streamType;
        switch (audioManager.getMode()) {
            case AudioManager.MODE_NORMAL:
            case AudioManager.MODE_RINGTONE:
                streamType = AudioManager.STREAM_RING;
                break;
            default:
                streamType = AudioManager.STREAM_MUSIC;
                break;
        }
        return streamType;
    }

    public void setStreamVolumePercent(int percent, int streamType) {
        // Integer math truncates. With a maximum of 15, 50 percent gives 15*50/100 = 7. Flags of 0
        // mean no volume UI or sound comes with the change.
        int newStreamVolume = audioManager.getStreamMaxVolume(streamType) * percent / 100;
        Log.d("dddd", "adjustVolume: " + newStreamVolume);
        // Skips the write when the stream is already at that level.
        if (newStreamVolume != audioManager.getStreamVolume(streamType)) {
            audioManager.setStreamVolume(streamType, newStreamVolume, 0);
        }
    }

    public int getMusicVolumePercent() {
        return getVolumePercent(AudioManager.STREAM_MUSIC);
    }

    public int getCurrentVolumePercent() {
        return getVolumePercent(getVolumeStreamType());
    }

    public int getVolumePercent(int streamType) {
        // This also truncates: level 7 of 15 reads back as 700/15 = 46, so a set followed by a get
        // can come back below the requested percent.
        return audioManager.getStreamVolume(streamType) * 100 / audioManager.getStreamMaxVolume(streamType);
    }

    public int getStreamVolume(int streamType) {
        return audioManager.getStreamVolume(streamType);
    }

    public boolean isSilent() {
        // A missing audio manager counts as silent. Otherwise only the silent ringer mode returns
        // true, not vibrate.
        return audioManager == null || audioManager.getRingerMode() == AudioManager.RINGER_MODE_SILENT;
    }

    public void sendNextTrack() {
        // A single key-down event is built and dispatched through the audio manager, and the
        // previous and play/pause methods below do the same.
        KeyEvent event = new KeyEvent(KeyEvent.ACTION_DOWN,
                KeyEvent.KEYCODE_MEDIA_NEXT);
        audioManager.dispatchMediaKeyEvent(event);
    }

    public void sendPreviousTrack() {
        KeyEvent event = new KeyEvent(KeyEvent.ACTION_DOWN,
                KeyEvent.KEYCODE_MEDIA_PREVIOUS);
        audioManager.dispatchMediaKeyEvent(event);
    }

    public void sendPlayPause() {
        KeyEvent event = new KeyEvent(KeyEvent.ACTION_DOWN,
                KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE);
        audioManager.dispatchMediaKeyEvent(event);
    }

    public boolean isMusicActive() {
        return audioManager.isMusicActive();
    }
}
