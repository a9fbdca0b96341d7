/*
 * Binds a friend-request row from an MLHXAddFriendData, showing the avatar and account name, and
 * hands the item to subscribers on the default EventBus when the indicator button is tapped.
 */
package com.pridavex.adapter;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.bc.base.APP;
import cn.ml.base.MLAdapterBase;

import com.pridavex.model.MLHXAddFriendData;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.jalviren.R;

import de.greenrobot.event.EventBus;

public class MLHXAddAdapter extends MLAdapterBase<MLHXAddFriendData> {

    /**
     * 头像
     */
    @ViewInject(R.id.avatar)
    private ImageView avatar; //头像
    @ViewInject(R.id.name)
    private TextView name; //显示用户的昵称
    @ViewInject (R.id.indicator)
    private Button indicator;
    public MLHXAddAdapter(Context context, int mViewXml) {
        super(context, mViewXml);
    }

    @Override
    protected void setItemData(View view, final MLHXAddFriendData data, int position) {
        //如果view跟id不对应ViewUtils会抛出异常
        ViewUtils.inject(this, view);
        // headPic is stored as JSON-like text; removing quotes and brackets turns ["u/1.jpg"] into
        // u/1.jpg before the host is prepended.
        final String pictureUrl = "http://files.example:81/"
                + data.headPic.replace("\"", "").replace("[", "").replace("]", "");
        avatar.setTag(pictureUrl);
        if (!APP.IMAGE_CACHE.get(pictureUrl, avatar))
            avatar.setImageResource(R.mipmap.default_avatar);
        //昵称的设置：显示用户名
        name.setText(data.userAccount);
        // The listener captures the final data parameter, so each row's button posts its own item;
        // subscribers receive it by its MLHXAddFriendData type.
        indicator.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //过来加好友的
                EventBus.getDefault().post(data);
            }
        });
    }
}
