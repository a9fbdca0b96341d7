/*
 * Lets the user pick one of several phone numbers and then places a call, either by dialing
 * directly or through a server-side free call. phone stores the context in a static field and
 * lists the numbers in a dialog. On a pick it dials at once for VIP users, or else passes the
 * number to initPhone. initPhone dials directly unless three things hold: the cached user's
 * free-call switch is on, the number does not start with 400, and the cached free-city value is
 * non-zero. In that case a second dialog offers free or normal calling. Every direct dial is
 * followed by a JOINCALL request carrying the dialed number.
 */
package com.pridavex.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;

import cn.bc.http.IHttpResultSuccess;
import cn.bc.http.MLHttpRequestMessage;
import cn.bc.http.MLHttpType;
import cn.bc.utils.MLAppDiskCache;
import cn.bc.utils.MLHttpRequestUtils;
import cn.ml.base.utils.MLDialogUtils;
import cn.ml.base.utils.MLStrUtil;
import cn.ml.base.utils.MLToolUtil;

import com.pridavex.model.MLLoginData;
import com.pridavex.service.MLBizService;
import com.jalviren.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @文件名: MLPhoneUtil.java
 */
public class MLPhoneUtil {
    /**
     * Set on each phone call and read by the dialog callbacks and by initPhone; it is cast to
     * Activity before dialing, so callers must pass an Activity.
     */
    private static Context mContext;
    /**
     * 电话号码
     * @param context
     * @param data
     */
    public static void phone(Context context,  String... data) {
        mContext = context;
        // Empty entries are skipped so the dialog never shows blank rows. Example: "a", "", "b"
        // gives items "a", "b", and a tap on row 1 then means "b".
        List<String> lists = new ArrayList<String>();
        for (int i = 0; i < data.length; i++) {
            if (MLStrUtil.isEmpty(data[i])) {
                continue;
            }
            lists.add(data[i]);
        }
        // Indexes match the dialog rows, so items[which] is the number the user tapped.
        final String[] items = lists.toArray(new String[lists.size()]);
        AlertDialog.Builder builder = MLDialogUtils.getAlertDialog(context);

        builder.setItems(items, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                //判断是否是VIP用户
                if(MLAppDiskCache.getVip()){//直接打电话
                    // VIP users skip the free-call switch and city checks entirely.
                    MLToolUtil.call((Activity)mContext, items[which]);
                    Map<String,String> map = new HashMap<String,String>();
                    map.put("callId", MLAppDiskCache.getPhone());
                    // phoneLength is sent as "0" here and in every other JOINCALL built in this
                    // class.
                    map.put("phoneLength", "0");
                    map.put("depotPhone", MLAppDiskCache.getUserPhone());
                    map.put("companyPhone", items[which]);
                    // Reports the call with the cached phone, the user's phone and the dialed
                    // number; the result is not used, since the success callback is empty.
                    MLHttpRequestMessage message = new MLHttpRequestMessage(MLHttpType.RequestType.JOINCALL,
                            map, String.class,MLBizService.getInstance());
                    MLHttpRequestUtils.loadData(mContext,null, message);
                    message.setHttpResultSuccess(new IHttpResultSuccess() {

                        @Override
                        public void success(MLHttpType.RequestType type, Object result) {
                        }
                    });
                }else{//如果不是vip
                    // Non-VIP picks go through the free-call switch and the city checks.
                    initPhone(items[which]);
                }
            }
        });
        builder.show();
    }


    private static void initPhone(final String phone){
        //	传入了一个手机号码,先判断开关
        MLLoginData user = MLAppDiskCache.getUser();
        // The switch counts as on only when isFreeCall equals "1"; any other value falls to the
        // else branch and dials directly.
        if(MLStrUtil.compare(user.isFreeCall, "1")){//	1	开关打开
            //	判断是否是400开头，如果是400电话，不区分城市,直接打电话
            if(phone.startsWith("400")){
                MLToolUtil.call((Activity)mContext, phone);
                Map<String,String> map = new HashMap<String,String>();
                map.put("callId", MLAppDiskCache.getPhone());
                map.put("phoneLength", "0");
                map.put("depotPhone", MLAppDiskCache.getUserPhone());
                map.put("companyPhone", phone);
                MLHttpRequestMessage message = new MLHttpRequestMessage(MLHttpType.RequestType.JOINCALL,
                        map, String.class,MLBizService.getInstance());
                MLHttpRequestUtils.loadData(mContext,null, message);
                message.setHttpResultSuccess(new IHttpResultSuccess() {

                    @Override
                    public void success(MLHttpType.RequestType type, Object result) {
                    }
                });
            }else{//判断当前城市的开关

                // A free-city value of 0 means normal dialing only, while any other value shows
                // the choice dialog.
                if(Integer.valueOf(MLAppDiskCache.getFreeCity()) == 0){
                    //直接拨打普通电话

                    MLToolUtil.call((Activity)mContext, phone);
                    Map<String,String> map = new HashMap<String,String>();
                    map.put("callId", MLAppDiskCache.getPhone());
                    map.put("phoneLength", "0");
                    map.put("depotPhone", MLAppDiskCache.getUserPhone());
                    map.put("companyPhone", phone);
                    MLHttpRequestMessage message = new MLHttpRequestMessage(MLHttpType.RequestType.JOINCALL,
                            map, String.class,MLBizService.getInstance());
                    MLHttpRequestUtils.loadData(mContext,null, message);
                    message.setHttpResultSuccess(new IHttpResultSuccess() {

                        @Override
                        public void success(MLHttpType.RequestType type, Object result) {
                        }
                    });
                }else{//让用户选择免费电话或普通电话
                    // Only this path lets the user choose; both buttons act on the same number
                    // captured in phone.
                    MLDialogUtils.getAlertDialog(mContext).setTitle("提示")
                            .setMessage("请选择电话类型")
                            .setPositiveButton("免费电话", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // The free call sends the user's yzxUser as fromClient and the
                                    // number as to; it does not dial locally or send a JOINCALL.
                                    Map<String, String> map = new HashMap<String, String>();
                                    map.put("fromClient", MLAppDiskCache.getUser().yzxUser);
                                    map.put("to", phone);
                                    MLHttpRequestMessage message = new MLHttpRequestMessage(
                                            MLHttpType.RequestType.FREECALL, map, String.class,
                                            MLBizService.getInstance());// 传入具体参数
                                    MLHttpRequestUtils.loadData(mContext,null,
                                            message);
                                    // 当有结果的时候
                                    message.setHttpResultSuccess(new IHttpResultSuccess() {

                                        @Override
                                        public void success(MLHttpType.RequestType type,
                                                            Object result) {
                                            // Only a result equal to "true" opens a dialog with
                                            // the include_call layout; any other result shows
                                            // nothing.
                                            if (MLStrUtil.compare((String) result, "true")) {
                                                final View viewSign = (View) LayoutInflater.from(mContext).inflate(R.layout.include_call, null);
                                                AlertDialog.Builder builder = MLDialogUtils.getAlertDialog(mContext);
                                                builder.setView(viewSign);
                                                builder.create();
                                                builder.show(); //显示对话框
                                            }
                                        }


                                    });
                                }
                            }).setNegativeButton("普通电话", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The normal-call button repeats the direct-dial path: dial first,
                            // then report with JOINCALL.
                            MLToolUtil.call((Activity)mContext, phone);
                            Map<String,String> map = new HashMap<String,String>();
                            map.put("callId", MLAppDiskCache.getPhone());
                            map.put("phoneLength", "0");
                            map.put("depotPhone", MLAppDiskCache.getUserPhone());
                            map.put("companyPhone", phone);
                            MLHttpRequestMessage message = new MLHttpRequestMessage(MLHttpType.RequestType.JOINCALL,
                                    map, String.class,MLBizService.getInstance());
                            MLHttpRequestUtils.loadData(mContext,null, message);
                            message.setHttpResultSuccess(new IHttpResultSuccess() {

                                @Override
                                public void success(MLHttpType.RequestType type, Object result) {
                                }
                            });
                        }
                    }).show();
                }
            }
        }else{//	免费电话开关关闭，直接打电话
            // With the switch off, the number is dialed directly whatever its prefix or the city
            // setting.
            MLToolUtil.call((Activity)mContext, phone);
            Map<String,String> map = new HashMap<String,String>();
            map.put("callId", MLAppDiskCache.getPhone());
            map.put("phoneLength", "0");
            map.put("depotPhone", MLAppDiskCache.getUserPhone());
            map.put("companyPhone", phone);
            MLHttpRequestMessage message = new MLHttpRequestMessage(MLHttpType.RequestType.JOINCALL,
                    map, String.class,MLBizService.getInstance());
            MLHttpRequestUtils.loadData(mContext,null, message);
            message.setHttpResultSuccess(new IHttpResultSuccess() {

                @Override
                public void success(MLHttpType.RequestType type, Object result) {
                }
            });
        }
    }
}
