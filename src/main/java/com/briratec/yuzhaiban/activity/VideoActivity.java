/*
 * Plays the video at the "path_string" extra full screen in a VideoView built in code, with a
 * MediaController giving play, pause and seek controls.
 */
package com.briratec.yuzhaiban.activity;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.MediaController;
import android.widget.VideoView;

/** 全屏播放 path_string 指向的视频 */
public class VideoActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        VideoView videoView = new VideoView(this);
        setContentView(videoView);
        videoView.setMediaController(new MediaController(this));
        // The extra must be present, since Uri.parse throws on a null string.
        videoView.setVideoURI(Uri.parse(getIntent().getStringExtra("path_string")));
        videoView.start();
    }
}
