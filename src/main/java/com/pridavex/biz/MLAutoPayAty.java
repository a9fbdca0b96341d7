/*
 * Runs the payment screen for an insurance order and pays it by WeChat, Alipay or account balance.
 * On creation it takes the order from the intent, shows its total, and loads the user's balance
 * from the server into the balance field. The chosen method is kept in mPayType by payOnClick and
 * acted on by payOnclick. Balance payment first needs an SMS code, requested by getCode and
 * checked by initPhone. If the balance is short, the remainder goes to WeChat or Alipay together
 * with the balance amount. Alipay results come back through mHandler, which confirms the payment
 * with insuranceAli using the record number saved in mlPayAlipayData.
 */
package com.pridavex.biz;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.bc.base.APP;
import cn.bc.base.BaseAct;
import cn.bc.http.APIConstants;
import cn.bc.http.IHttpResultSuccess;
import cn.bc.http.MLHttpRequestMessage;
import cn.bc.http.MLHttpType;
import cn.bc.utils.MLAppDiskCache;
import cn.ml.base.utils.MLDialogUtils;
import cn.ml.base.utils.MLStrUtil;

import com.pridavex.model.AutoToData;
import com.pridavex.model.MLMeDetailData;
import com.pridavex.model.MLPayAlipayData;
import com.pridavex.service.MLBizService;
import com.pridavex.service.MLMeService;
import com.pridavex.service.MLResgiterService;
import com.pridavex.service.MLWeiXinService;
import com.pridavex.utils.MLPayUtils;
import com.pridavex.utils.PayResult;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.jalviren.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @Description:车险支付的界面
 */
public class MLAutoPayAty extends BaseAct {

    /**
     * Amount shown to the user; every payment path reads the sum from this view's text rather than
     * from autoToData.
     */
    @ViewInject(R.id.paynow_ed_money)
    public TextView money;
    @ViewInject(R.id.orderpaydetail_tv_manjian)
    public TextView manjian;

    /**
     * Row holding the verification-code input; payOnClick shows it only when balance payment is
     * chosen.
     */
    @ViewInject(R.id.bank_rel_phone)
    private RelativeLayout mphone;

    @ViewInject(R.id.cash_ed_number)
    public EditText mnumber;

    /**
     * Verification code typed by the user, read in payOnclick and sent by initPhone as the "code"
     * parameter.
     */
    private String code;

    private String Number, checkResult;

    @ViewInject(R.id.cash_tv_gain)
    public Button mBtnGetCode;

    private TimeCount time;

    MLMeDetailData mlMeDetailData;

    private IWXAPI api;

    /**
     * Selected payment method, stored as the id of its layout row; it starts as WeChat until
     * payOnClick changes it.
     */
    private int mPayType = R.id.paynow_rel_weixin;
    /**
     * Ids of the three payment rows, filled in initView; payOnClick walks them to keep exactly one
     * checkbox ticked.
     */
    private List<Integer> mRlPays;

    /**
     * Last Alipay order response; zhifupay sets it and insuranceAli later reads its recordNumber,
     * so that order of calls is required.
     */
    private static MLPayAlipayData mlPayAlipayData = new MLPayAlipayData();

