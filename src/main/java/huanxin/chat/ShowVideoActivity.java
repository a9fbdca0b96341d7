/*
 * Plays a video full-screen with a media controller. A non-empty "localpath" extra is played as a
 * file path. A missing or empty one falls back to parsing the "remotepath" extra as a URI.
 */
package huanxin.chat;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.MediaController;
import android.widget.VideoView;

import cn.bc.base.BaseAct;

/**
 * 播放小视频: extras localpath 本地文件, 为空时播 remotepath 地址
 */
public class ShowVideoActivity extends BaseAct {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String local = getIntent().getStringExtra("localpath");
		VideoView video = new VideoView(this);
		video.setMediaController(new MediaController(this));
		if (TextUtils.isEmpty(local))
			video.setVideoURI(Uri.parse(getIntent().getStringExtra("remotepath")));
		else
			video.setVideoPath(local);
		setContentView(video);
		video.start();
	}
}
