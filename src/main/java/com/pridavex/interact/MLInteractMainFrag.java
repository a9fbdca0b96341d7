/*
 * Shows a paged feed of interaction posts under a header with the user's background image and
 * avatar, plus a reply bar for comments. initData fetches 20 posts per page and offlineMainThread
 * applies the result: mIsRefresh decides whether the adapter list is replaced or appended to,
 * pull-down resets to page 1 and pull-up increments nowPage. Actions raised from list rows arrive
 * as MLEventBusModel objects on the event method while the fragment is resumed. Cases 3 and 7
 * store the target post, and for case 7 also the target comment and its position, which
 * sendOnClick later uses to post a comment or a nested reply. Successful writes edit the in-memory
 * post, put it back at its adapter index and redraw the list without reloading.
 */
package com.pridavex.interact;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import cn.bc.base.APP;
import cn.bc.base.BaseFrag;
import cn.bc.http.IHttpResultSuccess;
import cn.bc.http.MLHttpRequestMessage;
import cn.bc.http.MLHttpResponseModel;
import cn.bc.http.MLHttpType;
import cn.bc.utils.MLAppDiskCache;
import cn.ml.base.model.MLEventBusModel;
import cn.ml.base.utils.MLDialogUtils;
import cn.ml.base.utils.MLStrUtil;
import cn.ml.base.utils.MLToolUtil;
import cn.ml.base.widget.photoGallery.MLPhotoGalleryPop;
import cn.ml.base.widget.pullview.AbPullToRefreshView;
import cn.ml.base.widget.roundedimageview.RoundedImageView;

import com.pridavex.adapter.MLInteractMainAdapter;
import com.pridavex.model.MLInteractData;
import com.pridavex.model.MLMeDetailData;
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

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 交流页面
 */
public class MLInteractMainFrag extends BaseFrag {

    @ViewInject(R.id.interact_list)
    private ListView mListView;

    @ViewInject(R.id.interact_et_content)
    private EditText mEtContent;

    @ViewInject(R.id.interact_rl_reply)
    private RelativeLayout mRlReply;

    @ViewInject(R.id.interact_refresh)
    private AbPullToRefreshView mPullRefreshView;

    private MLInteractMainAdapter mAdapter;

    /**
     * Root view kept across onCreateView calls, so the layout, header and listeners are built only
     * once.
     */
    private View view;

    private ImageView mIvMe;

    /**
     * True when the next list response should replace the adapter contents, false when it should
     * be appended as a following page; it also suppresses the loading message.
     */
    private boolean mIsRefresh = false;

    private ImageView mIvBg;

    private RoundedImageView mIvIcon;

    /**
     * Post targeted by the open reply bar; set by event cases 3 and 7 and read by both send paths,
     * so it must be set before sendOnClick runs.
     */
    private MLInteractData mDataInteract;

    /**
     * One-based page number sent with the list request; pull-up increments it and every refresh
     * path resets it to 1.
     */
    private int nowPage = 1;

    /**
     * Chooses the send path: true after event 3 (a comment on the post), false after event 7 (a
     * reply to mDataInteractChild). It starts false.
     */
    private boolean isComment = false;

    /**
     * Last entry of the user's headPic array, set by initPerson; it stays null until that request
     * succeeds and is passed to MLInteractMyAty from the header icon.
     */
    private String picpath;

    /**
     * Comment being replied to, set by event case 7 and read by requestCommentChild for its id and
     * addressee.
     */
    private MLInteractData.MLInteractionDetail mDataInteractChild;

    //评论的Position
    private int mDataCommmentPosition;


