/*
 * Offers one button that opens the system camera to record a video of at most 10 seconds into a
 * timestamped file under the "video" disk folder. The file is chosen in onCreate and kept across
 * recreation through the saved state. When the camera returns OK with a non-empty file, its path
 * goes back in extra "path".
 */
package com.pridavex.interact;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import cn.bc.base.BaseAct;
import cn.ml.base.utils.MLFolderUtils;

import java.io.File;

/**
 * 小视频: 录一段, 存为视频目录下的文件, 以 extra "path" 交回
 */
public class MLReVideoAty extends BaseAct {

	private static final int RECORD = 1;
	private File mFile;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The saved path is restored because the activity may be recreated while the camera is
		// open. A fresh timestamped name would then point away from the recorded file.
		String saved = savedInstanceState == null ? null : savedInstanceState.getString("file");
		mFile = saved != null ? new File(saved)
				: new File(MLFolderUtils.getDiskFile("video"), "video" + System.currentTimeMillis() + ".mp4");
		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		root.addView(button("录制小视频", new Intent(MediaStore.ACTION_VIDEO_CAPTURE)
				.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(mFile))
				.putExtra(MediaStore.EXTRA_DURATION_LIMIT, 10), RECORD));
		setContentView(root);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("file", mFile.getAbsolutePath());
	}

	private Button button(String text, final Intent intent, final int requestCode) {
		Button button = new Button(this);
		button.setText(text);
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivityForResult(intent, requestCode);
			}
		});
		return button;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode != RESULT_OK)
			return;
		// File.length is 0 for a missing or empty file. In that case an OK result is ignored and
		// the screen stays open.
		if (mFile.length() == 0)
			return;
		setResult(RESULT_OK, new Intent().putExtra("path", mFile.getAbsolutePath()));
		finish();
	}
}
