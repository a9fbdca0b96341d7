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
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 小视频: 录一段或从相册选一段, 存为视频目录下的文件, 以 extra "path" 交回
 */
public class MLReVideoAty extends BaseAct {

	private static final int RECORD = 1, PICK = 2;
	private File mFile;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mFile = new File(MLFolderUtils.getDiskFile("video"), "video" + System.currentTimeMillis() + ".mp4");
		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		root.addView(button("录制小视频", new Intent(MediaStore.ACTION_VIDEO_CAPTURE)
				.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(mFile))
				.putExtra(MediaStore.EXTRA_DURATION_LIMIT, 10), RECORD));
		root.addView(button("从相册选择", new Intent(Intent.ACTION_PICK)
				.setType("video/*"), PICK));
		setContentView(root);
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
		if (requestCode == PICK && data != null && data.getData() != null) {
			// 选中的视频复制到自己的文件
			try (InputStream in = getContentResolver().openInputStream(data.getData());
				 OutputStream out = new FileOutputStream(mFile)) {
				byte[] buf = new byte[8192];
				for (int n; (n = in.read(buf)) > 0; )
					out.write(buf, 0, n);
			} catch (Exception e) {
				showMessage(this, "视频读取失败");
				return;
			}
		}
		if (mFile.length() == 0)
			return;
		setResult(RESULT_OK, new Intent().putExtra("path", mFile.getAbsolutePath()));
		finish();
	}
}
