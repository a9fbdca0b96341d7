/*
 * Shows one wallet record passed in through the intent: its creation time, a signed amount, and a
 * name and logo read from the record's JSON content. All of this work happens once in onCreate,
 * after the layout is set and the views are injected; the title bar's left button closes the
 * screen.
 */
package com.pridavex.me;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.bc.base.APP;
import cn.bc.base.BaseAct;
import cn.ml.base.utils.MLStrUtil;

import com.pridavex.model.MLWallDetailData;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.jalviren.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *@description 钱包详情
 */
public class MLWallpayDetailAty extends BaseAct {

    @ViewInject(R.id.wall_tv_company)
    public TextView mcompany;

    @ViewInject(R.id.wall_tc_name)
    public TextView mname;

    @ViewInject(R.id.wall_tv_time)
    public TextView mtime;

    @ViewInject(R.id.wall_tv_image)
    public ImageView mimage;

    @ViewInject(R.id.wall_tv_money)
    public TextView mmoney;

    MLWallDetailData mlWallDetailData;
    String datas;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_wall_pay);
        // Injection must run after setContentView so the annotated fields find their views;
        // without it the setText calls below would act on null fields.
        ViewUtils.inject(this);

        // With no intent data nothing is filled in, and the layout's own text stays.
        if(getIntentData() != null){
            mlWallDetailData = (MLWallDetailData) getIntentData();
            mtime.setText(mlWallDetailData.createTime);

            // The three payment types show the amount as outgoing with a minus sign, as the list
            // does. Every other type is shown with a plus sign.
            if(MLStrUtil.compare(mlWallDetailData.moneyType,"商城支付") || MLStrUtil.compare(mlWallDetailData.moneyType,"商家支付")
                    || MLStrUtil.compare(mlWallDetailData.moneyType,"保险支付")){
                mmoney.setText("-"+mlWallDetailData.allCount);
            }else {
                mmoney.setText("+"+mlWallDetailData.allCount);
            }

            try {
                // content is a JSON string; getString throws JSONException when name or logo is
                // absent, which skips the rest of this block and leaves the time and amount
                // already set.
                JSONObject jsonObject = new JSONObject(mlWallDetailData.content);
                mcompany.setText(jsonObject.getString("name"));
                mname.setText(jsonObject.getString("name"));
                String image = "http://files.example:81/" + jsonObject.getString("logo");
                mimage.setTag(image);
                APP.IMAGE_CACHE.get(image, mimage);

            } catch (JSONException e) {

                e.printStackTrace();
            }

        }

    }

    @OnClick(R.id.titlebar_tv_left)
    private void leftOnclick(View view){
        finish();


    }
}
