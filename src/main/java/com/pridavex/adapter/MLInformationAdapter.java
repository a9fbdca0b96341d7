/*
 * Shows an information row with a type icon, a name and a creation time; the icon field is bound
 * through the library's R id while the two text fields use the app's R ids.
 */
package com.pridavex.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ml.base.MLAdapterBase;
import cn.ml.base.R;
import cn.ml.base.utils.MLStrUtil;

import com.pridavex.model.MLInfoData;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

public class MLInformationAdapter extends MLAdapterBase<MLInfoData> {

    @ViewInject(R.id.iv_icon)
    private ImageView icon;
    @ViewInject(com.jalviren.R.id.tv_name)
    private TextView name;

    @ViewInject(com.jalviren.R.id.tv_time)
    private TextView time;

    public MLInformationAdapter(Context context, int mViewXml) {
        super(context, mViewXml);
    }

    @Override
    protected void setItemData(View view, MLInfoData data, int position) {
        ViewUtils.inject(this, view);

        // Types 1 to 5 each pick a different icon; any other type sets no image, so the view keeps
        // whatever it showed before.
        if(MLStrUtil.compare(data.type,"1")){
            icon.setImageResource(com.jalviren.R.mipmap.wjj);
        }else if(MLStrUtil.compare(data.type,"2")){
            icon.setImageResource(com.jalviren.R.mipmap.wb);
        }else if(MLStrUtil.compare(data.type,"3")){
            icon.setImageResource(com.jalviren.R.mipmap.sp);
        }else if(MLStrUtil.compare(data.type,"4")){
            icon.setImageResource(com.jalviren.R.mipmap.wl);
        }else if(MLStrUtil.compare(data.type,"5")){
            icon.setImageResource(com.jalviren.R.mipmap.zp);
        }
        // Appending an empty string turns the value into text, so a null value appears as the text
        // null.
        name.setText(data.name+"");
        time.setText(data.create_time+"");
    }
}
