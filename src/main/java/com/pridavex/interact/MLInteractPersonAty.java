/*
 * Shows one user's interaction feed with that user's name, avatar, grade icons and optional shop,
 * reward and VIP labels, paging through the feed with pull-to-refresh and load-more. List items
 * talk back through EventBus events that `event` handles while the screen is resumed: comment,
 * reply, collect, praise, image viewing and contact dialogs. Collect, praise and comment requests
 * edit the tapped item in place and only redraw the adapter, without refetching. `mIsRefresh` and
 * `nowPage` are set by the pull listeners before each page request and read again in `success` to
 * choose between replacing and appending rows.
 */
package com.pridavex.interact;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.bc.base.APP;
import cn.bc.base.BaseAct;
import cn.bc.http.IHttpResultSuccess;
import cn.bc.http.MLHttpRequestMessage;
import cn.bc.http.MLHttpType;
import cn.bc.http.MLHttpType.RequestType;
import cn.bc.utils.MLAppDiskCache;
import cn.ml.base.model.MLEventBusModel;
import cn.ml.base.utils.MLDialogUtils;
import cn.ml.base.utils.MLStrUtil;
import cn.ml.base.utils.MLToolUtil;
import cn.ml.base.widget.photoGallery.MLPhotoGalleryPop;
import cn.ml.base.widget.pullview.AbPullToRefreshView;
import cn.ml.base.widget.pullview.AbPullToRefreshView.OnFooterLoadListener;
import cn.ml.base.widget.pullview.AbPullToRefreshView.OnHeaderRefreshListener;
import cn.ml.base.widget.roundedimageview.RoundedImageView;

import com.pridavex.adapter.MLInteractMainAdapter;
import com.pridavex.biz.MLBizDetailAty;
import com.pridavex.model.MLInteractData;
import com.pridavex.model.MLInteractData.MLInteractionDetail;
import com.pridavex.model.MLInteractData.MLInteractionPraise;
import com.pridavex.service.MLInteractService;
import com.pridavex.service.MLMeService;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.jalviren.R;

import de.greenrobot.event.EventBus;

