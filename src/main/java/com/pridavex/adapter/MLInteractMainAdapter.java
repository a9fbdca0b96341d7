/*
 * Renders one interaction post per row: avatar, name, time, text with dialable numbers, praise
 * names, collection count, comments, picture grid and a video entry. Most taps are turned into an
 * MLEventBusModel posted on the default EventBus, told apart by its integer code; only the video
 * tap starts an activity itself. Comments and pictures get fresh MLInteractCommentAdapter and
 * MLInteractImageContentAdapter instances on each bind. The isDel flag, set through
 * setInteractDel, is shared by all rows and switches the compose button between two icons and
 * event codes.
 */
package com.pridavex.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.util.Linkify;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.bc.base.APP;
import cn.ml.base.MLAdapterBase2;
import cn.ml.base.model.MLEventBusModel;
import cn.ml.base.utils.MLStrUtil;
import cn.ml.base.utils.MLViewHolder;
import cn.ml.base.widget.roundedimageview.RoundedImageView;
import cn.ml.base.widget.sample.MLNoScrollListView;
import cn.ml.base.widget.sample.MLScrollGridView;

import com.pridavex.interact.MLInteractVideoAty;
import com.pridavex.model.MLInteractData;
import com.jalviren.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 互动查看
 */
public class MLInteractMainAdapter extends MLAdapterBase2<MLInteractData> {
    /**
     * Read on every bind, so a change through setInteractDel shows only on rows bound after it.
     */
    private boolean isDel = false;
    /**
     * These view fields are overwritten on each setItemData call and point at the most recently
     * bound row; the listeners below capture the final data parameter instead, so each tap reports
     * its own row's post.
     */
    private RoundedImageView mIvIcon; // 头像
    private TextView mTvName; // 姓名
    private TextView mTvTime; // 时间
    private TextView mTvContent; // 文字内容
    private LinearLayout mLlSupport; // 点赞信息的父布局
    private TextView mTvSupport; // 点赞信息的内容
    private TextView mTvCollect; // 收藏评论的内容
    private LinearLayout mLlCollect; // 收藏评论的内容布局

    private ImageView mIvReply; // 评论
    private ImageView mIvCollect; // 收藏
    private ImageView mIvPraise; // 点赞
    private ImageView mIvCompose; // 删除

    private MLNoScrollListView mListComment; // 评论
    private MLScrollGridView mGridImages; // 情境图片的内容
    private MLInteractCommentAdapter mAdapterComment;
    private MLInteractImageContentAdapter mAdapterImage;

    private ImageView mIvVideo; // 介绍视频
    private RelativeLayout mRlVideo;
    private TextView vip;
    private TextView shangjia;

    public MLInteractMainAdapter(Context context, int mViewXml) {
        super(context, mViewXml);
    }

