/*
 * Platform VideoView that reports playback changes to one optional listener, which
 * setPlayPauseListener sets or replaces. start calls onPlay, while pause and stopPlayback both
 * call onPause. Each call comes only after the platform method has run, and with no listener set
 * these methods act as the platform ones.
 */
package com.lanbedex.dm.framework.views;

import android.content.Context;
import android.util.AttributeSet;

public class VideoView extends android.widget.VideoView {

    /**
     * Null until set, and can be set back to null to stop notifications.
     */
    private PlayPauseListener mListener;

    public interface PlayPauseListener {
        void onPlay();
        void onPause();
    }

    public VideoView(Context context) {
        super(context);
    }

    public VideoView(Context context, AttributeSet attrs){
        super(context, attrs);
    }

    public VideoView(Context context, AttributeSet attrs, int defStyle){
        super(context, attrs, defStyle);
    }

    public void setPlayPauseListener(PlayPauseListener listener) {
        this.mListener = listener;
    }

    @Override
    public void stopPlayback() {
        super.stopPlayback();
        if (this.mListener != null) {
            this.mListener.onPause();
        }
    }

    @Override
    public void pause() {
        super.pause();
        if (this.mListener != null) {
            this.mListener.onPause();
        }
    }

    @Override
    public void start() {
        super.start();
        if (this.mListener != null) {
            this.mListener.onPlay();
        }
    }

}
