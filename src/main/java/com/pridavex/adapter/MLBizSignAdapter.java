/*
 * Fills sign rows from MLBizSigndata. depotPhones, servicePhone and userAccount go into the point,
 * account and name labels. The image view gets a file-server address built from the item's uid,
 * looked up in the shared image cache.
 */
package com.pridavex.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.bc.base.APP;
import cn.ml.base.MLAdapterBase;

import com.pridavex.model.MLBizSigndata;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.jalviren.R;

public class MLBizSignAdapter extends MLAdapterBase<MLBizSigndata> {

    public MLBizSignAdapter(Context context, int itemLayoutResourceId) {
        super(context, itemLayoutResourceId);
    }

    @ViewInject(R.id.sign_iv)
    public ImageView msigniv;

    @ViewInject(R.id.sign_tv_name)
    public TextView msignname;

    @ViewInject(R.id.sign_tv_point)
    public TextView msignpoint;

    @ViewInject(R.id.sign_tv_account)
    public TextView msignaccount;

    @ViewInject(R.id.sign_tv_jf)
    public TextView msignif;

    @Override
    protected void setItemData(View view, final MLBizSigndata data, int position) {


        ViewUtils.inject(this, view);

        // Values are shown as is, and the mapping follows the view ids, so depotPhones lands in
        // sign_tv_point and servicePhone in sign_tv_account.
        msignpoint.setText(data.depotPhones);
        msignaccount.setText(data.servicePhone);
        msignname.setText(data.userAccount);

        // The image path is the uid itself appended to the base address; a false cache result
        // clears the drawable.
        String url = "http://files.example:81/"+ data.uid;
        msigniv.setTag(url);
        if(!APP.IMAGE_CACHE.get(url,
                msigniv)){
            msigniv.setImageDrawable(null);
        }




    }
}
