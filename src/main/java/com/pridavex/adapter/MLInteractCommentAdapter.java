/*
 * Renders one comment of an interaction post as a single clickable line of text. setItemData
 * builds either "publisher: content" or "replier回复publisher: content", then lays ClickableSpans
 * over the names and the content. Each span posts an MLEventBusModel on the default EventBus with
 * its own code (9, 10 or 7). The content span also carries the parent post passed to the
 * three-argument constructor.
 */
package com.pridavex.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import cn.ml.base.MLAdapterBase2;
import cn.ml.base.model.MLEventBusModel;
import cn.ml.base.utils.MLStrUtil;
import cn.ml.base.utils.MLViewHolder;

import com.pridavex.model.MLInteractData;
import com.jalviren.R;

import de.greenrobot.event.EventBus;

/**
 * 互动评论
 */
public class MLInteractCommentAdapter extends MLAdapterBase2<MLInteractData.MLInteractionDetail> {
    private TextView mTvComment; // 评论内容
    /**
     * Set only by the three-argument constructor; with the two-argument one it stays null and the
     * code 7 event carries null as the post.
     */
    private MLInteractData mDataInteract; // 该条互动数据

    public MLInteractCommentAdapter(Context context, int mViewXml) {
        super(context, mViewXml);
    }

    public MLInteractCommentAdapter(Context context, int mViewXml, MLInteractData dataInteract) {
        super(context, mViewXml);
        mDataInteract = dataInteract;
    }

    @Override
    protected void setItemData(View view, final MLInteractData.MLInteractionDetail data, final int position) {
        String comment;
        String textName1;
        String textName2;

        mTvComment = MLViewHolder.get(view, R.id.interact_tv_comment);
        if (MLStrUtil.isEmpty(data.replyName)) {
            comment = data.publishName + ": " + data.content;
            textName1 = data.publishName;
            textName2 = "";
        } else {
            // 回复 is two characters long, which is why the second name span below starts at
            // textName1.length() + 2.
            comment = data.replyName + "回复" + data.publishName + ": " + data.content;
            textName1 = data.replyName;
            textName2 = data.publishName;
        }

        SpannableStringBuilder ssb = new SpannableStringBuilder("");
        ssb.append(comment);

        ssb.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                EventBus.getDefault().post(new MLEventBusModel(9, data));
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#0B70D7"));
                ds.setUnderlineText(false);
            }
        }, 0, textName1.length(), 0);

        if (!MLStrUtil.isEmpty(data.replyName)) {
            // Example: replyName Li, publishName Wang and content hi give Li回复Wang: hi; this span
            // covers 4 to 8 (Wang) and the first span covers 0 to 2 (Li).
            ssb.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    EventBus.getDefault().post(new MLEventBusModel(10, data));
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(Color.parseColor("#0B70D7"));
                    ds.setUnderlineText(false);
                }
            }, textName1.length() + 2, textName1.length() + 2 + textName2.length(), 0);
        }

        // The content span runs from comment length minus content length to the end, so in
        // Li回复Wang: hi it covers 10 to 12 and in Wang: hi it covers 6 to 8.
        ssb.setSpan(new ClickableSpan() {
            @Override
            public void onClick(final View widget) {
                // The transparent highlight color keeps the tapped span from being drawn with a
                // visible highlight.
                EventBus.getDefault().post(new MLEventBusModel(7, mDataInteract, data,
                        position));
                ((TextView) widget).setHighlightColor(mContext.getResources().getColor(android.R
                        .color.transparent));
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#3c3c3c"));
                ds.setUnderlineText(false);
            }
        }, comment.length() - data.content.length(), comment.length(), 0);
        // Without LinkMovementMethod the TextView would not deliver taps to the ClickableSpans.
        mTvComment.setMovementMethod(LinkMovementMethod.getInstance());
        mTvComment.setText(ssb, TextView.BufferType.SPANNABLE);
    }
}
