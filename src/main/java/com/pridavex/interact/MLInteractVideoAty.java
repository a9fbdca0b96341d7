/*
 * Plays the video whose address arrives in extra "Data", resolved through APIConstants.at, in a
 * full-screen VideoView with standard playback controls.
 */
package com.pridavex.interact;

import android.net.Uri;
import android.os.Bundle;
import android.widget.MediaController;
import android.widget.VideoView;

import cn.bc.base.BaseAct;

/**
 * 播放互动的视频, extra "Data" 为视频地址
 */
public class MLInteractVideoAty extends BaseAct {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		VideoView video = new VideoView(this);
		video.setMediaController(new MediaController(this));
		video.setVideoURI(Uri.parse(cn.bc.http.APIConstants.at(getIntent().getStringExtra("Data"))));
		setContentView(video);
		// Playback starts at once instead of waiting for a tap.
		video.start();
	}
}
