/*
 * Binds car insurance list rows and wraps HTTP requests. setItemData injects the row views and
 * shows the car name, a label read from MLAppDiskCache, a head picture from APP.IMAGE_CACHE with a
 * default icon fallback, today's poundage as a percentage, and the success count. The loadData
 * overloads pass null for a missing parameter or error callback and all end in the five-argument
 * version. That version attaches the callbacks and context to the request message before sending
 * it.
 */
package com.pridavex.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.bc.base.APP;
import cn.bc.http.IHttpResultError;
import cn.bc.http.IHttpResultSuccess;
import cn.bc.http.MLHttpRequestMessage;
import cn.bc.utils.MLAppDiskCache;
import cn.bc.utils.MLHttpRequestUtils;
import cn.ml.base.MLAdapterBase;
import cn.ml.base.R;

import com.pridavex.model.MLCarInsurance;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

public class CarInsuranceAdapter extends MLAdapterBase<MLCarInsurance> {


    @ViewInject(com.jalviren.R.id.tv_name)
    private TextView tvname;
    /**
     * This id comes from the cn.ml.base R class, while the other fields use com.jalviren.R ids.
     */
    @ViewInject(R.id.iv_icon)
    private ImageView icon;
    @ViewInject(com.jalviren.R.id.tv_car_name)
    private TextView name;
    @ViewInject(com.jalviren.R.id.tv_today)
    private TextView today;
    @ViewInject(com.jalviren.R.id.tv_order_success)
    private TextView order;


    public CarInsuranceAdapter(Context context, int layoutInflaterId) {
        super(context, layoutInflaterId);
    }

    @Override
    protected void setItemData(View view, MLCarInsurance data, int position) {


        // Injection must run first on each call, because it points the fields at this row's views
        // before any of them are written.
        ViewUtils.inject(this, view);

        name.setText(data.name);
        tvname.setText(MLAppDiskCache.getCar() + "：");
        if (data.head_pic != null) {
            String imgUrl = "http://files.example:81/" + data.head_pic;
            icon.setTag(imgUrl);
            // When the cache returns false, the default icon is shown instead.
            if (!APP.IMAGE_CACHE.get(imgUrl, icon)) {
                icon.setImageResource(com.jalviren.R.mipmap.defaulticon);
            }
        } else {
            String imgUrl = "http://files.example:81/" + data.head_pic;
            icon.setTag(imgUrl);
            if (!APP.IMAGE_CACHE.get(imgUrl, icon)) {
                icon.setImageResource(com.jalviren.R.mipmap.defaulticon);
            }
        }
        // A poundage of 1.5 is shown as 1.5%.
        today.setText(data.today_poundage + "%");
        order.setText(data.success_count);


    }

    /**
     * 请求数据
     */
    protected void loadData(final Context context,
                            MLHttpRequestMessage httpRequestModel, IHttpResultSuccess httpResultSuccess) {
        loadData(context, null, httpRequestModel, httpResultSuccess, null);
    }

    /**
     * 请求数据
     */
    protected void loadData(final Context context,
                            MLHttpRequestMessage httpRequestModel, IHttpResultSuccess httpResultSuccess,
                            IHttpResultError httpResultError) {
        loadData(context, null, httpRequestModel, httpResultSuccess, httpResultError);
    }

    /**
     * 请求数据
     *
     * @param paramerters 附带的请求参数
     */
    protected void loadData(final Context context, Object paramerters,
                            MLHttpRequestMessage httpRequestModel, IHttpResultSuccess httpResultSuccess) {
        loadData(context, paramerters, httpRequestModel, httpResultSuccess, null);
    }

    /**
     * 请求数据
     *
     * @param paramerters 附带的请求参数
     */
    protected void loadData(final Context context, Object paramerters,
                            MLHttpRequestMessage httpRequestModel, IHttpResultSuccess httpResultSuccess,
                            IHttpResultError httpResultError) {
        // Callbacks and context go onto the request message so MLHttpRequestUtils can reach them,
        // and a null error callback is passed through as is.
        httpRequestModel.setHttpResultSuccess(httpResultSuccess);
        httpRequestModel.setHttpResultError(httpResultError);
        httpRequestModel.mContext = context;
        MLHttpRequestUtils.loadData(context, paramerters, httpRequestModel);
    }

}