    @Override
    protected void setItemData(View view, final MLInteractData data, int position) {
        mGridImages = MLViewHolder.get(view, R.id.interact_grid);
        mListComment = MLViewHolder.get(view, R.id.interact_comment);
        mTvSupport = MLViewHolder.get(view, R.id.interact_tv_support);
        mIvIcon = MLViewHolder.get(view, R.id.interact_iv_icon);
        mTvName = MLViewHolder.get(view, R.id.interact_tv_name);
        mTvTime = MLViewHolder.get(view, R.id.interact_tv_time);
        mTvContent = MLViewHolder.get(view, R.id.interact_tv_content);
        mLlSupport = MLViewHolder.get(view, R.id.interact_ll_support);
        mTvCollect = MLViewHolder.get(view, R.id.interact_tv_collect);
        mLlCollect = MLViewHolder.get(view, R.id.interact_ll_collect);
        mIvReply = MLViewHolder.get(view, R.id.interact_iv_reply);
        mIvCollect = MLViewHolder.get(view, R.id.interact_iv_collect);
        mIvPraise = MLViewHolder.get(view, R.id.interact_iv_support);
        mIvVideo = MLViewHolder.get(view, R.id.interact_video);
        mRlVideo = MLViewHolder.get(view, R.id.interact_rl_video);
        mIvCompose = MLViewHolder.get(view, R.id.interact_iv_compose);

        vip = MLViewHolder.get(view, R.id.tv_vip);
        shangjia = MLViewHolder.get(view, R.id.tv_shang);
        // Only the exact value 1 shows each badge; every other userType or isMember value hides
        // it, so a row does not keep an earlier item's badge.
        if (MLStrUtil.compare(data.userType, "1")) {
            shangjia.setVisibility(View.VISIBLE);
        } else {
            shangjia.setVisibility(View.GONE);
        }
        if (MLStrUtil.compare(data.isMember, "1")) {
            vip.setVisibility(View.VISIBLE);
        } else {
            vip.setVisibility(View.GONE);
        }
        // When isDel is true the button shows the delete icon and posts code 13; otherwise it
        // shows the compose icon and posts code 11.
        if (isDel) {
            mIvCompose.setImageResource(R.drawable.interact_iv_del);
            mIvCompose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventBus.getDefault().post(new MLEventBusModel(13, data));
                }
            });
        } else {
            mIvCompose.setImageResource(R.drawable.interact_iv_compose);
            mIvCompose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventBus.getDefault().post(new MLEventBusModel(11, data));
                }
            });
        }

        // 发布者的头像
        if (!MLStrUtil.isEmpty(data.puheadimg)) {
            // Brackets and quotes are stripped to turn a one-element JSON array into a path. An
            // empty puheadimg shows the default icon.
            final String pictureUrl = "http://files.example:81/"
                    + data.puheadimg.replace("\"", "").replace("[", "").replace("]", "");
            mIvIcon.setTag(pictureUrl);
            if (!APP.IMAGE_CACHE.get(pictureUrl, mIvIcon)) {
                mIvIcon.setImageResource(R.mipmap.defaulticon);
            }
        } else {
            // Setting the tag to an empty string replaces any URL left on this view by an earlier
            // item.
            mIvIcon.setTag("");
            mIvIcon.setImageResource(R.mipmap.defaulticon);
        }
        // Avatar taps post code 6 with the whole post.
        mIvIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new MLEventBusModel(6, data));
            }
        });

        // 发布者的昵称
        mTvName.setText(data.puname);

        // 发布的时间
        mTvTime.setText(data.createTime);

        //设置电话号码的集合；当显示的文字中包含指定电话号码格式的时候，可以点击
        Pattern p = Pattern.compile("^(\\(\\d{3,4}\\)|\\d{3,4}-)?\\d{7,8}$");
        // The pattern is anchored at both ends, so it matches only text that is entirely a number
        // such as 010-12345678 or (0755)1234567.
        // 文字信息
        if (!MLStrUtil.isEmpty(data.content)) {
            mTvContent.setVisibility(View.VISIBLE);
            mTvContent.setText(data.content);
            // Matches become links built from the tel: scheme plus the matched text, so a content
            // of exactly 010-12345678 opens as tel:010-12345678.
            Linkify.addLinks(mTvContent, p, "tel:");
        } else {
            mTvContent.setVisibility(View.GONE);
        }

        // 点赞信息
        if (data.interactionPraise != null && data.interactionPraise.size() > 0) {
            mLlSupport.setVisibility(View.VISIBLE);
            // The movement method must be set for the praise-name spans built by addClickablePart
            // to receive taps.
            mTvSupport.setMovementMethod(LinkMovementMethod.getInstance());
            mTvSupport.setText(addClickablePart(data.interactionPraise), TextView.BufferType
                    .SPANNABLE);
        } else {
            mLlSupport.setVisibility(View.GONE);
        }

        // 收藏信息
        if (data.collectioncount == 0) {
            mLlCollect.setVisibility(View.GONE);
        } else {
            mLlCollect.setVisibility(View.VISIBLE);
            mTvCollect.setText(Html.fromHtml(String.format("被收藏<font " +
                    "color=\"#0B70D7\">%s</font>次", data.collectioncount + "")));
        }

        // 收藏按钮
        if (MLStrUtil.compare(data.isCollection, "0")) {
            // Only 0 shows the unselected icon; every other value shows the selected one, and a
            // tap posts code 4 regardless of state.
            mIvCollect.setImageResource(R.mipmap.hd_shoucang);
        } else {
            mIvCollect.setImageResource(R.mipmap.hd_shoucang_pre);
        }
        mIvCollect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new MLEventBusModel(4, data));
            }
        });

        // 点赞按钮
        if (MLStrUtil.compare(data.isPraise, "0")) {
            // Same rule as the collect button: only 0 shows the unselected praise icon, and a tap
            // posts code 5 in either state.
            mIvPraise.setImageResource(R.mipmap.zan);
        } else {
            mIvPraise.setImageResource(R.mipmap.zan_pre);
        }
        mIvPraise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new MLEventBusModel(5, data));
            }
        });

        // 评论按钮
        mIvReply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The reply button posts code 3 with the post.
                EventBus.getDefault().post(new MLEventBusModel(3, data));
            }
        });

        // 评论的内容
        if (data.interactionDetail.size() > 0) {
            // A new comment adapter is built on every bind and given the whole post, so its
            // content spans can post code 7 with the post, the comment and its position.
            mListComment.setVisibility(View.VISIBLE);
            mAdapterComment = new MLInteractCommentAdapter(mContext, R.layout
                    .item_interact_comment, data);
            mListComment.setAdapter(mAdapterComment);
            mAdapterComment.setData(data.interactionDetail);
        } else {
            mListComment.setVisibility(View.GONE);
        }
        // Set even when the list is hidden; a row tap posts code 7 with the same four values as
        // the comment adapter's content span.
        mListComment.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long
                    id) {
                EventBus.getDefault().post(new MLEventBusModel(7, data, data
                        .interactionDetail.get(position), position));
            }
        });

        // 情景图片
        if (!MLStrUtil.isEmpty(data.images)) {
            mGridImages.setVisibility(View.VISIBLE);
            // A fresh picture adapter is built on every bind and filled with the full URLs from
            // getImageData.
            mAdapterImage = new MLInteractImageContentAdapter(mContext, R.layout
                    .item_interact_image_content);
            mGridImages.setAdapter(mAdapterImage);
            mAdapterImage.setData(getImageData(data.images));
            mGridImages.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The images string is parsed again on each tap, so the event carries a new
                    // list of full URLs plus the tapped index under code 2.
                    EventBus.getDefault().post(new MLEventBusModel(2, getImageData(data.images),
                            position));
                }
            });
        } else {
            mGridImages.setVisibility(View.GONE);
        }

        // 视频
        if (!MLStrUtil.isEmpty(data.videos)) {
            mRlVideo.setVisibility(View.VISIBLE);

            JSONArray array;
            try {
                // Only the first element of the videoPic JSON array is used; an empty array or
                // malformed text throws JSONException, which is caught and printed, leaving the
                // thumbnail as it was. An empty videoPic also leaves the view untouched.
                if (!MLStrUtil.isEmpty(data.videoPic)) {
                    array = new JSONArray(data.videoPic);
                    final String mDataVideoPicUrl = "http://files.example:81/" + array.get(0);
                    mIvVideo.setTag(mDataVideoPicUrl);
                    if (!APP.IMAGE_CACHE.get(mDataVideoPicUrl,
                            mIvVideo)) {
                        mIvVideo.setImageResource(R.mipmap.chat_video_pressed);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // videos is cleaned like the avatar path, so ["v/1.mp4"] becomes v/1.mp4, and the full
            // URL is passed to MLInteractVideoAty under the Data extra.
            final String path = "http://files.example:81/"
                    + data.videos.replace("\"", "").replace("[", "").replace("]", "");
            mRlVideo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext,
                            MLInteractVideoAty.class);
                    intent.putExtra("Data", path);
                    mContext.startActivity(intent);
                }
            });
        } else {
            mRlVideo.setVisibility(View.GONE);
        }
    }

    /**
     * 获取图片数据
     *
     * @param images 图片内容的字符串
     * @return 图片数据集合
     */
    private List<String> getImageData(String images) {
        // Parses images as a JSON array and prefixes each element with the file host, so
        // ["a.jpg","b.jpg"] gives two URLs. Malformed JSON makes the method return null rather
        // than an empty list; an element that is not a string raises ClassCastException, which is
        // not caught here.
        List<String> temp = new ArrayList<String>();
        try {
            JSONArray array = new JSONArray(images);
            for (int i = 0; i < array.length(); i++) {
                temp.add("http://files.example:81/" + (String) array.get(i));
            }
        } catch (JSONException e) {
            temp = null;
        }
        return temp;
    }

    /**
     * 添加可点击部分的点赞
     *
     * @return 内容
     */
    private SpannableStringBuilder addClickablePart(final List<MLInteractData
            .MLInteractionPraise> datas) {
        // 拼接好人的名字
        StringBuilder sbBuilder = new StringBuilder();
        // Joins the praisers with 、 and no trailing separator, so A, B and C become A、B、C.
        for (int i = 0; i < datas.size(); i++) {
            if (i == datas.size() - 1) {
                sbBuilder.append(datas.get(i).praiseName);
            } else {
                sbBuilder.append(datas.get(i).praiseName + "、");
            }
        }

        // 格式化显示的数据
        String str = sbBuilder.toString();
        int start; // 开始位置
        SpannableStringBuilder ssb = new SpannableStringBuilder("");
        ssb.append(str);
        for (final MLInteractData.MLInteractionPraise data : datas) {
            // indexOf finds the first occurrence, so two praisers with the same name, or a name
            // that also appears inside an earlier one, both get their span at that earlier
            // position.
            start = str.indexOf(data.praiseName);
            ssb.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    EventBus.getDefault().post(new MLEventBusModel(8, data));
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(Color.parseColor("#0B70D7"));
                    ds.setUnderlineText(false);
                }
            }, start, start + data.praiseName.length(), 0);
        }
        // The suffix is appended after the spans are set, so it is not clickable; for two praisers
        // A and B the text reads A、B等 2个人觉得很赞.
        return ssb.append("等 " + datas.size() + "个人觉得很赞");
    }

    /**
     * Stores the flag read by setItemData; rows already bound keep their old button until they are
     * bound again.
     */
    public void setInteractDel(boolean info) {
        isDel = info;
    }

    public boolean getIsInteractDel() {
        return isDel;
    }
}
