/*
 * Fills one message row from a message record. Creation time, title and content go into three text
 * views. The push image is requested from the shared image cache, using a URL made of a fixed
 * prefix plus the record's pushImg path. A default image is shown when the cache reports a miss.
 */
package com.pridavex.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.bc.base.APP;

import com.pridavex.model.MLMessageData;
import com.pridavex.widget.MLAdapterMessageBase;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.jalviren.R;

import java.util.List;

public class MLMessageAdapter extends MLAdapterMessageBase<MLMessageData> {
    public MLMessageAdapter(Context context, int viewXml) {
        super(context, viewXml);
    }

    @Override
    public void addData(List<MLMessageData> data) {
        // The override adds nothing and only forwards the list to the base class.
        super.addData(data);
    }

    @Override
    protected void setItemData(View item, MLMessageData data, int position) {
        ViewUtils.inject(this, item);
        mtime.setText(data.createTime);
        mtitle.setText(data.title);
        mcount.setText(data.content);
        String images = "http://img.example:81/" + data.pushImg;
        // The URL is stored on the image view's tag before the lookup. A false return from the
        // cache's get puts the default picture in place instead.
        mimage.setTag(images);
        if (!APP.IMAGE_CACHE.get(images, mimage))
            mimage.setImageResource(R.mipmap.default_image);

    }

    @ViewInject(R.id.me_time)
    public TextView mtime;
    @ViewInject(R.id.me_title)
    public TextView mtitle;
    @ViewInject(R.id.me_count)
    public TextView mcount;
    @ViewInject(R.id.me_right)
    public TextView mright;
    @ViewInject(R.id.me_image)
    public ImageView mimage;
}
