/*
 * Shows one order's details. onCreate takes the order key passed by the starting screen, then
 * initOrderDetail sends one ORDERDETAIL request whose success callback fills every view and stores
 * the parsed MLOrderDetailData in a field. The handlers for calling the shop, chatting, opening
 * the product and applying for a return all read that field, and they return early while it is
 * still null, so they do nothing until the request has succeeded. A confirmed return posts
 * ORDERRETURN and, on a "true" reply, sets result code 1 and finishes so the calling list can
 * reload.
 */
package com.pridavex.shop;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.bc.base.APP;
import cn.bc.base.BaseAct;
import cn.bc.http.IHttpResultSuccess;
import cn.bc.http.MLHttpRequestMessage;
import cn.bc.http.MLHttpType;
import cn.bc.utils.MLAppDiskCache;
import cn.ml.base.utils.MLDialogUtils;
import cn.ml.base.utils.MLStrUtil;
import cn.ml.base.utils.MLToolUtil;

import com.pridavex.adapter.MLOrderDetailAdapter;
import com.pridavex.model.MLOrderDetailData;
import com.pridavex.service.MLCarListService;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.jalviren.R;

import huanxin.chat.ChatActivity;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 订单详情
 */
public class MLOrderDetailAty extends BaseAct {

    /**
     * Title-bar right text that acts as the return button; the success callback makes it visible
     * for three order states, and nothing in this class hides it again.
     */
    @ViewInject(R.id.titlebar_tv_right)
    public TextView tuohuo;

    @ViewInject(R.id.order_tv_person)
    public TextView person;
    @ViewInject(R.id.order_tv_phone)
    public TextView phone;
    @ViewInject(R.id.order_tv_address)
    public TextView address;

    @ViewInject(R.id.order_tv_num)
    public TextView num;
    @ViewInject(R.id.order_tv_time)
    public TextView time;

    @ViewInject(R.id.order_tv_Distribution)
    public TextView Distribution;
    @ViewInject(R.id.order_tv_remark)
    public TextView remark;

    @ViewInject(R.id.orderdetail_iv_icon)
    public ImageView icon;
    @ViewInject(R.id.ordertail_tv_price_old)
    public TextView priceold;
    @ViewInject(R.id.orderdetail_tv_name)
    public TextView name;
    @ViewInject(R.id.orderdetail_tv_num)
    public TextView productnum;
    @ViewInject(R.id.ordertail_tv_store)
    public TextView store;
    @ViewInject(R.id.orderdetail_tv_count)
    public TextView count;
    @ViewInject(R.id.sale_tv_price)
    public TextView price;
    @ViewInject(R.id.orderdetail_tv_price)
    public TextView allprice;

    /**
     * Payment rows; the success callback makes visible each one whose label matches the order's
     * payment type.
     */
    @ViewInject(R.id.order_rel_weixin)
    public RelativeLayout weixin;
    @ViewInject(R.id.order_rl_yue)
    public RelativeLayout yue;
    @ViewInject(R.id.order_rl_alipay)
    public RelativeLayout alipay;

    @ViewInject(R.id.ordertail_rel_product)
    public RelativeLayout relproduct;


    MLOrderDetailAdapter mlOrderDetailAdapter;

    /**
     * Order key sent as the "kid" request parameter; stays empty when the starting intent carries
     * no data.
     */
    private String kid = "";

