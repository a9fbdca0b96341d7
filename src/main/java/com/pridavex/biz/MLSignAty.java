/*
 * Sign-in screen: it shows the user's points, account name, service phone and avatar, lets the
 * user sign in once a day, and pages through the sign-in history. onCreate registers the pull
 * listeners, builds the history adapter and loads the profile. The history list is first fetched
 * from onResume, which runs after onCreate. mIsRefresh and nowPage are shared by the listeners,
 * onResume and the sign button, and decide the page and whether a response replaces or is appended
 * to the list. A successful sign-in disables the button, shows the points earned, caches the
 * signed flag, and reloads the points and page 1 of the history.
 */
package com.pridavex.biz;

import android.app.AlertDialog;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.bc.base.APP;
import cn.bc.base.BaseAct;
import cn.bc.http.IHttpResultSuccess;
import cn.bc.http.MLHttpRequestMessage;
import cn.bc.http.MLHttpType;
import cn.bc.utils.MLAppDiskCache;
import cn.ml.base.utils.MLDateUtil;
import cn.ml.base.utils.MLDialogUtils;
import cn.ml.base.utils.MLToolUtil;
import cn.ml.base.widget.pullview.AbPullToRefreshView;

import com.pridavex.adapter.MLBizSignAdapter;
import com.pridavex.adapter.MLSignAdapter;
import com.pridavex.model.MLSignData;
import com.pridavex.model.MLSignListData;
import com.pridavex.service.MLBizService;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.jalviren.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

/***
 * 签到Aty
 */