    public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
        if (view == null) {
            initView(inflater);
        } else {
            // A View can have only one parent, so the cached root is detached from its previous
            // container before it is returned again.
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                parent.removeView(view);
            }
            mIsRefresh = true;
            nowPage = 1;
        }
        // Runs on every onCreateView. When the cached view is reused, page 1 is reloaded as a
        // refresh so the adapter contents are replaced.
        initData();
        initPerson();
        return view;
    }

    @Override
    public void onResume() {
        // The subscriber method named event receives MLEventBusModel; because it is unregistered
        // in onPause, row actions are handled only while the fragment is resumed, and sticky
        // registration may deliver the last posted model at once.
        EventBus.getDefault().registerSticky(this, "event", MLEventBusModel.class);
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Builds the list request from the cached user's id and major, the current page and a fixed
     * page size of 20, adding cityId only when a city is cached. setResList makes the response a
     * list of MLInteractData, which goes to offlineMainThread.
     */
    private void initData() {
        Map<String, String> map = new HashMap<>();
        map.put("userId", MLAppDiskCache.getUser().userId);
        map.put("nowPage", nowPage + "");
        map.put("pageSize", "20");
        map.put("majorId", MLAppDiskCache.getUser().majorId);
        if (MLAppDiskCache.getCityObj() != null) {
            map.put("cityId", MLAppDiskCache.getCityObj().id);
        }
        MLHttpRequestMessage message =
          new MLHttpRequestMessage(MLHttpType.RequestType.INTERACT_LIST, map,
            MLInteractData.class, MLInteractService.getInstance());
        message.setResList(true);
        // Only the first non-refresh load passes the loading text; refreshes and later pages pass
        // null instead.
        String load = null;
        if (!mIsRefresh && nowPage == 1) {
            load = MLToolUtil.getResourceString(R.string.cm_load_message);
        }
        loadData(getContext(), load, message, new IHttpResultSuccess() {
            @Override
            public void success(MLHttpType.RequestType typ, Object obj) {
                MLHttpResponseModel data = new MLHttpResponseModel(typ, obj);
                offlineMainThread(data);
            }
        });
    }

    /**
     * Inflates the layout, injects the annotated fields and handlers, adds the list header and
     * wires the refresh, load-more and touch listeners.
     */
    private void initView(LayoutInflater inflater) {
        // Inflated with a null parent, so the view can be attached to whichever container later
        // calls supply.
        view = inflater.inflate(R.layout.frag_interact_main, null);
        ViewUtils.inject(this, view);

        View mViewHead = View.inflate(getActivity(), R.layout.view_interact_head, null);
        // The header is added before setAdapter, as older platform versions require.
        mListView.addHeaderView(mViewHead);
        mIvIcon = (RoundedImageView) mViewHead.findViewById(R.id.interact_iv_icon);
        mIvBg = (ImageView) mViewHead.findViewById(R.id.interact_iv_bg);
        mIvMe = (ImageView) mViewHead.findViewById(R.id.interact_iv_me);

        mIvMe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 2 opens the user's own posts with the current avatar path.
                startAct(MLInteractMainFrag.this.getFragment(), MLInteractMyAty.class, picpath, 2);
            }
        });

        mAdapter = new MLInteractMainAdapter(getContext(), R.layout.item_interact_main);
        mListView.setAdapter(mAdapter);

        mPullRefreshView.setOnHeaderRefreshListener(new AbPullToRefreshView.OnHeaderRefreshListener() {
            @Override
            public void onHeaderRefresh(AbPullToRefreshView view) {
                // Pull-down reloads page 1 as a refresh, so the response replaces the adapter
                // contents.
                mIsRefresh = true;
                nowPage = 1;
                initData();
            }
        });

        mPullRefreshView.setOnFooterLoadListener(new AbPullToRefreshView.OnFooterLoadListener() {
            @Override
            public void onFooterLoad(AbPullToRefreshView view) {
                // Pull-up asks for the next page; clearing mIsRefresh makes offlineMainThread
                // append it.
                mIsRefresh = false;
                nowPage++;
                initData();
            }
        });

        mListView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Any touch on the list hides the reply bar and keyboard; returning false lets the
                // list still scroll and receive clicks.
                mRlReply.setVisibility(View.GONE);
                MLToolUtil.closeSoftInput(getActivity());
                return false;
            }
        });

        String imageUrl = "http://files.example:81/" + MLAppDiskCache.getUser().interactionPic;
        mIvBg.setTag(imageUrl);
        if (!APP.IMAGE_CACHE.get(imageUrl, mIvBg)) {
        }

    }

    /**
     * Example: a pull-up to page 3 that returns 20 posts appends them. A refresh that returns no
     * posts clears the list, while an empty later page leaves it as it was. Both loading
     * indicators are finished on an empty result, since either gesture may have started the
     * request.
     */
    public void offlineMainThread(MLHttpResponseModel data) {
        if (data.type == MLHttpType.RequestType.INTERACT_LIST) {
            List<MLInteractData> datas = (List<MLInteractData>) data.obj;
            if (datas == null || datas.size() == 0) {
                mPullRefreshView.onHeaderRefreshFinish();
                mPullRefreshView.onFooterLoadFinish();
                if (mIsRefresh) {
                    mAdapter.clear();
                }
            } else {
                if (mIsRefresh) {
                    mPullRefreshView.onHeaderRefreshFinish();
                    mAdapter.setData(datas);
                    // The first post of a refreshed page 1 has its kid saved to the disk cache.
                    MLAppDiskCache.setInteract(datas.get(0).kid);
                } else {
                    mPullRefreshView.onFooterLoadFinish();
                    mAdapter.addData(datas);
                }
            }
        }
    }

    /**
     * 发送
     */
    @OnClick(R.id.interact_send)
    public void sendOnClick(View view) {
        // Sends the reply bar text after checking it; for example, 51 characters shows the limit
        // message and nothing is sent.
        final String content = mEtContent.getText().toString();
        if (MLStrUtil.isEmpty(content)) {
            showMessage(getContext(), "评论内容不能为空!");
        } else if (content.length() > 50) {
            showMessage(getContext(), "评论内容不能超过50个字符");
        } else {
            if (isComment) {//评论
                requestComment(content);
            } else {//对评论的评论
                requestCommentChild(content);
            }
        }
    }

    /**
     * 评论
     */
    private void requestComment(final String content) {
        // Posts a top-level comment on mDataInteract, the post chosen by event case 3.
        Map<String, String> map = new HashMap<>();
        map.put("userId", MLAppDiskCache.getUser().userId);
        map.put("content", content);
        map.put("interaction", mDataInteract.kid);
        MLHttpRequestMessage message =
          new MLHttpRequestMessage(MLHttpType.RequestType.INTERACT_REPLY, map,
            String.class, MLInteractService.getInstance());
        loadData(getContext(), null, message, new IHttpResultSuccess() {
            public void success(MLHttpType.RequestType typ, Object obj) {
                // The comment is added locally from the user's account name and the text instead
                // of reloading, and it goes at the end of the post's comment list.
                MLInteractData.MLInteractionDetail detail = new MLInteractData().new MLInteractionDetail();
                detail.publishName = MLAppDiskCache.getUser().userAccount;
                detail.content = content;
                mDataInteract.interactionDetail.add(detail);
                mRlReply.setVisibility(View.GONE);
                MLToolUtil.closeSoftInput(getActivity());
                // The post was edited in place; writing it back at its own index and notifying
                // redraws that row.
                mAdapter.getList().set(mAdapter.getList().indexOf(mDataInteract), mDataInteract);
                mAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Posts a reply to mDataInteractChild inside mDataInteract; the extra interactionCommentId
     * tells the server which comment is answered.
     */
    private void requestCommentChild(final String content) {
        Map<String, String> map = new HashMap<>();
        map.put("userId", MLAppDiskCache.getUser().userId);
        map.put("content", content);
        map.put("interaction", mDataInteract.kid);
        map.put("interactionCommentId", mDataInteractChild.detailId);
        MLHttpRequestMessage message =
          new MLHttpRequestMessage(MLHttpType.RequestType.INTERACT_REPLY, map,
            String.class, MLInteractService.getInstance());
        loadData(getContext(), null, message, new IHttpResultSuccess() {
            public void success(MLHttpType.RequestType typ, Object obj) {
                MLInteractData.MLInteractionDetail detail = new MLInteractData().new MLInteractionDetail();
                detail.replyName = MLAppDiskCache.getUser().userAccount;
                // The new reply is addressed to whoever wrote the target: its replier when the
                // target is itself a reply, otherwise its publisher. The current user becomes
                // replyName.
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
                // Inserted just after the target comment; for example, replying to the comment at
                // position 2 places the new one at 3 and shifts the later ones down.
                mDataInteract.interactionDetail.add(mDataCommmentPosition + 1, detail);
                mEtContent.setText("");
                mRlReply.setVisibility(View.GONE);
                MLToolUtil.closeSoftInput(getActivity());
                mAdapter.getList().set(mAdapter.getList().indexOf(mDataInteract), mDataInteract);
                mAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Fetches the user's details and shows the avatar. headPic is parsed as a JSON array and
     * picpath ends as its last element, so ["a.jpg","b.jpg"] yields b.jpg; on a parse error or an
     * empty array picpath keeps its previous value.
     */
    public void initPerson() {
        Map<String, String> map = new HashMap<>();
        map.put("userId", MLAppDiskCache.getUser().userId);
        MLHttpRequestMessage message =
          new MLHttpRequestMessage(MLHttpType.RequestType.MEDETAIL,
            map, MLMeDetailData.class,
            MLMeService.getInstance());
        loadData(getActivity(), message,
          new IHttpResultSuccess() {
              @Override
              public void success(MLHttpType.RequestType typ, Object obj) {
                  MLMeDetailData mlMeDetailData = (MLMeDetailData) obj;
                  if (mlMeDetailData.headPic != null) {
                      JSONArray jsonArray = null;
                      try {
                          jsonArray = new JSONArray(mlMeDetailData.headPic);
                          int length = jsonArray.length();
                          for (int i = 0; i < length; i++) {
                              picpath = jsonArray.getString(i);
                          }

                      } catch (JSONException e) {
                          e.printStackTrace();
                      }

                      String imageUrl = "http://files.example:81/" + picpath;
                      mIvIcon.setTag(imageUrl);
                      // If the image cache cannot supply the avatar right away, the default icon
                      // is shown.
                      if (!APP.IMAGE_CACHE.get(imageUrl, mIvIcon)) {
                          mIvIcon.setImageResource(R.mipmap.defaulticon);
                      }
                  }
              }
          });
    }


    /**
     * Dispatches on model.type, with arguments taken from obj by position. Case 2 expects a list
     * of image paths and a start index; case 7 expects the post, the comment and the comment's
     * position. Unknown types are ignored.
     */
    public void event(MLEventBusModel model) {
        switch (model.type) {
            case 2://查看大图
                MLPhotoGalleryPop _pop = new MLPhotoGalleryPop(getContext(), (List<String>) model.obj[0], (Integer) model.obj[1]);
                // The gallery popup is anchored, centred, to the first child of the activity's
                // content view.
                _pop.showAtLocation(((ViewGroup)getActivity().findViewById(android.R.id.content)).getChildAt(0), Gravity.CENTER, 0, 0);
                break;

            case 3://评论
                // Hint and text are cleared because an earlier case 7 may have left a reply hint
                // in the field.
                isComment = true;
                mDataInteract = (MLInteractData) model.obj[0];
                mRlReply.setVisibility(View.VISIBLE);
                mEtContent.requestFocus();
                mEtContent.setHint("");
                mEtContent.setText("");
                MLToolUtil.showSoftInput(getContext());
                break;

            case 4://收藏文章
                MLInteractData data4 = (MLInteractData) model.obj[0];
                requestCollect(data4);
                break;

            case 5://赞文章
                MLInteractData data5 = (MLInteractData) model.obj[0];
                requestSupport(data5);
                break;

            case 6://查看发布人
                MLInteractData data6 = (MLInteractData) model.obj[0];
                startAct(MLInteractMainFrag.this.getFragment(), MLInteractPersonAty.class, data6, 2);
                break;

            case 7://对评论的评论
                // Stores the post, comment and position so that sendOnClick takes the nested-reply
                // path.
                isComment = false;
                mDataInteract = (MLInteractData) model.obj[0];
                mDataInteractChild = (MLInteractData.MLInteractionDetail) model.obj[1];
                mDataCommmentPosition = (int) model.obj[2];
                mRlReply.setVisibility(View.VISIBLE);
                mEtContent.requestFocus();
                MLToolUtil.showSoftInput(getContext());
                mEtContent.setText("");
                // The hint names the same person that requestCommentChild will address the reply
                // to.
                if (!MLStrUtil.isEmpty(mDataInteractChild.replyName)) {
                    mEtContent.setHint("回复:" + mDataInteractChild.replyName);
                } else {
                    mEtContent.setHint("回复:" + mDataInteractChild.publishName);
                }
                break;

            case 8://赞
                // A tap on a praiser offers to call or message that user.
                MLInteractData.MLInteractionPraise praise = (MLInteractData.MLInteractionPraise) model.obj[0];
                supportInfo(praise.telephone, praise.hxUserName, praise.praiseName, praise.praiseHeadPic);
                break;

            case 9://评论人名单第一个
                MLInteractData.MLInteractionDetail detail = (MLInteractData.MLInteractionDetail) model.obj[0];
                // A reply shows its replier's contact details; a plain comment shows its
                // publisher's.
                if (MLStrUtil.isEmpty(detail.replyName)) {
                    supportInfo(detail.publishPhone, detail.publishHx, detail.publishName, detail.pubHeadPic);
                } else {
                    supportInfo(detail.replyPhone, detail.replyHx, detail.replyName, detail.replyHeadPic);
                }
                break;

            case 10://评论转发人员
                MLInteractData.MLInteractionDetail detai2 = (MLInteractData.MLInteractionDetail) model.obj[0];
                supportInfo(detai2.publishPhone, detai2.publishHx, detai2.publishName, detai2.pubHeadPic);
                break;

            case 11://发布人聊天
                // Opens a chat with the post's publisher directly, with no dialog and no check
                // against the current user.
                MLInteractData mLInteractData = (MLInteractData) model.obj[0];
                Intent intent11 = new Intent(getActivity(), ChatActivity.class);
                intent11.putExtra("userId", mLInteractData.hxUserName);
                intent11.putExtra("name", mLInteractData.puname);
                intent11.putExtra("headpic", mLInteractData.puheadimg);
                startActivity(intent11);
                break;
        }


    }

    /**
     * 收藏
     */
    private void requestCollect(final MLInteractData data) {
        // The server toggles the collection state; on success the local state flips according to
        // the current isCollection. For example, "0" with a count of 4 becomes "1" with 5, and any
        // value other than "0" is treated as collected and decremented.
        Map<String, String> map = new HashMap<>();
        map.put("userId", MLAppDiskCache.getUser().userId);
        map.put("interId", data.kid);
        MLHttpRequestMessage message =
          new MLHttpRequestMessage(MLHttpType.RequestType.INTERACT_COLLECT, map,
            String.class, MLInteractService.getInstance());
        loadData(getContext(), null, message, new IHttpResultSuccess() {
            public void success(MLHttpType.RequestType typ, Object obj) {
                if (MLStrUtil.compare(data.isCollection, "0")) {
                    showMessage(getContext(), "收藏成功");
                    data.isCollection = "1";
                    data.collectioncount++;
                } else {
                    showMessage(getContext(), "取消收藏成功");
                    data.isCollection = "0";
                    data.collectioncount--;
                }
                mAdapter.getList().set(mAdapter.getList().indexOf(data), data);
                mAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * 赞
     */
    private void requestSupport(final MLInteractData data) {
        // Toggles the like. Liking adds a praise with the user's account name at the front of the
        // list; unliking sets isPraise to "0" and removes the first praise whose name matches that
        // account.
        Map<String, String> map = new HashMap<>();
        map.put("userId", MLAppDiskCache.getUser().userId);
        map.put("interId", data.kid);
        MLHttpRequestMessage message =
          new MLHttpRequestMessage(MLHttpType.RequestType.INTERACT_SUPPORT, map,
            String.class, MLInteractService.getInstance());
        loadData(getContext(), null, message, new IHttpResultSuccess() {
            public void success(MLHttpType.RequestType typ, Object obj) {
                if (MLStrUtil.compare(data.isPraise, "0")) {//赞
                    showMessage(getContext(), "已赞");
                    data.isPraise = "1";
                    MLInteractData.MLInteractionPraise praise = new MLInteractData().new MLInteractionPraise();
                    praise.praiseName = MLAppDiskCache.getUser().userAccount;
                    data.interactionPraise.add(0, praise);
                } else {//取消赞
                    showMessage(getContext(), "取消赞");
                    data.isPraise = "0";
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
     * Offers a call or a chat only when phone, chat id and name are all non-empty, and does
     * nothing when the name equals the current user's name. Dialog item 0 dials and item 1 opens
     * the chat.
     */
    private void supportInfo(final String phone, final String hx, final String name, final String heeadPic) {
        if (!MLStrUtil.isEmpty(phone)
          && !MLStrUtil.isEmpty(hx)
          && !MLStrUtil.isEmpty(name)) {
            if (MLStrUtil.compare(name, MLAppDiskCache.getUser().name)) {
                return;
            }
            AlertDialog.Builder builder = MLDialogUtils.getAlertDialog(getActivity());
            String[] s = {"一键拨打", "私信"};
            builder.setItems(s, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    if (i == 0) {
                        MLToolUtil.call(getActivity(),
                          phone);
                    } else {
                        Intent iIm = new Intent(getActivity(),
                          ChatActivity.class);
                        iIm.putExtra("userId",
                          hx);
                        iIm.putExtra(
                          "name", name);
                        iIm.putExtra("headpic", heeadPic);
                        startActivity(iIm);
                    }
                }
            });
            builder.show();
        }
    }

    /**
     * 添加
     */
    @OnClick(R.id.interact_iv_add)
    public void addOnClick(View view) {
        // Request code 1 opens the new-post screen; a result code of 1 or 2 on return reloads the
        // list.
        startAct(MLInteractMainFrag.this.getFragment(), MLInteractAddAty.class, "", 1);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result codes 1 and 2 both reload with mIsRefresh set, so the list is replaced by
        // page 1, as nowPage is reset here.
        if (resultCode == 1) {
            mIsRefresh = true;
            nowPage = 1;
            initData();
        }
        if (resultCode == 2) {
            if (resultCode == 2) {
                mIsRefresh = true;
                nowPage = 1;
                initData();
            }
        }
    }
}
