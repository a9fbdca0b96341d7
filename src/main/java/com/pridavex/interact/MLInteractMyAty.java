/*
 * Shows the signed-in user's own interaction entries in one list with three tabs (posted, replied,
 * collected), plus three counters that are fetched separately. The three list loaders share type,
 * nowPage and mIsRefresh. Pull-down, a tab switch and a delete reset to page one and replace the
 * list, while pull-up advances the page and appends. Every list response goes through this
 * activity's own success(). Row actions arrive as EventBus events while the screen is resumed, and
 * event() dispatches them on model.type to the collect, praise, comment, gallery, chat, call and
 * delete handlers, whose responses patch the shared MLInteractData object in place and redraw the
 * adapter instead of reloading.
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
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.bc.base.APP;
import cn.bc.base.BaseAct;
import cn.bc.http.IHttpResultSuccess;
import cn.bc.http.MLHttpRequestMessage;
import cn.bc.http.MLHttpType;
import cn.bc.utils.MLAppDiskCache;
import cn.ml.base.model.MLEventBusModel;
import cn.ml.base.utils.MLDialogUtils;
import cn.ml.base.utils.MLStrUtil;
import cn.ml.base.utils.MLToolUtil;
import cn.ml.base.widget.dialog.MLSweetDialog;
import cn.ml.base.widget.photoGallery.MLPhotoGalleryPop;
import cn.ml.base.widget.pullview.AbPullToRefreshView;
import cn.ml.base.widget.roundedimageview.RoundedImageView;

import com.pridavex.adapter.MLInteractMainAdapter;
import com.pridavex.model.MLInteractCountData;
import com.pridavex.model.MLInteractData;
import com.pridavex.service.MLInteractService;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.jalviren.R;

import de.greenrobot.event.EventBus;

import huanxin.chat.ChatActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的互动
 */
