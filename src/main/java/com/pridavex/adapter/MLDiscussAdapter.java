/*
 * Fills one review row from an MLDissCussData: ViewUtils.inject binds the four annotated public
 * fields to the row's views, then content, commpanyUserName, time and star count are set. The star
 * count comes from Integer.valueOf(data.point), so point must be a decimal integer string; a null
 * or non-numeric value throws NumberFormatException out of setItemData.
 */
package com.pridavex.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import cn.ml.base.MLAdapterBase;
import cn.ml.base.widget.sample.MLStar;

import com.pridavex.model.MLDissCussData;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.jalviren.R;

/**
 * 评价列表的适配器
 */
public class MLDiscussAdapter extends MLAdapterBase<MLDissCussData> {
    @ViewInject(R.id.discuss_tv_content)
    public TextView content;

    @ViewInject(R.id.discuss_tv_name)
    public TextView name;

    @ViewInject(R.id.discuss_star)
    public MLStar star; //设置星星的总量

    @ViewInject(R.id.discuss_tv_time)
    public TextView time;

    public MLDiscussAdapter(Context context, int mViewXml) {
        super(context, mViewXml);
    }

    @Override
    protected void setItemData(View view, MLDissCussData data, int position) {
        //如果view跟id不对应ViewUtils会抛出异常
        ViewUtils.inject(this, view);

        content.setText(data.content);
        name.setText(data.commpanyUserName);

        time.setText(data.createTime);
        content.setText(data.content);

        //星星的数量
        star.setStarCount(Integer.valueOf(data.point));
    }
}
