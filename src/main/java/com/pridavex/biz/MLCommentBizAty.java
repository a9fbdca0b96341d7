/*
 * Form for rating and commenting on a trade record. The record number comes from the intent, and
 * the star widget sets a score that defaults to 5. On save, the comment text is checked and then
 * posted with COMMENTBIZ as recordNumber, content and point. On success the screen shows a
 * confirmation and opens the trade list.
 */
package com.pridavex.biz;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.bc.base.BaseAct;
import cn.bc.http.IHttpResultSuccess;
import cn.bc.http.MLHttpRequestMessage;
import cn.bc.http.MLHttpType;
import cn.ml.base.utils.IEvent;
import cn.ml.base.utils.MLStrUtil;
import cn.ml.base.widget.sample.MLStar;

import com.pridavex.me.MLTradeListAty;
import com.pridavex.service.MLMeService;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.jalviren.R;

import java.util.HashMap;
import java.util.Map;

public class MLCommentBizAty extends BaseAct {
	@ViewInject(R.id.comment_tv_number)
	private TextView mnumber;

	@ViewInject(R.id.titlebar_stv)
	private TextView mstv;

	@ViewInject(R.id.comment_edt_comment)
	private EditText mcomment;

	@ViewInject(R.id.comment_star)
	private MLStar mstar;

	/**
	 * Score sent as "point"; it stays 5 unless the star widget reports a different value.
	 */
	public int number = 5;

	public String recordNumber;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aty_comment_merchant);
		ViewUtils.inject(this);
		if (getIntentData() != null)
			recordNumber = (String) getIntentData();
		// The listener is attached only when the star widget is clickable; otherwise the score
		// stays at 5.
		if (mstar.isClickable()) {
			mstar.setOnClickEvent(new IEvent() {
				@Override
				public void onEvent(Object o, Object ars) {
					// The event argument must be an Integer score; it updates both the value that
					// gets sent and the "分" label.
					number = (Integer) ars;
					showMessage(MLCommentBizAty.this, ars + "");
					mnumber.setText(number + "分");
				}
			});
		} else
			number = 5;
	}

	@OnClick(R.id.comment_tv_save)
	public void commentOnClick(View view) {
		String Comment = mcomment.getText().toString().trim();
		// The empty check runs before the length check, and length counts the trimmed text: for
		// example, nine characters are rejected and ten are accepted.
		if (MLStrUtil.isEmpty(Comment))
			showMessage(MLCommentBizAty.this, "请输入评论内容");
		else if (Comment.length() < 10) {
			showMessage(MLCommentBizAty.this, "评论内容不能小于10个字");
		} else {
			Map<String, String> params = new HashMap<String, String>();
			params.put("recordNumber", recordNumber);
			params.put("content", Comment);
			// The integer score is sent as its decimal string, for example "5".
			params.put("point", number + "");

			MLHttpRequestMessage requestMessage = new MLHttpRequestMessage(
					MLHttpType.RequestType.COMMENTBIZ, params, String.class,
					MLMeService.getInstance());

			loadData(MLCommentBizAty.this, R.string.cm_load_message,
					requestMessage, new IHttpResultSuccess() {
						@Override
						public void success(MLHttpType.RequestType requestType,
								Object result) {
							// Shows the confirmation text, then opens the trade list screen.
							showProgressDialog(MLCommentBizAty.this,"提交成功");
							MLCommentBizAty.this.startAct(MLCommentBizAty.this,
									MLTradeListAty.class);
						}
					});
		}

	}

	/**
	 * 返回键回退
	 */
	@OnClick(R.id.titlebar_bv)
	public void backOnClick(View view) {
		finish();
	}

}
