/*
 * VideoView that calls an optional PlayPauseListener after each start and each pause. The
 * callbacks fire after the superclass call, so the player state has already changed when the
 * listener runs.
 */
package com.briratec.yuzhaiban.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

/** 播放、暂停时通知监听者的 VideoView */
public class MyVideoView extends VideoView {
    public interface PlayPauseListener {
        void onPlay();

        void onPause();
    }

    private PlayPauseListener mListener;

    public MyVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPlayPauseListener(PlayPauseListener listener) {
        mListener = listener;
    }

    @Override
    public void start() {
        // Made visible before playback starts, so a view hidden until the first play appears as
        // soon as start is called.
        setVisibility(VISIBLE);
        super.start();
        if (mListener != null) {
            mListener.onPlay();
        }
    }

    @Override
    public void pause() {
        super.pause();
        if (mListener != null) {
            mListener.onPause();
        }
    }
}
