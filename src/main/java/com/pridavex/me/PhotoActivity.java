/*
 * Shows a single image full screen: the intent carries a relative path, which is appended to the
 * file server's base address and loaded into the image view through the app-wide image cache.
 */
package com.pridavex.me;

import android.os.Bundle;
import android.widget.ImageView;

import cn.bc.base.APP;
import cn.bc.base.BaseAct;
import cn.ml.base.R;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

public class PhotoActivity extends BaseAct {

    @ViewInject(R.id.iv_icon)
    private ImageView icon;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(com.jalviren.R.layout.activity_photo);
        ViewUtils.inject(this);
        String image = (String) getIntentData();
        String image_url = "http://files.example:81/" + image;
        icon.setTag(image_url);
        if (!APP.IMAGE_CACHE.get(image_url, icon)) {

        }
    }

}