public class MLInteractMyAty extends BaseAct implements IHttpResultSuccess {
    /**
     * Shared by all three tabs; switchText() turns the adapter's delete option on only for the
     * posts tab, and every list response replaces or extends its data.
     */
    private MLInteractMainAdapter mAdapter; // 适配器
    @ViewInject(R.id.interact_refresh)
    private AbPullToRefreshView mPullRefreshView; // 刷新View
    @ViewInject(R.id.interact_list)
    private ListView mListView; // ListView
    @ViewInject(R.id.interact_tv_add)
    private TextView mTvAdd; // 发布数量
    @ViewInject(R.id.interact_tv_reply)
    private TextView mTvReply; // 回复数量
    @ViewInject(R.id.interact_tv_collect)
    private TextView mTvCollect; // 收藏数量
    @ViewInject(R.id.interact_label_add)
    private TextView mLabelAdd; // 发布颜色
    @ViewInject(R.id.interact_label_reply)
    private TextView mLabelReply; // 回复颜色
    @ViewInject(R.id.interact_label_collect)
    private TextView mLabelCollect; // 收藏颜色
    @ViewInject(R.id.interact_iv_icon)
    private RoundedImageView mIvIcon; // 头像
    @ViewInject(R.id.interact_et_content)
    private EditText mEtContent; // 评论
    @ViewInject(R.id.interact_rl_add)
    private RelativeLayout mRlAdd; // 发布条目
    @ViewInject(R.id.interact_rl_collect)
    private RelativeLayout mRlCollect; // 收藏条目
    @ViewInject(R.id.my_rl_reply)
    private RelativeLayout mRlReply; // 回复输入栏
    private String picpath; // 头像
    /**
     * Picks which loader refresh() calls; only 1, 2 and 3 are handled, so any other value makes
     * refresh() send nothing.
     */
    private int type = 1; // 类型(1 我的发布 2 我的回复 3 我的收藏)
    /**
     * Read in two places: the loaders show a loading message only when this is false on page one,
     * and success() replaces the list when true or appends when false.
     */
    private boolean mIsRefresh = false; // 是否刷新
    /**
     * Sent as the page parameter with a fixed page size of 20; pull-up increments it, and
     * pull-down, tab switches and deletes put it back to 1.
     */
    private int nowPage = 1; // 当前页
    /**
     * Set by event types 3 and 7 and read later by the send button, so the reply bar always posts
     * against the entry last picked.
     */
    private MLInteractData mDataInteract; // 所评论条目
    /**
     * Set only by event type 7; requestCommentChild() reads its detailId and names, so a child
     * reply needs a type 7 event first.
     */
    private MLInteractData.MLInteractionDetail mDataInteractChild; // 条目中评论
    private boolean isComment = false; // 是否为条目评论(否则为子评论)
    /**
     * Index of the answered comment inside the entry's detail list; the new child reply is
     * inserted just after it.
     */
    private int mDataCommmentPosition; // 条目评论postion
    private boolean isNeedRefresh = false; // 是否需要刷新

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_interact_my);
        // Injection fills the annotated view fields and binds the @OnClick methods, so it must run
        // before initView(), which uses those fields.
        ViewUtils.inject(this); // 注入

        initView(); // 布局

        // The counter request and the first page of posts are sent one after the other and handled
        // by separate callbacks.
        initCount(); // 初始化数据

        initAdd(); // 发布
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only the screen in front takes the list events, so a screen opened from here (a
        // person's page) does not also act on them.
        EventBus.getDefault().register(this, "event", MLEventBusModel.class); // EventBus注册
    }

    @Override
    protected void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this); // EventBus退出
    }

    /**
     * 布局
     */
    private void initView() {
        mAdapter = new MLInteractMainAdapter(this, R.layout.item_interact_main); // 实例化适配器
        // The activity opens on the posts tab (type 1), so delete starts enabled to match it.
        mAdapter.setInteractDel(true);
        mListView.setAdapter(mAdapter); // 绑定适配器

        mPullRefreshView.setOnHeaderRefreshListener(new AbPullToRefreshView.OnHeaderRefreshListener() { // 下拉

            @Override
            public void onHeaderRefresh(AbPullToRefreshView view) {
                // Pull-down always reloads page one of the current tab and replaces the list in
                // success().
                mIsRefresh = true;
                nowPage = 1;
                refresh();
            }
        });

        mPullRefreshView.setOnFooterLoadListener(new AbPullToRefreshView.OnFooterLoadListener() { // 上拉

            @Override
            public void onFooterLoad(AbPullToRefreshView view) {
                // Pull-up asks for the next page, e.g. from nowPage 1 to 2, and success() appends
                // those rows to the ones already shown.
                mIsRefresh = false;
                nowPage = nowPage + 1;
                refresh();
            }
        });

        mListView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                return false;
            }
        });
        // 设置头像
        picpath = (String) getIntentData();
        String url = "http://files.example:81/" + picpath;
        mIvIcon.setTag(url);
        // When the image cache returns false for this URL, the default icon is shown instead.
        if (!APP.IMAGE_CACHE.get(url, mIvIcon)) {
            mIvIcon.setImageResource(R.mipmap.defaulticon);
        }

        // Any touch on the list hides the reply bar and the soft keyboard; returning false lets
        // the list still scroll and handle clicks.
        mListView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                mRlReply.setVisibility(View.GONE);
                MLToolUtil.closeSoftInput(MLInteractMyAty.this);
                return false;
            }
        });
    }

    /**
     * 初始化数据
     */
    private void initCount() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("userId", MLAppDiskCache.getUser().userId); // 用户id

        MLHttpRequestMessage requestType = new MLHttpRequestMessage(
                MLHttpType.RequestType.INTERACT_COUNT, params,
                MLInteractCountData.class, MLInteractService.getInstance());

        // Counter request with no loading message; its result fills the posted, replied and
        // collected counts.
        loadData(this, null, requestType, new IHttpResultSuccess() {

            @Override
            public void success(MLHttpType.RequestType requestType, Object result) {
                MLInteractCountData data = (MLInteractCountData) result;

                mTvAdd.setText(data.myCounts);
                mTvReply.setText(data.myDetails);
                mTvCollect.setText(data.myCollections);
            }
        }); // 请求加载数据
    }

    /**
     * EventBus
     *
     * @param model
     */
    public void event(MLEventBusModel model) {
        // model.obj carries the payload per type: entry for 3, 4, 5, 6, 11 and 13; entry, comment
        // and Integer position for 7; a detail for 9 and 10; a praise for 8; photo list and
        // Integer index for 2.
        switch (model.type) {

            // 跳转到个人互动
            case 6:
                MLInteractData dataMy = (MLInteractData) model.obj[0];
                startAct(this, MLInteractPersonAty.class, dataMy);
                break;

            // 收藏
            case 4:
                // The collect request is sent right away; the entry's flags and counts change only
                // in its success callback.
                MLInteractData dataCollect = (MLInteractData) model.obj[0];
                requestCollect(dataCollect);
                isNeedRefresh = true;
                break;

            // 支持
            case 5:
                MLInteractData dataSupport = (MLInteractData) model.obj[0];
                requestSupport(dataSupport);

                isNeedRefresh = true;
                break;

            // 评论
            case 3:
                // Top-level comment on the entry: isComment steers the send button to
                // requestComment(), and the hint is cleared because no one is being answered.
                isComment = true;

                mDataInteract = (MLInteractData) model.obj[0];
                mRlReply.setVisibility(View.VISIBLE);
                mEtContent.requestFocus();
                mEtContent.setHint("");
                mEtContent.setText("");
                MLToolUtil.showSoftInput(this);

                break;

            // 评论条目
            case 7:
                // Reply to a comment inside an entry: the comment and its position are kept for
                // requestCommentChild().
                isComment = false;

                mDataInteract = (MLInteractData) model.obj[0];
                mDataInteractChild = (MLInteractData.MLInteractionDetail) model.obj[1];
                mDataCommmentPosition = (Integer) model.obj[2];
                mRlReply.setVisibility(View.VISIBLE);

                mEtContent.requestFocus();
                MLToolUtil.showSoftInput(this);
                mEtContent.setText("");
                // The hint names the comment's reply-side person when replyName is set, otherwise
                // its publisher.
                if (!MLStrUtil.isEmpty(mDataInteractChild.replyName)) {
                    mEtContent.setHint("回复:" + mDataInteractChild.replyName);
                } else {
                    mEtContent.setHint("回复:" + mDataInteractChild.publishName);
                }
                break;

            // 条目回复
            case 10:
                MLInteractData.MLInteractionDetail detail6 = (MLInteractData.MLInteractionDetail) model.obj[0];
                supportInfo(detail6.publishPhone, detail6.publishHx, detail6.publishName, detail6.pubHeadPic);
                break;

            // 条目子评论
            case 9:
                MLInteractData.MLInteractionDetail detail5 = (MLInteractData.MLInteractionDetail) model.obj[0];

                // With no replyName the comment has only a publisher, so the contact dialog
                // targets that person; otherwise it targets the reply-side person.
                if (MLStrUtil.isEmpty(detail5.replyName)) {
                    supportInfo(detail5.publishPhone, detail5.publishHx, detail5.publishName, detail5.pubHeadPic);
                } else {
                    supportInfo(detail5.replyPhone, detail5.replyHx, detail5.replyName, detail5.replyHeadPic);
                }

                break;

            // 点击图片放大
            case 2:
                List<String> photos = (List<String>) model.obj[0];
                int index = (Integer) model.obj[1];
                // The gallery opens at the tapped photo's index and is anchored at the first child
                // of the content view, centred.
                MLPhotoGalleryPop pop = new MLPhotoGalleryPop(MLInteractMyAty.this, photos, index);
                pop.showAtLocation(
                        ((ViewGroup) findViewById(android.R.id.content))
                                .getChildAt(0), Gravity.CENTER, 0, 0);
                break;

            case 8:
                MLInteractData.MLInteractionPraise praise = (MLInteractData.MLInteractionPraise) model.obj[0];
                supportInfo(praise.telephone, praise.hxUserName, praise.praiseName, praise.praiseHeadPic);
                break;

            case 11:
                MLInteractData data5 = (MLInteractData) model.obj[0];
                // Opens chat with the entry owner's hxUserName, name and avatar.
                Intent i5 = new Intent(MLInteractMyAty.this, ChatActivity.class);
                i5.putExtra("userId", data5.hxUserName);// 获取互动对应的环信用户名
                i5.putExtra("name", data5.puname);// 获取互动对应的名称
                i5.putExtra("headpic", data5.puheadimg);// 获取互动对应的头像
                startActivity(i5);
                break;

            case 13:
                MLInteractData data6 = (MLInteractData) model.obj[0];
                del(data6); // 删除
                break;
        }
    }

    /**
     * 删除
     *
     * @param data
     */
    private void del(final MLInteractData data) {
        // Confirmation dialog; the delete request is sent only from the positive button.
        final MLSweetDialog dialog = new MLSweetDialog(MLInteractMyAty.this, cn.ml.base.R.layout.dialog_layout_confirm);
        dialog.setSweetMessage("是否此条互动？").setSweetPositive("确定", new MLSweetDialog.OnClickToDismissListener() {

            @Override
            public void onClickAfterDismiss(View v) {
                Map<String, String> params = new HashMap<String, String>();
                // The entry is identified to the server by its kid.
                params.put("kid", data.kid);

                MLHttpRequestMessage msg = new MLHttpRequestMessage(
                        MLHttpType.RequestType.INTERACT_DEL, params, String.class, MLInteractService.getInstance());

                loadData(MLInteractMyAty.this, null, msg, new IHttpResultSuccess() {

                    @Override
                    public void success(MLHttpType.RequestType type, Object result) {
                        // After a delete both the list and the counters are reloaded from page
                        // one, because the posted count and the row set both change.
                        showMessage(MLInteractMyAty.this, "删除成功");
                        mIsRefresh = true;
                        nowPage = 1;
                        refresh();
                        initCount();
                    }
                });
            }
        }).setSweetNegative("取消", new MLSweetDialog.OnClickToDismissListener() {

            @Override
            public void onClickAfterDismiss(View v) {
                // The negative button only closes the dialog; no request is sent.
                dialog.dismiss();
            }
        }).show();
    }

    /**
     * 提交评论
     */
    @OnClick(R.id.my_tv_send)
    public void sendOnClick(View v) {
        // Text is checked before either request is sent; the send path itself does not clear the
        // field.
        final String content = mEtContent.getText().toString();

        if (MLStrUtil.isEmpty(content)) {
            showMessage(MLInteractMyAty.this, "评论内容不能为空!");
            return;
        }
        // Limit counts Java chars: 50 passes, 51 is rejected with a message.
        if (content.length() > 50) {
            showMessage(MLInteractMyAty.this, "评论内容不能超过50个字符");
            return;
        }

        // isComment was set by the last event of type 3 (true) or 7 (false).
        if (isComment) {
            requestComment(content); // 评论
        } else {
            requestCommentChild(content); // 子评论
        }
    }

    /**
     * 收藏
     *
     * @param data
     */
    private void requestCollect(final MLInteractData data) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("userId", MLAppDiskCache.getUser().userId); // 用户id
        params.put("interId", data.kid); // 条目id

        MLHttpRequestMessage msg = new MLHttpRequestMessage(
                MLHttpType.RequestType.INTERACT_COLLECT, params,
                String.class, MLInteractService.getInstance());

        loadData(MLInteractMyAty.this, null, msg, new IHttpResultSuccess() {

            @Override
            public void success(MLHttpType.RequestType requestType, Object result) {

                // The toggle reads the entry's state from before the request, so "0" means the
                // request just collected it.
                if (MLStrUtil.compare(data.isCollection, "0")) {
                    // 未收藏
                    showMessage(MLInteractMyAty.this, "收藏成功");
                    data.isCollection = "1";
                    // Local count follows the toggle, e.g. 3 becomes 4 on collect and 2 on
                    // uncollect.
                    data.collectioncount = data.collectioncount + 1;
                } else {
                    // 已收藏
                    showMessage(MLInteractMyAty.this, "取消收藏成功");
                    data.isCollection = "0";
                    data.collectioncount = data.collectioncount - 1;
                    // Counters are re-read only on uncollect, and on the collections tab the list
                    // is reloaded from page one so the entry disappears.
                    initCount();

                    if (type == 3) {
                        mIsRefresh = true;
                        nowPage = 1;
                        initCollect();
                    }
                }

                // The entry is put back at its own index in the adapter list and the adapter is
                // redrawn to show the new flag and count.
                mAdapter.getList().set(mAdapter.getList().indexOf(data), data);
                mAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * 支持
     *
     * @param data
     */
    private void requestSupport(final MLInteractData data) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("userId", MLAppDiskCache.getUser().userId); // 用户id
        params.put("interId", data.kid); // 条目id

        MLHttpRequestMessage msg = new MLHttpRequestMessage(
                MLHttpType.RequestType.INTERACT_SUPPORT, params,
                String.class, MLInteractService.getInstance());

        loadData(MLInteractMyAty.this, null, msg, new IHttpResultSuccess() {

            @Override
            public void success(MLHttpType.RequestType requestType, Object result) {

                // As with collect, the state from before the request decides whether this was a
                // like or an unlike.
                if (MLStrUtil.compare(data.isPraise, "0")) {
                    // 未点赞
                    showMessage(MLInteractMyAty.this, "已赞");
                    data.isPraise = "1";

                    // A local praise record carrying only the current account name goes to the
                    // front of the list, so the liker shows first without a reload.
                    MLInteractData.MLInteractionPraise detail = new MLInteractData().new MLInteractionPraise();
                    detail.praiseName = MLAppDiskCache.getUser().userAccount;
                    data.interactionPraise.add(0, detail);

                } else {
                    // 已点赞
                    showMessage(MLInteractMyAty.this, "取消赞");
                    data.isPraise = "0";

                    // This removes the current user's own praise, matched by account name,
                    // wherever it sits in the praise list. Nothing is removed when it is not found.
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

    /**
     * 弹出拨打电话或私信的选择框(不包括自己)
     */
    private void supportInfo(final String phone, final String hx, final String name, String headpic) {
        // No dialog opens when phone, hx or name is empty, or when name equals the current user's
        // name, so users are never offered a call or chat with themselves.
        if (MLStrUtil.isEmpty(phone) || MLStrUtil.isEmpty(hx) || MLStrUtil.isEmpty(name) || MLStrUtil.compare(name, MLAppDiskCache.getUser().name)) {
            return;
        }

        AlertDialog.Builder dialog = MLDialogUtils.getAlertDialog(MLInteractMyAty.this);
        String[] items = {"一键拨打", "私信"};
        dialog.setItems(items, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // Item 0 dials the phone; item 1 opens chat with hx and name only, without an
                // avatar.
                if (which == 0) {
                    MLToolUtil.call(MLInteractMyAty.this, phone);
                } else {
                    Intent i = new Intent(MLInteractMyAty.this, ChatActivity.class);
                    i.putExtra("userId", hx);// 获取互动对应的环信用户名
                    i.putExtra("name", name);// 获取互动对应的名称
                    startActivity(i);
                }
            }
        });
        dialog.show();
    }

    /**
     * 发布
     */
    private void initAdd() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("userId", MLAppDiskCache.getUser().userId); // 用户id
        // Page number and the fixed size of 20 go to the server as strings.
        params.put("nowPage", nowPage + ""); // 当前页
        params.put("pageSize", "20"); // 每页数量


        MLHttpRequestMessage msg = new MLHttpRequestMessage(
                MLHttpType.RequestType.INTERACT_MY_ADD, params,
                MLInteractData.class, MLInteractService.getInstance());
        // The response is marked as a list, which success() casts to List<MLInteractData>.
        msg.setResList(true);

        String dialog = null;
        // Loading message only for a first-page load that is not a refresh, e.g. the initial load
        // from onCreate; pull-down (mIsRefresh true) and pull-up (nowPage above 1) load silently.
        if (!mIsRefresh && nowPage == 1) {
            dialog = MLToolUtil.getResourceString(R.string.cm_load_message);
        }
        // Passing this routes the response to the activity's success(), which the other two
        // loaders share.
        loadData(MLInteractMyAty.this, dialog, msg, this);
    }

    /**
     * 回复
     */
    private void initReply() {
        // Same request shape as initAdd() but for the replies tab; its response also lands in
        // success().
        Map<String, String> params = new HashMap<String, String>();
        params.put("userId", MLAppDiskCache.getUser().userId); // 用户id
        params.put("nowPage", nowPage + ""); // 当前页
        params.put("pageSize", "20"); // 每页数量

        MLHttpRequestMessage msg = new MLHttpRequestMessage(
                MLHttpType.RequestType.INTERACT_MY_REPLY, params,
                MLInteractData.class, MLInteractService.getInstance());
        msg.setResList(true);

        String dialog = null;
        if (!mIsRefresh && nowPage == 1) {
            dialog = MLToolUtil.getResourceString(R.string.cm_load_message);
        }
        loadData(MLInteractMyAty.this, dialog, msg, this);
    }

    /**
     * 收藏
     */
    private void initCollect() {
        // Same request shape again for the collections tab; requestCollect() also calls it
        // directly to reload page one after an uncollect.
        Map<String, String> params = new HashMap<String, String>();
        params.put("userId", MLAppDiskCache.getUser().userId); // 用户id
        params.put("nowPage", nowPage + ""); // 当前页
        params.put("pageSize", "20"); // 每页数量

        MLHttpRequestMessage msg = new MLHttpRequestMessage(
                MLHttpType.RequestType.INTERACT_MY_COLLECT, params,
                MLInteractData.class, MLInteractService.getInstance());
        msg.setResList(true);

        String dialog = null;
        if (!mIsRefresh && nowPage == 1) {
            dialog = MLToolUtil.getResourceString(R.string.cm_load_message);
        }
        loadData(MLInteractMyAty.this, dialog, msg, this);
    }

    /**
     * 切换
     *
     * @param v
     */
    @OnClick({R.id.interact_rl_add, R.id.interact_rl_reply, R.id.interact_rl_collect})
    public void switchText(View v) {
        // Page is reset before the loader runs so the new tab always starts from page one.
        nowPage = 1;
        switch (v.getId()) {

            // 发布
            case R.id.interact_rl_add:
                // Only the posts tab lets the adapter offer delete, since the other tabs list
                // entries this user may not own.
                mAdapter.setInteractDel(true);
                mLabelAdd.setTextColor(Color.parseColor("#129AE8"));
                mLabelReply.setTextColor(Color.parseColor("#3c3c3c"));
                mLabelCollect.setTextColor(Color.parseColor("#3c3c3c"));

                // type must be set before the load so later pull-down and pull-up in refresh()
                // reach the same tab.
                type = 1;

                initAdd();
                break;

            // 回复
            case R.id.interact_rl_reply:
                mAdapter.setInteractDel(false);

                mLabelAdd.setTextColor(Color.parseColor("#3c3c3c"));
                mLabelReply.setTextColor(Color.parseColor("#129AE8"));
                mLabelCollect.setTextColor(Color.parseColor("#3c3c3c"));

                type = 2;

                initReply();
                break;

            // 收藏
            case R.id.interact_rl_collect:
                mAdapter.setInteractDel(false);
                mLabelAdd.setTextColor(Color.parseColor("#3c3c3c"));
                mLabelReply.setTextColor(Color.parseColor("#3c3c3c"));
                mLabelCollect.setTextColor(Color.parseColor("#129AE8"));

                type = 3;

                initCollect();
                break;
        }

        // mIsRefresh becomes true only after the request is sent, so success() handling a response
        // after this point replaces the old tab's rows instead of appending to them.
        mIsRefresh = true;
        nowPage = 1;
    }

    /**
     * 刷新
     */
    private void refresh() {
        // Sends the current tab's request with whatever nowPage and mIsRefresh the caller has just
        // set.
        switch (type) {
            case 1:
                initAdd();
                break;
            case 2:
                initReply();
                break;
            case 3:
                initCollect();
                break;
        }
    }

    /**
     * 返回
     *
     * @param v
     */
    @OnClick(R.id.interact_tv_back)
    public void backOnClick(View v) {
        isNeedRefresh = true;
        // Result code 2 is set before finish() so the caller receives it.
        setResult(2);
        finish();
    }

    /**
     * 监听手机返回键
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back key sets the same result code 2 as the back button; super still handles the key and
        // closes the screen.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            isNeedRefresh = true;
            setResult(2);
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void success(MLHttpType.RequestType requestType, Object result) {
        // Handles list responses from all three loaders; header refresh ends on replace and footer
        // load ends on append.
        List<MLInteractData> results = (List<MLInteractData>) result;

        if (mIsRefresh) {
            mPullRefreshView.onHeaderRefreshFinish();
            mAdapter.setData(results);
        } else {
            mPullRefreshView.onFooterLoadFinish();
            mAdapter.addData(results);
        }
    }

    /**
     * 请求评论
     */
    private void requestComment(final String content) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("userId", MLAppDiskCache.getUser().userId);
        params.put("content", content);
        // The entry is identified by its kid, taken from the last type 3 event.
        params.put("interaction", mDataInteract.kid);

        MLHttpRequestMessage msg = new MLHttpRequestMessage(
                MLHttpType.RequestType.INTERACT_REPLY, params, String.class,
                MLInteractService.getInstance());

        loadData(MLInteractMyAty.this, null, msg, new IHttpResultSuccess() {

            @Override
            public void success(MLHttpType.RequestType requestType, Object result) {
                // Added locally at the end of the entry's comment list with only the account name
                // and text, so it shows without reloading.
                MLInteractData.MLInteractionDetail detail = new MLInteractData().new MLInteractionDetail();
                detail.publishName = MLAppDiskCache.getUser().userAccount;
                detail.content = content;
                mDataInteract.interactionDetail.add(detail);

                mRlReply.setVisibility(View.GONE);
                MLToolUtil.closeSoftInput(MLInteractMyAty.this);

                mAdapter.getList().set(mAdapter.getList().indexOf(mDataInteract), mDataInteract);
                mAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * 请求子评论
     *
     * @param content
     */
    private void requestCommentChild(final String content) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("userId", MLAppDiskCache.getUser().userId);
        params.put("content", content);
        params.put("interaction", mDataInteract.kid);
        // Same request type as a top-level comment; the extra comment id makes it a reply to that
        // comment.
        params.put("interactionCommentId", mDataInteractChild.detailId);

        MLHttpRequestMessage msg = new MLHttpRequestMessage(
                MLHttpType.RequestType.INTERACT_REPLY,
                params, String.class,
                MLInteractService.getInstance());
        loadData(MLInteractMyAty.this, null, msg,
                new IHttpResultSuccess() {

                    @Override
                    public void success(MLHttpType.RequestType requestType,
                                        Object result) {
                        MLInteractData.MLInteractionDetail detail = new MLInteractData().new MLInteractionDetail();
                        // In the local record the current account goes in replyName and the
                        // answered person goes in publishName with their hx and phone.
                        detail.replyName = MLAppDiskCache.getUser().userAccount;

                        // Same choice as in the hint: answer the reply-side person when replyName
                        // is set, otherwise the publisher.
                        if (!MLStrUtil.isEmpty(mDataInteractChild.replyName)) {
                            detail.publishName = mDataInteractChild.replyName;
                            detail.replyHx = mDataInteractChild.replyHx;
                            detail.replyPhone = mDataInteractChild.replyPhone;
                        } else {
                            detail.publishName = mDataInteractChild.publishName;
                            detail.replyHx = mDataInteractChild.publishHx;
                            detail.replyPhone = mDataInteractChild.publishPhone;
                        }

                        detail.content = content;
                        // Inserted just after the answered comment, e.g. position 2 puts the new
                        // reply at index 3 and shifts later comments down.
                        mDataInteract.interactionDetail.add(mDataCommmentPosition + 1, detail);

                        mEtContent.setText("");
                        mRlReply.setVisibility(View.GONE);
                        MLToolUtil.closeSoftInput(MLInteractMyAty.this);

                        mAdapter.getList().set(mAdapter.getList().indexOf(mDataInteract), mDataInteract);
                        mAdapter.notifyDataSetChanged();
                    }
                });
    }
}
