/*
 * Shows a paged list of service-phone entries for the kid taken from the MLPhoneDetailData passed
 * in the intent, and places a call when an entry is tapped. onCreate reads kid and toName, then
 * initBiz builds the adapter and tap handler, inintView wires the pull gestures, and initPhone
 * fetches the first page. The shared fields nowPage and mIsRefresh tell initPhone which page to
 * request and whether the reply replaces the adapter's rows or is added to them. A tap either
 * dials and reports the call with JOINCALL, or offers a choice of a FREECALL request. Which one
 * happens depends on VIP status, the user's isFreeCall flag, a 400 prefix and the cached free-city
 * value.
 */
package com.pridavex.me;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.TextView;

import cn.bc.base.BaseAct;
import cn.bc.http.IHttpResultSuccess;
import cn.bc.http.MLHttpRequestMessage;
import cn.bc.http.MLHttpType;
import cn.bc.http.MLHttpType.RequestType;
import cn.bc.utils.MLAppDiskCache;
import cn.bc.utils.MLHttpRequestUtils;
import cn.ml.base.utils.MLDialogUtils;
import cn.ml.base.utils.MLStrUtil;
import cn.ml.base.utils.MLToolUtil;
import cn.ml.base.widget.pullview.AbPullToRefreshView;
import cn.ml.base.widget.pullview.AbPullToRefreshView.OnFooterLoadListener;
import cn.ml.base.widget.pullview.AbPullToRefreshView.OnHeaderRefreshListener;