public class MLSignAty extends BaseAct {
    /**
     * 积分
     */
    @ViewInject(R.id.sign_tv_point)
    public TextView msignpoint;
    /**
     * 姓名
     */
    @ViewInject(R.id.sign_tv_name)
    public TextView msignname;
    /**
     * 服务热线
     */
    @ViewInject(R.id.sign_tv_account)
    public TextView msignaccount;
    /**
     * 头像
     */
    @ViewInject(R.id.sign_iv)
    public ImageView msigniv;
    /**
     * 签到按钮
     */
    @ViewInject(R.id.sign_btn)
    public TextView mSignbtn;
    /**
     * 签到历史
     */
    @ViewInject(R.id.sign_lv)
    public ListView signLv;
    /**
     * The pull view whose header and footer listeners drive initSignList.
     */
    @ViewInject(R.id.sign_pullview)
    private AbPullToRefreshView mSignPull;
    /***
     * 签到历史列表适配器
     */
    MLSignAdapter mlSignAdapter;
    MLBizSignAdapter mBizSignadapter;
    /**
     * Set each time the post-sign-in dialog is inflated.
     */
    private TextView mTvSign;
    private int nowPage = 1;
    /**
     * Starts false, so the first history load from onResume appends page 1 to the empty adapter
     * and shows the loading message.
     */
    private boolean mIsRefresh = false;
    /**
     * Holds the last entry of the avatar JSON array, or null after a parse error.
     */
    String picpath;
    /**
     * The profile from the last MECHANIC response.
     */
    MLSignData datas;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_sign);
        ViewUtils.inject(this);
        // initList must run here, before onResume, because onResume reads
        // mlSignAdapter.getCount().
        inintView();
        initList();
        initSign();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs each time the screen comes to the front. Once the list holds rows it reloads
        // page 1 in replace mode, so returning from the rule screen fetches the list again.
        if (mlSignAdapter.getCount() > 0) {
            mIsRefresh = true;
            nowPage = 1;
        }
        // On the first resume the adapter is empty, so this is a page-1 load in append mode.
        initSignList();
    }

    private void inintView() {
        mSignPull.setOnHeaderRefreshListener(new AbPullToRefreshView.OnHeaderRefreshListener() {

            @Override
            public void onHeaderRefresh(AbPullToRefreshView view) {
                // Pull-down reloads page 1 and replaces the adapter contents.
                mIsRefresh = true;
                nowPage = 1;
                initSignList();
            }
        });

        mSignPull.setOnFooterLoadListener(new AbPullToRefreshView.OnFooterLoadListener() {
            @Override
            public void onFooterLoad(AbPullToRefreshView view) {
                // Pull-up appends the next page. For example, after page 1 it requests page 2.
                mIsRefresh = false;
                nowPage = nowPage+1;
                initSignList();
            }
        });
    }

    /**
     * 查询用户的基本信息
     */
    private void initSign() {
        Map<String, String> map = new HashMap<>();
        // The user id comes from the user cached on disk.
        map.put("userId", MLAppDiskCache.getUser().userId);
        MLHttpRequestMessage httprequestmessage = new MLHttpRequestMessage(
                MLHttpType.RequestType.MECHANIC, map, MLSignData.class,
                MLBizService.getInstance());
        loadData(this, Integer.valueOf(R.string.cm_load_message), httprequestmessage, new IHttpResultSuccess() {
            @Override
            public void success(MLHttpType.RequestType requestType, Object result) {
                datas = (MLSignData) result;
                // Points, service phone and account name are shown exactly as the server sends
                // them.
                msignpoint.setText(datas.integral);
                msignaccount.setText(datas.servicePhone);
                msignname.setText(datas.userAccount);
                //显示头像
                if (datas.headPic != null) {
                    // headPic is parsed as a JSON array. The loop keeps only its last entry in
                    // picpath. On a parse error, picpath is cleared and the default icon is used.
                    try {
                        JSONArray jsonArray = new JSONArray(datas.headPic);
                        int len = jsonArray.length();
                        for (int i = 0; i < len; i++) {
                            picpath = jsonArray.getString(i);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        picpath = null;
                    }

                    // The file host is joined with the stored path. The tag holds the same URL,
                    // and the default icon is shown whenever the cache call returns false.
                    String iconUrl1 = "http://files.example:81/" + picpath;
                    msigniv.setTag(iconUrl1);
                    if (!APP.IMAGE_CACHE.get(iconUrl1,msigniv
                    )) {
                        msigniv.setImageResource(R.mipmap.defaulticon);
                    }
                } else {


                    String iconUrl1 = "http://files.example:81/" + datas.headPic;
                    msigniv.setTag(iconUrl1);


                    if (!APP.IMAGE_CACHE.get(iconUrl1,
                            msigniv)) {
                        msigniv
                                .setImageResource(R.mipmap.defaulticon);
                    }
                }

                // isSign is parsed as an int. A value of 1 means the user has already signed in
                // today, so the button is disabled as soon as the screen opens.
                if (Integer.valueOf(datas.isSign) == 1) {
                    signOut();
                }

            }
        });
    }

    /**
     * 查询签到记录
     */
    private void initSignList() {
        Map<String, String> map = new HashMap<>();
        // Requests 20 rows per page, with the page number taken from nowPage.
        map.put("nowPage", nowPage + "");
        map.put("pageSize", "20");
        MLHttpRequestMessage httprequestmessage = new MLHttpRequestMessage(
                MLHttpType.RequestType.SIGNRECORD, map,
                MLSignListData.class, MLBizService.getInstance());
        httprequestmessage.setResList(true);
        String msg = null;
        // Only a first-page load that is not a refresh shows the loading message. Refreshes and
        // load-more pass null and rely on the pull view's own indicators.
        if (!mIsRefresh && nowPage == 1) {
            msg = MLToolUtil.getResourceString(R.string.cm_load_message);
        }
        loadData(this, msg, httprequestmessage, new IHttpResultSuccess() {
            @Override
            public void success(MLHttpType.RequestType requestType, Object result) {
                List<MLSignListData> signlistData = (List<MLSignListData>) result;
                // Replace mode swaps the adapter data and closes the header. Otherwise the rows
                // are appended and the footer is closed.
                if (mIsRefresh) {
                    mSignPull.onHeaderRefreshFinish();
                    mlSignAdapter.setData(signlistData);
                } else {
                    mSignPull.onFooterLoadFinish();
                    mlSignAdapter.addData(signlistData);
                }
            }
        });
    }

    /**
     * 初始化签到列表
     */
    private void initList() {
        // Creates the history adapter, which onResume and initSignList both use.
        mlSignAdapter = new MLSignAdapter(MLSignAty.this, R.layout.item_sign);

        signLv.setAdapter(mlSignAdapter);

    }


    @OnClick({R.id.sign_btn})
    private void signbtnOnclick(View v) {
        // The sign request sends no parameters. Its String result is the number of points earned,
        // which the dialog shows.
        Map<String, String> map = new HashMap<>();
        MLHttpRequestMessage httprequestmessage = new MLHttpRequestMessage(
                MLHttpType.RequestType.SIGN, map, String.class,
                MLBizService.getInstance());
        loadData(this, Integer.valueOf(R.string.cm_load_message), httprequestmessage, new IHttpResultSuccess() {
            @Override
            public void success(MLHttpType.RequestType requestType, Object result) {
                String data = (String) result;
                signOut();

                //签到成功后弹窗提示获得的积分
                View mview = LayoutInflater.from(MLSignAty.this).inflate(R.layout.include_sign, null);
                mTvSign = (TextView) mview.findViewById(R.id.sign_tv_content);
                // Puts the points in red inside the message. For example, "5" appears as 获得5分 with
                // the 5 in red.
                mTvSign.setText(Html.fromHtml(String.format("获得<font color=\"#d33f3f\">%s</font>分", data)));
                AlertDialog.Builder v1 = MLDialogUtils.getAlertDialog(MLSignAty.this);
                v1.setView(mview);
                v1.create();
                v1.show();
                //签到状态缓存到当天结束
                long off = MLDateUtil.getOffectMinutes(MLDateUtil.getLastTimeOfDay(), System.currentTimeMillis());
                // The minute count is converted to seconds for the cache time. For example, 90
                // minutes gives 5400 seconds, so the "1" flag lasts until the day ends.
                APP.aCache.put("ACACHE_BIZ_SIGN","1",(int)(off*60));
                // After signing in, the points are reloaded and the list is fetched in replace
                // mode from page 1.
                initperson();
                mIsRefresh = true;
                nowPage = 1;
                initSignList();
            }


        });

    }
    /**
     * Calls the same profile request as initSign but updates only the points text.
     */
    public void initperson(){
        Map<String, String> map = new HashMap<>();
        map.put("userId", MLAppDiskCache.getUser().userId);
        MLHttpRequestMessage httprequestmessage = new MLHttpRequestMessage(
                MLHttpType.RequestType.MECHANIC, map, MLSignData.class,
                MLBizService.getInstance());
        loadData(this, Integer.valueOf(R.string.cm_load_message), httprequestmessage, new IHttpResultSuccess() {
            @Override
            public void success(MLHttpType.RequestType requestType, Object result) {
                MLSignData list = (MLSignData) result;
                msignpoint.setText(list.integral);
            }
        });
    }

    /**
     * 签到后设置按钮为已签到状态
     */
    private void signOut() {
        // Disabling the button stops a second sign-in. The text changes to the signed-in message,
        // in white on a gray background.
        mSignbtn.setEnabled(false);
        mSignbtn.setText("今天您已签到");
        mSignbtn.setTextColor(0xFFFFFFFF);
        mSignbtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.cm_btn_gray));
    }

    /**
     * 规则说明点击事件
     *
     * @param view
     */

    @OnClick(R.id.title_bar_right_tv)
    public void rightOnClick(View view) {
        // Opens the rules screen. When the user comes back, onResume fetches the history again.
        startAct(MLSignAty.this, MLSignRule.class);

    }

    @OnClick({R.id.cm_return_tv})
    private void leftOnclick(View v) {
        finish();
    }


}
