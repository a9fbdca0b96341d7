/*
 * Shows one message in detail. The message id from the intent data is sent with the MESSAGECOUNT
 * request, and the reply is parsed as a list of MLMessageData. The entry whose id matches fills
 * the title, time, content and image views. The image address is looked up in the shared image
 * cache, and the default picture is set when that lookup returns false.
 */
package com.pridavex.me;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.bc.base.APP;
import cn.bc.base.BaseAct;
import cn.bc.http.APIConstants;
import cn.bc.http.IHttpResultSuccess;
import cn.bc.http.MLHttpRequestMessage;
import cn.bc.http.MLHttpType;

import com.pridavex.model.MLMessageData;
import com.pridavex.service.MLMeService;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.jalviren.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 消息详情: 按传入的消息 id 取出这条消息, 显示标题、时间、内容和图片
 */
public class MLMessageDetailAty extends BaseAct {

	@ViewInject(R.id.me_title)
	private TextView mtitle;
	@ViewInject(R.id.me_time)
	private TextView mtime;
	@ViewInject(R.id.me_count)
	private TextView mcontent;
	@ViewInject(R.id.me_image)
	private ImageView mimage;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aty_me_messdetail);
		// Injection must follow setContentView so the annotated fields and the back-click handler
		// can find their views.
		ViewUtils.inject(this);
		final String id = (String) getIntentData();
		Map<String, String> map = new HashMap<String, String>();
		map.put("id", id);
		MLHttpRequestMessage message = new MLHttpRequestMessage(MLHttpType.RequestType.MESSAGECOUNT, map,
				MLMessageData.class, MLMeService.getInstance());
		// Marks the response as a list, which is why success casts obj to List<MLMessageData>.
		message.setResList(true);
		loadData(this, R.string.cm_load_message, message, new IHttpResultSuccess() {
			@Override
			public void success(MLHttpType.RequestType type, Object obj) {
				// Every entry with a matching id is shown in turn, so the last match wins. With no
				// match the views keep their layout contents.
				for (MLMessageData data : (List<MLMessageData>) obj)
					if (id.equals(data.id))
						show(data);
			}
		});
	}

	private void show(MLMessageData data) {
		mtitle.setText(data.title);
		mtime.setText(data.createTime);
		mcontent.setText(data.content);
		String image = APIConstants.API_LOAD_IMAGE + data.pushImg;
		mimage.setTag(image);
		if (!APP.IMAGE_CACHE.get(image, mimage))
			mimage.setImageResource(R.mipmap.default_image);
	}

	@OnClick(R.id.me_iv_left)
	private void backOnClick(View view) {
		finish();
	}
}