import com.pridavex.adapter.MLPhoneDetailAdapter;
import com.pridavex.model.MLPhoneDetailData;
import com.pridavex.model.MLPhoneDetailListData;
import com.pridavex.service.MLBizService;
import com.pridavex.service.MLMeService;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.jalviren.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MLPhoneDetailListAty extends BaseAct {
	/**
	 * Empty until onCreate copies it from the intent data; sent as the kid parameter of every page
	 * request.
	 */
	private String kid = "";
	/**
	 * Shown as the title text; stays empty when no intent data is passed.
	 */
	private String Name = "";
	@ViewInject(R.id.sign_lv)
	public ListView mlistsign;
	@ViewInject(R.id.sign_pullview)
	public AbPullToRefreshView mPhonefresh;
	MLPhoneDetailAdapter mlPhoneDetailAdapter;
	@ViewInject(R.id.titlebar_tv)
	public TextView mtv;
	MLPhoneDetailData mlPhoneDetailDatas;
	List<MLPhoneDetailListData> datas;
	/**
	 * Page number sent to the server, starting at 1; header refresh resets it to 1 and each footer
	 * load adds one.
	 */
	private int nowPage = 1;
	/**
	 * Set by a header refresh and cleared by a footer load; the success callback reads it to
	 * choose setData or addData, and initPhone reads it to decide on the loading message.
	 */
	private boolean mIsRefresh = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aty_phone_list);
		ViewUtils.inject(this);
		// Without intent data, kid and Name keep their empty defaults, so the title is blank and
		// the request carries an empty kid.
		if (getIntentData() != null) {
			mlPhoneDetailDatas = (MLPhoneDetailData) getIntentData();
			kid = mlPhoneDetailDatas.kid;
			Name = mlPhoneDetailDatas.toName;

		}
		mtv.setText(Name);
		// initBiz runs before initPhone because the success callback writes to the adapter that
		// initBiz creates.
		initBiz();
		inintView();
		initPhone();
	}

	private void inintView() {
		mPhonefresh
				.setOnHeaderRefreshListener(new OnHeaderRefreshListener() {

					@Override
					public void onHeaderRefresh(AbPullToRefreshView view) {
						// Restarting at page 1 with the flag set makes the reply replace all rows
						// instead of being added to them.
						mIsRefresh = true;
						nowPage = 1;
						initPhone();

					}
				});
		mPhonefresh.setOnFooterLoadListener(new OnFooterLoadListener() {

			@Override
			public void onFooterLoad(AbPullToRefreshView view) {
				// Clearing the flag and stepping the page makes the reply add to the list; after
				// the first page nowPage becomes 2, then 3 on the next pull.
				mIsRefresh = false;
				nowPage++;
				initPhone();

			}
		});
	}

	/**
	 * Requests page nowPage of 20 rows for kid; setResList(true) matches the List cast in the
	 * success callback.
	 */
	private void initPhone() {
		Map<String, String> map = new HashMap<String, String>();
		map.put("kid", kid);
		map.put("pageSize", "20");
		map.put("nowPage", nowPage + "");
		MLHttpRequestMessage message = new MLHttpRequestMessage(
				MLHttpType.RequestType.PHONEDETAIL, map,
				MLPhoneDetailListData.class, MLMeService.getInstance());
		message.setResList(true);
		String load = null;
		// The loading message appears only on the first open. A header refresh sets mIsRefresh and
		// a footer load moves nowPage past 1, so both of these pass null.
		if (!mIsRefresh && nowPage == 1) {
			load = MLToolUtil.getResourceString(R.string.cm_load_message);
		}
		loadData(this, load, message, new IHttpResultSuccess() {

			@Override
			public void success(RequestType type, Object obj) {
				// datas holds only the page returned last.
				datas = (List<MLPhoneDetailListData>) obj;
				// Each branch also ends its own pull animation, header for a refresh and footer
				// for a load.
				if (mIsRefresh) {
					mPhonefresh.onHeaderRefreshFinish();
					mlPhoneDetailAdapter.setData(datas);
				} else {
					mPhonefresh.onFooterLoadFinish();
					mlPhoneDetailAdapter.addData(datas);
				}

			}
		});

	}

	private void initBiz() {
		mlPhoneDetailAdapter = new MLPhoneDetailAdapter(
				MLPhoneDetailListAty.this, R.layout.item_phone_details);
		mlistsign.setAdapter(mlPhoneDetailAdapter);
		// Every branch dials or requests the servicePhone of the tapped entry.
		mlistsign.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The entry is read from the adapter view at the tapped position, so its
				// servicePhone belongs to the row shown.
				final MLPhoneDetailListData item = (MLPhoneDetailListData) parent
						.getItemAtPosition(position);
				// VIP users always dial at once and report the call, skipping every free-call
				// check.
				if (MLAppDiskCache.getVip()) {
					MLToolUtil
							.call(MLPhoneDetailListAty.this,
									item.servicePhone);
					// JOINCALL body, repeated in each dialing branch: callId is the cached phone,
					// depotPhone is the user's phone, companyPhone is the dialed number, and
					// phoneLength is sent as 0.
					Map<String, String> map = new HashMap<String, String>();
					map.put("callId", MLAppDiskCache.getPhone());
					map.put("phoneLength", "0");
					map.put("depotPhone", MLAppDiskCache.getUserPhone());
					map.put("companyPhone", item.servicePhone);
					MLHttpRequestMessage message = new MLHttpRequestMessage(
							MLHttpType.RequestType.JOINCALL, map, String.class,
							MLBizService.getInstance());
					MLHttpRequestUtils.loadData(MLPhoneDetailListAty.this,
							null, message);
					message.setHttpResultSuccess(new IHttpResultSuccess() {

						@Override
						public void success(RequestType type, Object objd) {

						}
					});

				} else {
					// Non-VIP users whose isFreeCall equals "1" go through the prefix and city
					// checks; any other value falls to the last else, which dials normally.
					if (MLStrUtil.compare(MLAppDiskCache.getUser().isFreeCall,
							"1")) {
						// Numbers that begin with 400 are dialed normally and the user is offered
						// no choice.
						if (item.servicePhone.startsWith("400")) {
							MLToolUtil
									.call(MLPhoneDetailListAty.this,
											item.servicePhone);
							Map<String, String> map = new HashMap<String, String>();
							map.put("callId", MLAppDiskCache.getPhone());
							map.put("phoneLength", "0");
							map.put("depotPhone", MLAppDiskCache.getUserPhone());
							map.put("companyPhone", item.servicePhone);
							MLHttpRequestMessage message = new MLHttpRequestMessage(
									MLHttpType.RequestType.JOINCALL, map,
									String.class, MLBizService.getInstance());
							MLHttpRequestUtils.loadData(
									MLPhoneDetailListAty.this, null, message);
							message.setHttpResultSuccess(new IHttpResultSuccess() {

								@Override
								public void success(RequestType type, Object objd) {

								}
							});

						} else {
							// A cached free-city value of 0 also gives a normal dial. Any other
							// value opens the call-type dialog below.
							if (Integer
									.valueOf(MLAppDiskCache.getFreeCity())
									.intValue() == 0) {
								MLToolUtil
										.call(MLPhoneDetailListAty.this,
												item.servicePhone);
								Map<String, String> map = new HashMap<String, String>();
								map.put("callId", MLAppDiskCache.getPhone());
								map.put("phoneLength", "0");
								map.put("depotPhone",
										MLAppDiskCache.getUserPhone());
								map.put("companyPhone",
										item.servicePhone);
								MLHttpRequestMessage message = new MLHttpRequestMessage(
										MLHttpType.RequestType.JOINCALL, map,
										String.class,
										MLBizService.getInstance());
								MLHttpRequestUtils.loadData(
										MLPhoneDetailListAty.this, null,
										message);
								message.setHttpResultSuccess(new IHttpResultSuccess() {

									@Override
									public void success(RequestType type,
											Object objd) {

									}
								});
							} else {
								// The dialog 提示 asks the user to pick a call type: the positive
								// button 免费电话 sends a free-call request, and the negative button
								// 普通电话 dials normally.
								MLDialogUtils
										.getAlertDialog(MLPhoneDetailListAty.this)
										.setTitle("提示")
										.setMessage("请选择电话类型")
										.setPositiveButton("免费电话",
												new DialogInterface.OnClickListener() {

													@Override
													public void onClick(
															DialogInterface dialog,
															int which) {
														// FREECALL names the caller by the user's yzxUser
														// and the callee by servicePhone; this path does not
														// open the dialer and sends no JOINCALL.
														Map<String, String> map = new HashMap<String, String>();
														map.put("fromClient",
																MLAppDiskCache
																		.getUser().yzxUser);
														map.put("to",
																item.servicePhone);
														final MLHttpRequestMessage message = new MLHttpRequestMessage(
																MLHttpType.RequestType.FREECALL,
																map,
																String.class,
																MLBizService.getInstance());
														MLHttpRequestUtils
																.loadData(
																		MLPhoneDetailListAty.this,
																		null,
																		message);
														message.setHttpResultSuccess(new IHttpResultSuccess() {

															@Override
															public void success(
																	RequestType type,
																	Object obj) {
																// Only a reply string equal to "true" shows the
																// include_call layout in a dialog; any other reply
																// shows nothing.
																if (MLStrUtil
																		.compare(
																				(String) obj,
																				"true")) {
																	View viewSign = LayoutInflater
																			.from(MLPhoneDetailListAty.this)
																			.inflate(
																					R.layout.include_call,
																					null);
																	AlertDialog.Builder builder = MLDialogUtils
																			.getAlertDialog(MLPhoneDetailListAty.this);
																	builder.setView(viewSign);
																	builder.create();
																	builder.show();
																}

															}
														});

													}

												})
										.setNegativeButton("普通电话",
												new DialogInterface.OnClickListener() {

													@Override
													public void onClick(
															DialogInterface dialog,
															int which) {
														// Same normal dial and JOINCALL report as the other
														// branches.
														MLToolUtil
																.call(MLPhoneDetailListAty.this,
																		item.servicePhone);
														Map<String, String> map = new HashMap<String, String>();
														map.put("callId",
																MLAppDiskCache
																		.getPhone());
														map.put("phoneLength",
																"0");
														map.put(
																"depotPhone",
																MLAppDiskCache
																		.getUserPhone());
														map.put("companyPhone",
																item.servicePhone);
														MLHttpRequestMessage message = new MLHttpRequestMessage(
																MLHttpType.RequestType.JOINCALL,
																map,
																String.class,
																MLBizService
																		.getInstance());
														MLHttpRequestUtils
																.loadData(
																		MLPhoneDetailListAty.this,
																		null,
																		message);
														message.setHttpResultSuccess(new IHttpResultSuccess() {

															@Override
															public void success(
																	RequestType type,
																	Object obj) {

															}
														});

													}
												}).show();

							}

						}
					} else {
						// Users without the free-call flag always get a normal dial, whatever the
						// number or city.
						MLToolUtil.call(MLPhoneDetailListAty.this, item.servicePhone);
						Map<String, String> map = new HashMap<String, String>();
						map.put("callId", MLAppDiskCache.getPhone());
						map.put("phoneLength", "0");
						map.put("depotPhone", MLAppDiskCache.getUserPhone());
						map.put("companyPhone", item.servicePhone);
						MLHttpRequestMessage message = new MLHttpRequestMessage(
								MLHttpType.RequestType.JOINCALL, map,
								String.class, MLBizService.getInstance());
						MLHttpRequestUtils.loadData(MLPhoneDetailListAty.this,
								null, message);
						message.setHttpResultSuccess(new IHttpResultSuccess() {

							@Override
							public void success(RequestType type, Object objd) {

							}
						});

					}
				}

			}
		});

	}

	/**
	 * Bound by injection to the title bar's left text view; closes this screen and returns to the
	 * list it was opened from.
	 */
	@OnClick(R.id.titlebar_left_tv)
	private void leftOnclick(View view) {
		finish();
	}

}