    /**
     * Order id sent as inquiryRecordId by every pay request; taken from autoToData.id in onCreate.
     */
    private String orderId = "";
    /**
     * Account balance as text; it stays "0" until initPerson's response replaces it, so an early
     * balance payment treats the whole sum as unpaid.
     */
    private String balance = "0";
    private String weixin = "";
    private String isUsedRed = "1";
    private String allMoney = "";
    /**
     * 页面传过来的Data
     **/
    private AutoToData autoToData = new AutoToData();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_payauto);
        ViewUtils.inject(this);

        if (getIntentData() != null) {
            // Without intent data the default AutoToData built at the field declaration is kept.
            autoToData = (AutoToData) getIntentData();
        }
        orderId = autoToData.id;
        money.setText("" + autoToData.total);
        initView();
        // Balance loading starts here; balance is not valid until this request succeeds.
        initPerson();
        // Sixty-second countdown in one-second steps; the object is created once and getCode
        // restarts it on each tap.
        time = new TimeCount(60000, 1000);//构造CountDownTimer对象
    }

    @Override
    protected void onDestroy() {
        if (time != null) {
            // Stops pending ticks so the timer does not touch the button of a destroyed screen.
            time.cancel();
        }
        super.onDestroy();
    }

    @OnClick(R.id.cash_tv_gain)
    public void getCode(View view) {
        // The countdown starts before the request is sent, so the button is locked even if the
        // request fails.
        time.start();//开始计时
        initYanZhengMa();
    }

    /**
     * 获取验证码
     */
    private void initYanZhengMa() {
        // 准备参数
        Map<String, String> map = new HashMap<String, String>();
        // The code is requested for the phone number cached on the device, not for a number typed
        // on this screen.
        map.put("mobile", MLAppDiskCache.getUserPhone());
        MLHttpRequestMessage message = new MLHttpRequestMessage(MLHttpType.RequestType.REGISTYANZHENG, map, String.class, MLResgiterService.getInstance());
        loadData(this, "正在获取，请稍等...", message, new IHttpResultSuccess() {
            @Override
            public void success(MLHttpType.RequestType rNo, Object obj) {
                String data = (String) obj;
            }
        });
    }

    private void initView() {

        // WeChat API handle used later by weixin to send the payment request.
        api = WXAPIFactory.createWXAPI(this, APIConstants.APP_ID);

        mRlPays = new ArrayList<Integer>();
        Collections.addAll(mRlPays, R.id.paynow_rel_weixin, R.id.paynow_rel_alipay, R.id.paynow_rel_yue);
    }

    /**
     * 付款
     */
    @OnClick(R.id.paynow_btn_pay)
    public void payOnclick(View view) {
        // Validation happens before any method-specific step, so it also guards balance payment.
        if (money.getText().toString().isEmpty()) {
            showMessage(this, "金额不能为空!");
        } else if (money.getText().toString().indexOf(".") != -1
                && ((money.getText().toString().length() - (money.getText().toString().indexOf(".") + 1)) > 2)) {
            // Reached when more than two digits follow the point: for "12.345" the point is at
            // index 2, the length is 6, and 6 - 3 = 3 > 2, so the amount is rejected; "12.34"
            // gives 2 and passes.
            showMessage(this, "请输入2位小数!");
        } else {
            switch (mPayType) {
                case R.id.paynow_rel_weixin: //微信
                    isUsedRed = "0";
                    AlertDialog builderWeinxin = MLDialogUtils.getAlertDialog(this)
                            .setTitle("提示")
                            .setMessage("您确定要支付" + money.getText().toString() + "元吗")
                            .setPositiveButton("确认",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int i) {
                                            // A full WeChat payment sends "0" as the balance part.
                                            weixin(money.getText().toString(), "0");
                                        }
                                    })

                            .setNegativeButton("取消", null)
                            .show();
                    MLDialogUtils.setDialogTitleColor(builderWeinxin, getResources().getColor(R.color.biz_font_blue));
                    break;
                case R.id.paynow_rel_alipay: //支付宝
                    isUsedRed = "0";
                    AlertDialog builderAlipay = MLDialogUtils.getAlertDialog(this)
                            .setTitle("提示")
                            .setMessage("您确定要支付" + money.getText().toString() + "元吗")
                            .setPositiveButton("确认",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int i) {
                                            // A full Alipay payment also sends "0" as the balance
                                            // part.
                                            zhifupay(money.getText().toString(), "0");
                                        }
                                    })

                            .setNegativeButton("取消", null)
                            .show();
                    MLDialogUtils.setDialogTitleColor(builderAlipay, getResources().getColor(R.color.biz_font_blue));
                    break;
                case R.id.paynow_rel_yue: //余额
                    Number = mnumber.getText().toString().trim();
                    if (MLStrUtil.isEmpty(Number)) {
                        showMessage(this, "请输入验证码");
                    } else {
                        // Balance payment goes on only after the server accepts the code.
                        initPhone();
                    }
                    break;
            }
        }

    }

    /**
     * 校验验证码，通过后进行余额支付
     */
    public void initPhone() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("code", Number);
        MLHttpRequestMessage message = new MLHttpRequestMessage(MLHttpType.RequestType.CODE, map,
                String.class, MLResgiterService.getInstance());
        loadData(this, "正在加载，请稍等...", message, new IHttpResultSuccess() {
            @Override
            public void success(MLHttpType.RequestType rNo, Object obj) {
                checkResult = (String) obj;
                // Only an exact "true" result continues; any other reply shows "验证码错误".
                if (MLStrUtil.compare(checkResult, "true")) {
                    // Double.valueOf throws NumberFormatException if either text is not a number.
                    // Example: a sum of 100 with balance "30" takes this branch.
                    if (Double.valueOf(money.getText().toString()) > Double.valueOf(balance)) {
                        final String cash[] = {"微信", "支付宝", "取消"};
                        // For 100 and 30 this gives 70.0, which is shown in the prompt and sent as
                        // the WeChat or Alipay amount.
                        final double remainMoney = Double.valueOf(money.getText().toString()) - Double.valueOf(balance);
                        final double diff = Double.valueOf(money.getText().toString()) - Double.valueOf(balance);
                        AlertDialog builder = MLDialogUtils.getAlertDialog(MLAutoPayAty.this)
                                .setTitle("余额不足请选择支付方式")
                                .setItems(cash, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Index 0 is WeChat and index 1 is Alipay; index 2, "取消",
                                        // matches no case and only closes the list.
                                        switch (which) {
                                            case 0:
                                                AlertDialog builderWeixin = MLDialogUtils.getAlertDialog(MLAutoPayAty.this)
                                                        .setTitle("提示")
                                                        .setMessage("使用余额还需支付" + remainMoney + "元吗")
                                                        .setPositiveButton("确认",
                                                                new DialogInterface.OnClickListener() {
                                                                    public void onClick(DialogInterface dialog, int i) {
                                                                        // Sends the remainder by WeChat and the current
                                                                        // balance as the part paid from the account, e.g.
                                                                        // weixin("70.0", "30").
                                                                        weixin("" + remainMoney, balance);
                                                                    }
                                                                })

                                                        .setNegativeButton("取消", null)
                                                        .show();
                                                MLDialogUtils.setDialogTitleColor(builderWeixin, getResources().getColor(R.color.biz_font_blue));

                                                break;
                                            case 1:
                                                AlertDialog builderAlipay = MLDialogUtils.getAlertDialog(MLAutoPayAty.this)
                                                        .setTitle("提示")
                                                        .setMessage("使用余额还需支付" + remainMoney + "元吗")
                                                        .setPositiveButton("确认",
                                                                new DialogInterface.OnClickListener() {
                                                                    public void onClick(DialogInterface dialog, int i) {
                                                                        // Same split as the WeChat branch, but through
                                                                        // Alipay.
                                                                        zhifupay("" + remainMoney, balance);
                                                                    }
                                                                })

                                                        .setNegativeButton("取消", null)
                                                        .show();
                                                MLDialogUtils.setDialogTitleColor(builderAlipay, getResources().getColor(R.color.biz_font_blue));

                                                break;
                                        }

                                    }
                                }).create();
                        builder.show();
                    } else {
                        AlertDialog builder = MLDialogUtils.getAlertDialog(MLAutoPayAty.this)
                                .setTitle("提示")
                                .setMessage("您确定要支付" + money.getText().toString() + "元吗")
                                .setPositiveButton("确认",
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int i) {
                                                // The balance covers the sum, so only the order id
                                                // is sent and the server settles it from the
                                                // account.
                                                blance();

                                            }
                                        })

                                .setNegativeButton("取消", null)
                                .show();
                        MLDialogUtils.setDialogTitleColor(builder, getResources().getColor(R.color.biz_font_blue));
                    }

                } else {
                    showMessage(MLAutoPayAty.this, "验证码错误");
                }
            }
        });

    }

    /**
     * 微信支付
     */
    private void weixin(String weixin, String balance) {
        // Builds the WeChat order request with the amount paid from the account, the WeChat
        // amount, and the order id.
        Map<String, String> map = new HashMap<String, String>();
        map.put("balance", balance);
        map.put("weiXin", weixin);
        map.put("inquiryRecordId", orderId + "");
        MLHttpRequestMessage message = new MLHttpRequestMessage(MLHttpType.RequestType.PAY_INSURANCE_WEIXIN, map, null, MLWeiXinService.getInstance());
        loadData(this, R.string.cm_load_message, message, new IHttpResultSuccess() {
            @Override
            public void success(MLHttpType.RequestType rNo, Object obj) {
                // Leaves a marker in the app cache under a fixed key before WeChat is opened.
                APP.aCache.put("ACACHE_BAOXIAN_WEIXIN", "ACACHE_BAOXIAN_WEIXIN");
                // The service returns a ready-built PayReq; it is registered with the app id and
                // sent, so WeChat carries on the payment outside this screen.
                PayReq req = (PayReq) obj;
                api.registerApp(APIConstants.APP_ID);
                api.sendReq(req);
            }
        });
    }

    /**
     * 余额支付
     */
    private void blance() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("inquiryRecordId", orderId);
        // A successful response is treated as completed payment: the screen shows success and
        // closes, whatever the returned text.
        MLHttpRequestMessage message = new MLHttpRequestMessage(MLHttpType.RequestType.PAY_INSURANCE_BALANCE, map, String.class, MLBizService.getInstance());
        loadData(this, R.string.cm_load_message, message, new IHttpResultSuccess() {
            @Override
            public void success(MLHttpType.RequestType rNo, Object obj) {
                String data = (String) obj;
                showMessage(MLAutoPayAty.this, "支付成功");
                finish();
            }
        });
    }

    /**
     * 支付宝支付
     */
    private void zhifupay(String alipay, String balance) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("balance", balance);
        map.put("aliPay", alipay);
        map.put("inquiryRecordId", orderId + "");
        // The response is parsed into MLPayAlipayData, whose alipay field holds the order string
        // given to the Alipay helper.
        MLHttpRequestMessage message = new MLHttpRequestMessage(MLHttpType.RequestType.PAY_INSURANCE_ALI, map, MLPayAlipayData.class, MLBizService.getInstance());
        loadData(this, R.string.cm_load_message, message, new IHttpResultSuccess() {
            @Override
            public void success(MLHttpType.RequestType rNo, Object obj) {
                // Must be stored before payForAlipay, because insuranceAli later reads
                // recordNumber from this field.
                mlPayAlipayData = (MLPayAlipayData) obj;
                payForAlipay(mlPayAlipayData.alipay);
            }
        });
    }

    /**
     * 支付宝支付业务示例
     */
    private void payForAlipay(String data) {
        // The handler is passed along so the payment outcome can come back to mHandler on the main
        // thread.
        MLPayUtils.payForAlipay(this, data, mHandler);
    }

    /**
     * Message code for a payment result; msg.obj is the raw result string parsed by PayResult.
     */
    private static final int SDK_PAY_FLAG = 1;
    /**
     * Message code for a check result, shown to the user as text.
     */
    private static final int SDK_CHECK_FLAG = 2;


    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    PayResult payResult = new PayResult((String) msg.obj);
                    // 支付宝返回此次支付结果及加签，建议对支付宝签名信息拿签约时支付宝提供的公钥做验签
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // Success is confirmed with the server, and the screen closes only if that
                        // call also reports success.
                        insuranceAli();
                    } else {
                        // 判断resultStatus 为非"9000"则代表可能支付失败
                        // "8000"代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）
                        if (TextUtils.equals(resultStatus, "8000")) {
                            showMessage(MLAutoPayAty.this, "支付结果确认中!");
                        } else {
                            // 其他值就可以判断为支付失败，包括用户主动取消支付，或者系统返回的错误
                            showMessage(MLAutoPayAty.this, "支付失败!");
                        }
                    }
                    break;
                }
                case SDK_CHECK_FLAG: {
                    showMessage(MLAutoPayAty.this, "检查结果为：" + msg.obj);
                    break;
                }
                default:
                    break;
            }
        }

        ;
    };


    /**
     * Countdown that locks the code button while it runs and unlocks it when time runs out.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {//计时完毕时触发
            mBtnGetCode.setText("重新验证");
            mBtnGetCode.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {//计时过程显示
            mBtnGetCode.setBackgroundResource(R.drawable.forget_btn_code);
            mBtnGetCode.setClickable(false);
            // Shows whole seconds left by integer division, e.g. 42999 ms gives "42秒".
            mBtnGetCode.setText(millisUntilFinished / 1000 + "秒");
        }
    }

    /**
     * Confirms an Alipay payment with the server using the record number from the earlier Alipay
     * order response.
     */
    private void insuranceAli() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("insuranceId", mlPayAlipayData.recordNumber);
        MLHttpRequestMessage message = new MLHttpRequestMessage(MLHttpType.RequestType.INSURANCE_ALI, map, String.class, MLMeService.getInstance());
        loadData(this, R.string.cm_load_message, message, new IHttpResultSuccess() {
            @Override
            public void success(MLHttpType.RequestType rNo, Object obj) {
                String data = (String) obj;
                // Boolean.parseBoolean is true only for "true" in any letter case; any other
                // reply, null included, leaves the screen open with no message.
                boolean success = Boolean.parseBoolean(data);
                if (success) {
                    showMessage(MLAutoPayAty.this, "支付成功");
                    finish();
                }
            }
        });
    }

    /**
     * 获取个人信息
     */
    public void initPerson() {
        Map<String, String> map = new HashMap<String, String>();
        // Uses the cached user's id; the response's balance field feeds the balance checks in
        // initPhone.
        map.put("userId", MLAppDiskCache.getUser().userId);
        MLHttpRequestMessage message = new MLHttpRequestMessage(MLHttpType.RequestType.MEDETAIL, map, MLMeDetailData.class, MLMeService.getInstance());
        loadData(this, R.string.cm_load_message, message, new IHttpResultSuccess() {
            @Override
            public void success(MLHttpType.RequestType rNo, Object obj) {
                mlMeDetailData = (MLMeDetailData) obj;
                // Replaces the default "0"; balance payments made before this point use "0".
                balance = mlMeDetailData.balance;
            }
        });
    }

    @OnClick(R.id.ml_iv_left)
    public void backOnClick(View v) {
        finish();
    }

    @OnClick(value = {R.id.paynow_rel_weixin, R.id.paynow_rel_alipay, R.id.paynow_rel_yue})
    public void payOnClick(View v) {
        // The code input row is shown only for balance payment, since only that path checks a
        // code.
        switch (v.getId()) {
            case R.id.paynow_rel_weixin:
                mphone.setVisibility(View.GONE);
                break;
            case R.id.paynow_rel_alipay:
                mphone.setVisibility(View.GONE);
                break;
            case R.id.paynow_rel_yue:
                mphone.setVisibility(View.VISIBLE);
                break;
        }
        // Each row's child at index 3 is cast to CheckBox; the clicked row is ticked and becomes
        // mPayType, and the other two are unticked.
        for (int id : mRlPays) {
            if (id == v.getId()) {
                mPayType = id;
                ((CheckBox) ((RelativeLayout) findViewById(id)).getChildAt(3)).setChecked(true);
            } else {
                ((CheckBox) ((RelativeLayout) findViewById(id)).getChildAt(3)).setChecked(false);
            }
        }
    }
}
