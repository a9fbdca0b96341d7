/*
 * Binds business list rows. Glide loads the company picture, and name, major and address are
 * shown. A discount panel appears only when the item's red values allow it. The call icon gets a
 * fresh click listener per row; it picks phone numbers from the item, hands them to MLPhoneUtil,
 * then passes the company id to MLAppDiskCache.
 */
package com.pridavex.adapter;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.bc.utils.MLAppDiskCache;
import cn.ml.base.MLAdapterBase;

import com.bumptech.glide.Glide;
import com.pridavex.model.MLBizInformationData;
import com.pridavex.utils.MLPhoneUtil;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.jalviren.R;

public class MLBizListAdapter extends MLAdapterBase<MLBizInformationData>  {

    public MLBizListAdapter(Context context, int itemLayoutResourceId) {
        super(context, itemLayoutResourceId);
    }
@ViewInject(R.id.bizdetail_tv_man)
    private TextView man;

    @ViewInject(R.id.bizdetail_tv_jian)
    private TextView jian;

    @ViewInject(R.id.biz_list_rel)
    private RelativeLayout list_rel;

    @ViewInject(R.id.biz_iv_icon)
    private ImageView mImicon;

    @ViewInject(R.id.biz_iv_call)
    private ImageView mImcall;

    @ViewInject(R.id.biz_tv_name)
    private TextView mTvname;

    @ViewInject(R.id.biz_tv_major)
    private TextView mTvmajor;

    @ViewInject(R.id.biz_tv_part)
    private TextView mTvAddress;

    @Override
    protected void setItemData(View view, final MLBizInformationData data, int position) {
        ViewUtils.inject(this, view);
        // Glide loads the address produced by APIConstants.at as a center-cropped bitmap and shows
        // the shangjiatouxiang image if loading fails.
        Glide.with(mContext).load(cn.bc.http.APIConstants.at("http://files.example:81/"+data.companyPicture)).asBitmap()
                .error(R.mipmap.shangjiatouxiang)
                .centerCrop()
                .into(mImicon);
        mTvname.setText(data.companyName);
        mTvmajor.setText(data.marjorName);
        mTvAddress.setText(data.companyAddress);
      // The panel shows only when redCount > 0 and at least one of redMoney or redNorm > 0. Values
      // "2", "0", "5" show it, while a redCount of "0" hides it regardless. All three must parse
      // as numbers, since Double.valueOf throws otherwise.
      if (Double.valueOf(data.redCount) > 0){
          if (Double.valueOf(data.redMoney) > 0||Double.valueOf(data.redNorm) > 0){
              list_rel.setVisibility(View.VISIBLE);
              // Each amount is wrapped in a font tag colored #DD6014 and rendered through
              // Html.fromHtml.
              man.setText(Html.fromHtml(String.format("满<font color=\"#DD6014\">%s</font>", data.redMoney)));
              jian.setText(Html.fromHtml(String.format("减<font color=\"#DD6014\">%s</font>", data.redNorm)));
          }else {
              list_rel.setVisibility(View.GONE);
          }
      }else {
          list_rel.setVisibility(View.GONE);
      }
        mImcall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // companyPhones is split on commas. With "111,222,333", servicePhone goes first,
                // the first two numbers follow and the third is ignored. With one entry, or an
                // empty string, which still splits into one element, that number goes first and
                // servicePhone second.
                String[] callphone = data.companyPhones.split(",");
                if (callphone.length >= 2) {
                    MLPhoneUtil.phone(mContext, data.servicePhone,callphone[0], callphone[1]);
                } else {
                    MLPhoneUtil.phone(mContext, callphone[0], data.servicePhone);
                }
                MLAppDiskCache.setPhone(data.companyId);
            }
        });

    }

}