    /**
     * Parsed detail response, null until the detail request succeeds; every click handler checks
     * it before use.
     */
    MLOrderDetailData mlOrderDetailData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_orderdetail);
        // Binds the @ViewInject fields and @OnClick methods, so it must run after setContentView
        // and before any view field is touched.
        ViewUtils.inject(this);

        if (getIntentData() != null) kid = (String) getIntentData();

        // ORs the strike-through flag into the existing paint flags, so the second price line is
        // drawn crossed out and the other flags are kept.
        priceold.getPaint().setFlags(priceold.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

        initOrderDetail();
    }

    private void initOrderDetail() {

        Map<String, String> params = new HashMap<String, String>();
        params.put("kid", kid);

        // The response is parsed into MLOrderDetailData and handed to the success callback, which
        // runs only when the request succeeds.
        MLHttpRequestMessage mlHttpRequestMessage = new MLHttpRequestMessage(MLHttpType.RequestType.ORDERDETAIL, params, MLOrderDetailData.class, MLCarListService.getInstance());
        loadData(this, R.string.cm_load_message, mlHttpRequestMessage, new IHttpResultSuccess() {

            @Override
            public void success(MLHttpType.RequestType typ, Object obj) {

                mlOrderDetailData = (MLOrderDetailData) obj;

                // Three separate checks: any of the states 待发货, 待收货 or 拒绝退货 shows the return
                // button.
                if(MLStrUtil.compare("待发货",mlOrderDetailData.orderState)){
                    tuohuo.setVisibility(View.VISIBLE);
                }
                if(MLStrUtil.compare("待收货",mlOrderDetailData.orderState)){
                    tuohuo.setVisibility(View.VISIBLE);
                }
                if(MLStrUtil.compare("拒绝退货",mlOrderDetailData.orderState)){
                    tuohuo.setVisibility(View.VISIBLE);
                }

                try {
                    // deliveryAddress is parsed as a JSON object with name, mobile and address
                    // keys. If parsing fails or a key is missing, the exception is only printed,
                    // and the views after the failing key keep their layout text.
                    JSONObject jsonObject = new JSONObject(mlOrderDetailData.deliveryAddress);
                    person.setText(jsonObject.get("name").toString());
                    phone.setText(jsonObject.get("mobile").toString());
                    address.setText(jsonObject.get("address").toString());

                } catch (JSONException e) {
                    e.printStackTrace();
                }

                num.setText(mlOrderDetailData.orderId);
                time.setText(mlOrderDetailData.orderTime);

                // logistics may be a JSON object whose "logistics" key holds the text, or plain
                // text. When parsing fails the raw string is shown, and null is set as it is.
                if (mlOrderDetailData.logistics != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(mlOrderDetailData.logistics);
                        Distribution.setText(jsonObject.get("logistics").toString());

                    } catch (JSONException e) {
                        Distribution.setText(mlOrderDetailData.logistics);
                        e.printStackTrace();
                    }
                }else {
                    Distribution.setText(mlOrderDetailData.logistics);
                }

                remark.setText(mlOrderDetailData.remark);

                // Html.fromHtml renders the font tag so only the value is coloured. The unit text
                // joins groupNumber and unit as strings, e.g. "6" and "box" give "6box".
                count.setText(Html.fromHtml(String.format("单位:<font color=\"#3c3c3c\">%s</font>", mlOrderDetailData.groupNumber + mlOrderDetailData.unit)));
                store.setText(Html.fromHtml(String.format("库存:<font color=\"#3c3c3c\">%s  %s</font>", mlOrderDetailData.count, mlOrderDetailData.groupNumber + mlOrderDetailData.unit)));

				//订单详情价格处理
                DecimalFormat df=new DecimalFormat("0.00");
                // This local num shadows the num TextView field; inside this callback it is only a
                // scratch string.
                String num ;
                // Main price line: VIP users see the member price times groupNumber, or the list
                // price when no member price exists, and other users see the market price. E.g.
                // price "12.5" and groupNumber "4" give 50.0, which the "0.00" pattern formats as
                // "50.00".
                if(mlOrderDetailData.price!=null){
                    if (MLAppDiskCache.getVip()) {
                        if (MLStrUtil.isEmpty(mlOrderDetailData.memberPrice)) {
                            num = df.format(Double.valueOf(mlOrderDetailData.price)*Double.valueOf(mlOrderDetailData.groupNumber)).toString();
                            price.setText("原价￥" + num);

                        } else {
                            num = df.format(Double.valueOf(mlOrderDetailData.memberPrice)*Double.valueOf(mlOrderDetailData.groupNumber)).toString();
                            price.setText("会员价￥" + num);

                        }
                    } else  {
                        num = df.format(Double.valueOf(mlOrderDetailData.price)*Double.valueOf(mlOrderDetailData.groupNumber)).toString();
                        price.setText("市场价￥" + num);

                    }
                }
                // The struck-through line shows the other price. For VIP users it is the market
                // price; for others it is the member price or, when that is empty, oldPrice, each
                // multiplied by groupNumber.
                if (MLAppDiskCache.getVip()) {
                    if (mlOrderDetailData.price != null) {
                        num = df.format(Double.valueOf(mlOrderDetailData.price)*Double.valueOf(mlOrderDetailData.groupNumber)).toString();
                        priceold.setText("市场价￥"+num);
                    }

                }else {
                    if (MLStrUtil.isEmpty(mlOrderDetailData.memberPrice)){
                        num = df.format(Double.valueOf(mlOrderDetailData.oldPrice)*Double.valueOf(mlOrderDetailData.groupNumber)).toString();
                        priceold.setText("原价￥"+num);

                    }else{
                        num = df.format(Double.valueOf(mlOrderDetailData.memberPrice)*Double.valueOf(mlOrderDetailData.groupNumber)).toString();
                        priceold.setText("会员价￥"+num);
                    }
                }
                // The total is formatted without any multiplication, e.g. "99.5" becomes "￥99.50".
                if (mlOrderDetailData.allMoney!=null){
                    num = df.format(Double.valueOf(mlOrderDetailData.allMoney)).toString();
                    allprice.setText("￥"+num);

                }

                name.setText(mlOrderDetailData.name);
                productnum.setText(mlOrderDetailData.number);
                // The picture path is appended to a fixed host, and the URL is also stored as the
                // view's tag.
                String url = "http://files.example:81/" + mlOrderDetailData.picture;
                icon.setTag(url);
                // When IMAGE_CACHE.get returns false, the drawable is cleared so no earlier image
                // stays on the view.
                if (!APP.IMAGE_CACHE.get(url, icon)) icon.setImageDrawable(null);

                // Three separate label comparisons; an unmatched payment type leaves all three
                // rows as laid out.
                if (MLStrUtil.compare("微信支付", mlOrderDetailData.payType)) {
                    weixin.setVisibility(View.VISIBLE);
                }
                if (MLStrUtil.compare("余额支付", mlOrderDetailData.payType)) {
                    yue.setVisibility(View.VISIBLE);
                }
                if (MLStrUtil.compare("支付宝支付", mlOrderDetailData.payType)) {

                    alipay.setVisibility(View.VISIBLE);
                }
            }
        });


    }

    /**
     * 返回
     */
    @OnClick(R.id.titlebar_leftbtn)
    private void leftOnclick(View view) {
        finish();
    }

    /**
     * 拨打电话
     */
    @OnClick(R.id.orderdetail_tb_call)
    private void callOnclick(View view) {
        // Nothing to call before the detail request has filled the field.
        if (mlOrderDetailData == null) return;

        // Shows the service phone in a confirmation dialog; only the positive button dials it,
        // through MLToolUtil.call.
        AlertDialog dialog=MLDialogUtils.getAlertDialog(this)
                .setTitle("提示")
                .setMessage("联系商家"+mlOrderDetailData.servicePhone)
                .setPositiveButton("确认", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        MLToolUtil.call(MLOrderDetailAty.this, mlOrderDetailData.servicePhone);
                    }
                })
                .setNegativeButton("取消", null)
                .show();
        // The title colour is set on the dialog returned by show().
        MLDialogUtils.setDialogTitleColor(dialog,getResources().getColor(R.color.biz_font_blue));
    }

    /**
     * 联系卖家
     */
    @OnClick(R.id.orderdetail_ll_sixin)
    private void sixinOnclick(View view) {
        if (mlOrderDetailData == null) return;

        // headPic arrives in a bracketed, quoted list form. Stripping the quotes and square
        // brackets leaves the bare path, e.g. ["a.png"] becomes a.png; several entries would
        // remain comma-separated.
        String headpic=mlOrderDetailData.headPic.replace("\"", "").replace("[", "").replace("]","");

        // The chat screen receives hxUser as userId, plus the company name and the cleaned head
        // picture.
        Intent intent = new Intent(this, ChatActivity.class);
        intent.putExtra("userId",mlOrderDetailData.hxUser);
        intent.putExtra("name",mlOrderDetailData.companyName);
        intent.putExtra("headpic",headpic);
        startActivity(intent);
    }

    /**
     * 前往商品详情
     */
    @OnClick(R.id.ordertail_rel_product)
    private void productOnclick(View view) {
        if (mlOrderDetailData == null) return;

        // productId is passed as the intent data that the product detail screen opens with.
        startAct(this, MLShopDetailAty.class, mlOrderDetailData.productId);
    }

    /**
     * 退货申请
     */
    @OnClick(R.id.titlebar_tv_right)
    public void  tuihuo(View view){
        if (mlOrderDetailData == null) return;

        // Only the positive button leads to tuiHuoTrue; cancelling sends nothing.
        AlertDialog dialog=MLDialogUtils.getAlertDialog(this)
                .setTitle("退货前请与客服联系")
                .setMessage("您确定要退货吗？")
                .setPositiveButton("确认", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        tuiHuoTrue();
                    }
                })
                .setNegativeButton("取消", null)
                .show();
        MLDialogUtils.setDialogTitleColor(dialog,getResources().getColor(R.color.biz_font_blue));

    }


    /**
     * Reached only from the tuihuo dialog, after the null check, so mlOrderDetailData is set here.
     */
    public void tuiHuoTrue(){
        Map<String, String> params = new HashMap<String, String>();
        params.put("orderId", mlOrderDetailData.orderId);
        MLHttpRequestMessage mlHttpRequestMessage = new MLHttpRequestMessage(MLHttpType.RequestType.ORDERRETURN, params, String.class, MLCarListService.getInstance());
        loadData(this, R.string.cm_load_message, mlHttpRequestMessage, new IHttpResultSuccess() {
            @Override
            public void success(MLHttpType.RequestType typ, Object obj) {
                String result=(String)obj;
                // Result code 1 is what MLOrderShouAty checks, together with its request code 1,
                // to reload its list and show the pending-review notice.
                if (MLStrUtil.compare(result,"true")){
                    showMessage(MLOrderDetailAty.this,"申请退货成功");
                    setResult(1);
                    finish();
                }else{
                    // Any reply other than "true" keeps this screen open with the order unchanged.
                    showMessage(MLOrderDetailAty.this,"申请退货失败");
                }
            }
        });
    }

}