import huanxin.chat.ChatActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MLInteractPersonAty extends BaseAct implements
		IHttpResultSuccess {

	@ViewInject(R.id.interact_label_add)
	private TextView mLabelAdd;
	@ViewInject(R.id.interact_label_reply)
	private TextView mLabelReply;
	@ViewInject(R.id.interact_label_collect)
	private TextView mLabelCollect;

	@ViewInject(R.id.interact_rl_add)
	private RelativeLayout mRlAdd;
	@ViewInject(R.id.interact_rl_reply)
	private RelativeLayout mRlReply;
	@ViewInject(R.id.interact_rl_collect)
	private RelativeLayout mRlCollect;

	@ViewInject(R.id.interact_tv_add)
	private TextView mTvAdd;
	@ViewInject(R.id.interact_tv_reply)
	private TextView mTvReply;
	@ViewInject(R.id.interact_tv_collect)
	private TextView mTvCollect;
	@ViewInject(R.id.interact_tv_name)
	private TextView mTvName;

	@ViewInject(R.id.interact_iv_icon)
	private RoundedImageView mIvIcon;
	@ViewInject(R.id.interact_ll_grade)
	private LinearLayout mLlGrade;

	@ViewInject(R.id.interact_refresh)
	private AbPullToRefreshView mPullRefreshView;
	@ViewInject(R.id.interact_list)
	private ListView mListView;

	@ViewInject(R.id.interact_et_content)
	private EditText mEtContent;
	
	@ViewInject(R.id.tv_dianpu)
	private TextView dianpu;
	@ViewInject(R.id.tv_shang)
	private TextView shang;
	@ViewInject(R.id.tv_vip)
	private TextView vip;

	private MLInteractMainAdapter mAdapter;

	/**
	 * Starts as the item passed in the intent, whose user fields fill the header and the feed
	 * request; comment and reply events later overwrite it with the tapped item.
	 */
	private MLInteractData mDataInteract;
	/**
	 * Index in `mDataInteract.interactionDetail` of the comment being answered; a new reply is
	 * inserted right after it.
	 */
	private int mDataCommmentPosition;
	private MLInteractionDetail mDataInteractChild;

	private int type = 1;

	private boolean mIsRefresh = false;
	private int nowPage = 1;

	/**
	 * Chooses the request in `sendOnClick`: true sends a first-level comment, false a reply to
	 * `mDataInteractChild`.
	 */
	private boolean isComment = false;

	private boolean isNeedRefresh = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aty_interact_person);
		// Injection must run before `initView`, which dereferences the annotated views. The intent
		// data must likewise be read before `initView`, which reads its name, avatar and member
		// flag.
		ViewUtils.inject(this);

		mDataInteract = (MLInteractData) getIntentData();
		initView();
		initData();
		initgrade();
		//如果是店铺，可以打赏和店铺
		if(MLStrUtil.compare(mDataInteract.userType, "1")){
			dianpu.setVisibility(View.VISIBLE);
			shang.setVisibility(View.VISIBLE);
		}
	}


	@Override
	protected void onResume() {
		super.onResume();
		// Only the screen in front takes the list events (see MLInteractMyAty).
		EventBus.getDefault().register(this, "event", MLEventBusModel.class);
	}

	@Override
	protected void onPause() {
		super.onPause();
		EventBus.getDefault().unregister(this);
	}

	private void initView() {
		if(MLStrUtil.compare(mDataInteract.isMember, "1")){
			vip.setVisibility(View.VISIBLE);
		}else{
			vip.setVisibility(View.GONE);
		}
		mAdapter = new MLInteractMainAdapter(this, R.layout.item_interact_main);
		mListView.setAdapter(mAdapter);
		// A pull from the top restarts at page 1 and sets `mIsRefresh`, so `success` replaces the
		// list instead of appending to it.
		mPullRefreshView
				.setOnHeaderRefreshListener(new OnHeaderRefreshListener() {
					@Override
					public void onHeaderRefresh(AbPullToRefreshView view) {
						mIsRefresh = true;
						nowPage = 1;
						initData();
						
					}
				});
		// Load-more advances the page and clears `mIsRefresh`, so `success` appends the next 20
		// rows.
		mPullRefreshView.setOnFooterLoadListener(new OnFooterLoadListener() {

			@Override
			public void onFooterLoad(AbPullToRefreshView view) {
				mIsRefresh = false;
				nowPage++;
				initData();
			}
		});
		mTvName.setText(mDataInteract.puname);
		// Quote and bracket characters are stripped so an avatar value stored like ["a.jpg"]
		// becomes a plain a.jpg path after the host prefix.
		String imagePath = "http://files.example:81/"
				+ mDataInteract.puheadimg.replace("\"", "").replace("[", "")
						.replace("]", "");
		// The tag records which path this view expects, for the cache lookup on the next line;
		// when that lookup returns false the default icon stays in place.
		mIvIcon.setTag(imagePath);
		// 获取图片资源文件，达到复用的功能
		if (!APP.IMAGE_CACHE.get(imagePath, mIvIcon)) {
			mIvIcon.setImageResource(R.mipmap.defaulticon);
		}
		// 触摸列表时隐藏回复框
		mListView.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				mRlReply.setVisibility(View.GONE);
				MLToolUtil.closeSoftInput(MLInteractPersonAty.this);
				// Returning false leaves the touch unconsumed, so the list still scrolls and
				// handles item taps after the reply box is hidden.
				return false;
			}
		});
	}

	/**
	 * Loads one page of the displayed user's feed, sending that user's id rather than the
	 * logged-in user's. Replies come back as a list and arrive in `success`. The loading message
	 * is shown only on the first page when it is not a pull refresh, that is, on the first open.
	 */
	private void initData() {
		Map<String, String> mapBody = new HashMap<String, String>();
		mapBody.put("userId", mDataInteract.userId);
		mapBody.put("nowPage", "" + nowPage);
		mapBody.put("pageSize", "20");
		MLHttpRequestMessage message = new MLHttpRequestMessage(
				RequestType.INTERACT_MY_ADD, mapBody, MLInteractData.class,
				MLInteractService.getInstance());
		message.setResList(true);

		String text = null;
		if (!mIsRefresh && nowPage == 1) {
			text = MLToolUtil.getResourceString(R.string.cm_load_message);
		}
		this.loadData(this, text, message, this);
	}
	/**
	 * Reads the user's grade as a number and draws it as icons in base 4. For example, 85 gives
	 * 85/64 = 1 top icon with 21 left, 21/16 = 1 second icon with 5 left, 5/4 = 1 third icon with
	 * 1 left, and then 1 lowest icon. The request uses its own callback because the activity's
	 * `success` expects a list.
	 */
	private void initgrade() {

		Map<String, String> mapBody = new HashMap<String, String>();
		mapBody.put("userId", mDataInteract.userId);

		MLHttpRequestMessage message = new MLHttpRequestMessage(
				RequestType.GRADE, mapBody, String.class, MLMeService.getInstance());

		this.loadData(this, message, new IHttpResultSuccess() {

			@Override
			public void success(MLHttpType.RequestType request, Object obj) {
				String gradeStr = (String) obj;
				// `Integer.valueOf` throws `NumberFormatException` if the reply is not a plain
				// integer.
				int grade = Integer.valueOf(gradeStr);
				if(grade/64 > 0){
					addView(grade/64,R.mipmap.dengji4);
					grade = grade%64;
				}
				if(grade/16 > 0){
					addView(grade/16,R.mipmap.dengji3);
					grade = grade%16;
				}
				if(grade/4 > 0){
					addView(grade/4,R.mipmap.dengji2);
					grade = grade%4;
				}
				if(grade > 0){
					addView(grade,R.mipmap.dengji1);
				}
				
			}
		});
	}
	@OnClick(R.id.tv_dianpu)
	private void dianpuOnClick(View view){
		// Opens the business detail screen using the company id carried by the displayed item.
		this.startAct(this, MLBizDetailAty.class, mDataInteract.companyId);
	}
	/** 总线事件处理 */
	@SuppressWarnings("unchecked")
	public void event(MLEventBusModel model) {
		// `model.obj` holds type-specific arguments, which each case casts by position. Every
		// handled case returns at once, so only one action runs per event.
		switch (model.type) {
		// 查看大图
		case 2:
			// For type 2, `obj[0]` is the list of image paths and `obj[1]` is the index to open
			// first. The popup is anchored to the first child of the content root.
			MLPhotoGalleryPop _pop = new MLPhotoGalleryPop(this,
					(List<String>) model.obj[0], (int) model.obj[1]);
			// 显示窗口
			_pop.showAtLocation(
					((ViewGroup) ((MLInteractPersonAty) this)
							.findViewById(android.R.id.content)).getChildAt(0),
					Gravity.CENTER, 0, 0);
			return;
		// 评论
		case 3:
			isComment = true;
			// From here on, `requestComment` reads the tapped item from `mDataInteract` instead of
			// the item from the intent.
			mDataInteract = (MLInteractData) model.obj[0];
			mRlReply.setVisibility(View.VISIBLE);
			// 获取焦点
			mEtContent.requestFocus();
			// 清空内容
			mEtContent.setText("");
			mEtContent.setHint("");
			// 打开输入法
			MLToolUtil.showSoftInput(this);
			return;
		// 收藏
		case 4:
			MLInteractData _d = (MLInteractData) model.obj[0];
			requestCollect(_d);
			isNeedRefresh = true;
			return;
		// 点赞
		case 5:
			MLInteractData _d2 = (MLInteractData) model.obj[0];
			requestSupport(_d2);
			isNeedRefresh = true;
			return;
		// 详情
		case 6:
			MLInteractData _d3 = (MLInteractData) model.obj[0];
			// Opens another instance of this same screen for the tapped item's user.
			startAct(this, MLInteractPersonAty.class, _d3);
			return;
		// 二级评论
		case 7:
			isComment = false;
			mDataInteract = (MLInteractData) model.obj[0];
			mDataInteractChild = (MLInteractionDetail) model.obj[1];
			mDataCommmentPosition = (int) model.obj[2];
			mRlReply.setVisibility(View.VISIBLE);
			mEtContent.requestFocus();
			MLToolUtil.showSoftInput(this);
			mEtContent.setText("");
			if (!MLStrUtil.isEmpty(mDataInteractChild.replyName)) {
				mEtContent.setHint("回复:" + mDataInteractChild.replyName);
			} else {
				mEtContent.setHint("回复:" + mDataInteractChild.publishName);
			}
			return;
		// 点赞名字
		case 8:
			MLInteractionPraise _praise = (MLInteractionPraise) model.obj[0];
			supportInfo(_praise.telephone, _praise.hxUserName,
					_praise.praiseName, _praise.praiseHeadPic);
			return;
		// 一级评论名字
		case 9:
			MLInteractData.MLInteractionDetail _detail = (MLInteractionDetail) model.obj[0];
			if (MLStrUtil.isEmpty(_detail.replyName)) {
				// A first-level entry with an empty `replyName` is a plain comment, so its
				// publisher is the person contacted. Otherwise the replier's details are used.
				supportInfo(_detail.publishPhone, _detail.publishHx,
						_detail.publishName, _detail.pubHeadPic);
			} else {
				supportInfo(_detail.replyPhone, _detail.replyHx,
						_detail.replyName, _detail.replyHeadPic);
			}
			return;
		// 二级评论名字
		case 10:
			MLInteractData.MLInteractionDetail _detail2 = (MLInteractionDetail) model.obj[0];
			supportInfo(_detail2.publishPhone, _detail2.publishHx,
					_detail2.publishName, _detail2.pubHeadPic);
			return;
		
		// 对话
		case 11:
			// Opens a chat with the item's poster, passing the same three extras that
			// `supportInfo` sends.
			MLInteractData _d11 = (MLInteractData) model.obj[0];
			Intent intent = new Intent(this, ChatActivity.class);
			intent.putExtra("userId", _d11.hxUserName);
			intent.putExtra("name", _d11.puname);
			intent.putExtra("headpic", _d11.puheadimg);
			startActivity(intent);
			return;
		default:
			break;
		}
	}

	private void supportInfo(final String phone, final String hx,
			final String name, final String heeadPic) {
		// The dialog appears only when phone, chat id and name are all non-empty; the head picture
		// may be empty. Choice 0 places a call and any other choice opens a chat.
		if (!MLStrUtil.isEmpty(phone) && !MLStrUtil.isEmpty(hx)
				&& !MLStrUtil.isEmpty(name)) {

			AlertDialog.Builder mBuilder = MLDialogUtils.getAlertDialog(this);
			String[] vals = { "一键拨打", "私信" };
			mBuilder.setItems(vals, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					if (0 == which) {
						MLToolUtil.call(MLInteractPersonAty.this, phone);
					} else {
						Intent intent = new Intent(MLInteractPersonAty.this,
								ChatActivity.class);
						intent.putExtra("userId", hx);
						intent.putExtra("name", name);
						intent.putExtra("headpic", heeadPic);
						startActivity(intent);
					}
				}
			});
			mBuilder.show();

		}
	}

	/** 收藏 */
	private void requestCollect(final MLInteractData data) {
		Map<String, String> mapBody = new HashMap<String, String>();
		mapBody.put("userId", MLAppDiskCache.getUser().userId);
		mapBody.put("interId", data.kid);

		MLHttpRequestMessage message = new MLHttpRequestMessage(
				RequestType.INTERACT_COLLECT, mapBody,
				String.class, MLInteractService.getInstance());

		this.loadData(this, null, message, new IHttpResultSuccess() {

			@Override
			public void success(MLHttpType.RequestType request, Object obj) {
				// The new state comes from the local `isCollection` flag, not from the response.
				// "0" becomes "1" and raises the count by one; anything else becomes "0" and
				// lowers it by one.
				if (MLStrUtil.compare(data.isCollection, "0")) {
					showMessage(MLInteractPersonAty.this, "收藏成功");
					data.isCollection = "1";
					data.collectioncount++;
				} else {
					showMessage(MLInteractPersonAty.this, "取消收藏成功");
					data.isCollection = "0";
					data.collectioncount--;
				}
				// `data` is the object already held by the adapter, so this `set` writes the same
				// reference back. The redraw on the next line is what shows the change.
				mAdapter.getList().set(mAdapter.getList().indexOf(data), data);
				mAdapter.notifyDataSetChanged();
			}
		});
	}

	@OnClick(R.id.interact_rl_phone)
	private void call(View v) {
		// Calls the mobile number of whichever item is currently in `mDataInteract`.
		MLToolUtil.call(this, mDataInteract.puMobile);
	}

	/** 点赞 */
	private void requestSupport(final MLInteractData data) {
		Map<String, String> mapBody = new HashMap<String, String>();
		mapBody.put("userId", MLAppDiskCache.getUser().userId);
		mapBody.put("interId", data.kid);

		MLHttpRequestMessage message = new MLHttpRequestMessage(
				RequestType.INTERACT_SUPPORT, mapBody,
				String.class, MLInteractService.getInstance());

		this.loadData(this, null, message, new IHttpResultSuccess() {

			@Override
			public void success(MLHttpType.RequestType request, Object obj) {
				// The toggle follows the local isPraise flag, not the response body. A new praise
				// goes in at index 0, and un-praising removes the user's own entry.
				if (MLStrUtil.compare(data.isPraise, "0")) {
					showMessage(MLInteractPersonAty.this, "已赞");
					data.isPraise = "1";
					MLInteractData _dataTemp = new MLInteractData();
					MLInteractionPraise _praise = _dataTemp.new MLInteractionPraise();
					_praise.praiseName = MLAppDiskCache.getUser().userAccount;
					data.interactionPraise.add(0, _praise);
				} else {
					showMessage(MLInteractPersonAty.this, "取消赞");
					data.isPraise = "0";
					// Removes only the first praise entry whose name matches the current account,
					// then stops.
					for (int i = 0; i < data.interactionPraise.size(); i++) {
						if (MLStrUtil.compare(data.interactionPraise.get(i).praiseName,
								MLAppDiskCache.getUser().userAccount)) {
							data.interactionPraise.remove(i);
							break;
						}
					}
				}
				mAdapter.getList().set(mAdapter.getList().indexOf(data), data);
				mAdapter.notifyDataSetChanged();
			}
		});
	}

	/** 互动回复 */
	private void initReply() {
		Map<String, String> mapBody = new HashMap<String, String>();
		mapBody.put("userId", MLAppDiskCache.getUser().userId);
		mapBody.put("nowPage", "" + nowPage);
		mapBody.put("pageSize", "20");

		MLHttpRequestMessage message = new MLHttpRequestMessage(
				RequestType.INTERACT_MY_REPLY, mapBody,
				MLInteractData.class, MLInteractService.getInstance());
		message.setResList(true);

		String text = null;
		if (!mIsRefresh && nowPage == 1) {
			text = MLToolUtil.getResourceString(R.string.cm_load_message);
		}
		this.loadData(this, text, message, this);
	}

	/** 互动收藏 */
	private void initCollect() {
		Map<String, String> mapBody = new HashMap<String, String>();
		mapBody.put("userId", MLAppDiskCache.getUser().userId);
		mapBody.put("nowPage", "" + nowPage);
		mapBody.put("pageSize", "20");

		MLHttpRequestMessage message = new MLHttpRequestMessage(
				RequestType.INTERACT_MY_COLLECT, mapBody,
				MLInteractData.class, MLInteractService.getInstance());
		message.setResList(true);

		String text = null;
		if (!mIsRefresh && nowPage == 1) {
			text = MLToolUtil.getResourceString(R.string.cm_load_message);
		}
		this.loadData(this, text, message, this);
	}

	@OnClick(R.id.interact_btn_send)
	public void sendOnClick(View view) {
		final String content = mEtContent.getText().toString();

		if (MLStrUtil.isEmpty(content)) {
			showMessage(this, "评论内容不能为空!");
		} else if (content.length() > 50) {
			showMessage(this, "评论内容不能超过50个字符");
		} else {
			if (isComment) {
				requestComment(content);
			} else {
				requestCommentChild(content);
			}
		}
	}

	/** 一级评论 */
	private void requestComment(final String content) {
		Map<String, String> mapBody = new HashMap<String, String>();
		mapBody.put("userId", MLAppDiskCache.getUser().userId);
		mapBody.put("content", content);
		mapBody.put("interaction", mDataInteract.kid);

		MLHttpRequestMessage message = new MLHttpRequestMessage(
				RequestType.INTERACT_REPLY, mapBody,
				String.class, MLInteractService.getInstance());

		this.loadData(this, null, message, new IHttpResultSuccess() {

			@Override
			public void success(MLHttpType.RequestType request, Object obj) {
				// The new comment is built locally from the current account name and the sent
				// text, then added at the end of the tapped item's comment list.
				MLInteractData _dataTemp = new MLInteractData();
				MLInteractionDetail _detail = _dataTemp.new MLInteractionDetail();
				_detail.publishName = MLAppDiskCache.getUser().userAccount;
				_detail.content = content;
				mDataInteract.interactionDetail.add(_detail);
				mRlReply.setVisibility(View.GONE);
				MLToolUtil.closeSoftInput(MLInteractPersonAty.this);
				mAdapter.getList().set(mAdapter.getList().indexOf(mDataInteract), mDataInteract);
				mAdapter.notifyDataSetChanged();
			}
		});
	}

	/** 二级评论 */
	private void requestCommentChild(final String content) {
		Map<String, String> mapBody = new HashMap<String, String>();
		mapBody.put("userId", MLAppDiskCache.getUser().userId);
		mapBody.put("content", content);
		mapBody.put("interaction", mDataInteract.kid);
		// `detailId` ties this reply to the comment being answered. It goes to the same endpoint
		// as a first-level comment.
		mapBody.put("interactionCommentId", mDataInteractChild.detailId);

		MLHttpRequestMessage message = new MLHttpRequestMessage(
				RequestType.INTERACT_REPLY, mapBody,
				String.class, MLInteractService.getInstance());

		this.loadData(this, null, message, new IHttpResultSuccess() {

			@Override
			public void success(MLHttpType.RequestType request, Object obj) {
				MLInteractData _dataTemp = new MLInteractData();
				MLInteractionDetail _detail = _dataTemp.new MLInteractionDetail();
				// In the local copy, `replyName` is the sender and `publishName` is the person
				// answered: the answered comment's replier if it had one, otherwise its publisher.
				// Their chat id and phone are copied to match.
				_detail.replyName = MLAppDiskCache.getUser().userAccount;
				if (!MLStrUtil.isEmpty(mDataInteractChild.replyName)) {
					_detail.publishName = mDataInteractChild.replyName;
					_detail.replyHx = mDataInteractChild.replyHx;
					_detail.replyPhone =  mDataInteractChild.replyPhone;
				} else {
					_detail.publishName = mDataInteractChild.publishName;
					_detail.replyHx = mDataInteractChild.publishHx;
					_detail.replyPhone =  mDataInteractChild.publishPhone;
				}

				_detail.content = content;
				// Inserting at position + 1 puts the reply right after the comment it answers; for
				// example, answering the comment at index 2 inserts at index 3.
				mDataInteract.interactionDetail.add(mDataCommmentPosition + 1,
						_detail);
				mEtContent.setText("");
				mRlReply.setVisibility(View.GONE);
				MLToolUtil.closeSoftInput(MLInteractPersonAty.this);
				mAdapter.getList().set(mAdapter.getList().indexOf(mDataInteract), mDataInteract);
				mAdapter.notifyDataSetChanged();
			}
		});
	}

	@OnClick(R.id.back_rl)
	public void backOnClick(View view) {
		isNeedRefresh = true;

		// Result code 2 is returned to the calling screen whether the user leaves by this button
		// or by the hardware back key.
		setResult(2);
		finish();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			isNeedRefresh = true;
			setResult(2);
		}

		// The result is set before default handling so that it is already in place when the back
		// key finishes the activity.
		return super.onKeyDown(keyCode, event);
	}

	@SuppressWarnings("unchecked")
	@Override
	public void success(MLHttpType.RequestType request, Object obj) {
		List<MLInteractData> _data = (List<MLInteractData>) obj;
		if (mIsRefresh) {
			mPullRefreshView.onHeaderRefreshFinish();
			mAdapter.setData(_data);
		} else {
			mPullRefreshView.onFooterLoadFinish();
			mAdapter.addData(_data);
		}
	}
	/**
	 * Adds up to `size` grade icons but caps the row. Once 5 children are present, one "..." text
	 * is added and the loop stops. With 6 children present, later calls add nothing, so the row
	 * never exceeds five icons plus the ellipsis.
	 */
	private void addView(int size,int res){
		for(int i=0;i<size;i++){
			if(mLlGrade.getChildCount()>5){
				break;
			}
			ImageView iv = new ImageView(this);
			iv.setImageResource(res);
			if(mLlGrade.getChildCount()>4){
				TextView tv = new TextView(this);
				tv.setTextColor(Color.parseColor("#FF7F00"));
				tv.setText("...");
				mLlGrade.addView(tv);
				break;
			}
			mLlGrade.addView(iv);
		}
	}
}
