/*
 * Builds the profile tab: a cached root view with a grid of labelled shortcuts that open other
 * screens, a header showing account, points, balance, avatar and level icons, and links that open
 * order lists. onCreateView inflates and injects the views once, then detaches the cached view
 * from any earlier parent and requests the grade. onResume requests the profile details on every
 * return. Each server call goes through loadData with an MLMeService-backed message and updates
 * views in its success callback. The profile response is kept in mlMeDetailData, which the avatar
 * and level taps pass to the screens they open.
 */
package com.pridavex.me;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.bc.base.APP;
import cn.bc.base.BaseFrag;
import cn.bc.http.IHttpResultSuccess;
import cn.bc.http.MLHttpRequestMessage;
import cn.bc.http.MLHttpType;
import cn.bc.utils.MLAppDiskCache;
import cn.ml.base.utils.MLDialogUtils;
import cn.ml.base.utils.MLStrUtil;
import cn.ml.base.widget.roundedimageview.RoundedImageView;

import com.pridavex.adapter.MLMeCatalogAdapter;
import com.pridavex.common.MLGradeAty;
import com.pridavex.model.MLMeDetailData;
import com.pridavex.model.MLMeItem;
import com.pridavex.model.MLVipPhoneData;
import com.pridavex.model.MLVipTeQuanData;
import com.pridavex.service.MLMeService;
import com.pridavex.shop.MLOrderAllAty;
import com.pridavex.shop.MLOrderCompleteAty;
import com.pridavex.shop.MLOrderDaiAty;
import com.pridavex.shop.MLOrderShouAty;
import com.pridavex.shop.MLShopCarAty;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.jalviren.R;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

public class MLMeMainFrag extends BaseFrag {
    @ViewInject(R.id.me_tv_name)
    private TextView userAccount;
    @ViewInject(R.id.me_tv_integral)
    private TextView integral;
    @ViewInject(R.id.me_tv_yue)
    private TextView balance;
    @ViewInject(R.id.me_grid)
    private GridView mGridView;
    @ViewInject(R.id.is_vip)
    private TextView vip;


    @ViewInject(R.id.info_iv_icon)
    public RoundedImageView micon;
    @ViewInject(R.id.me_ll_level)
    public LinearLayout levelLayout;
    /**
     * Latest profile response, set by initPerson's callback; it stays null until the first
     * response arrives.
     */
    MLMeDetailData mlMeDetailData;
    /**
     * Image path taken from the headPic JSON array; as a field it keeps its previous value when a
     * later parse fails.
     */
    String picpath;

    private MLMeCatalogAdapter mAdapter;
    /**
     * Root view inflated once and reused for the life of this fragment instance, so later
     * onCreateView calls keep the same injected widgets and grid.
     */
    private View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        if (view == null) {
            initView(inflater);
        }
        // A view can have only one parent, and the reused view may still sit in a container from
        // an earlier onCreateView; adding it again without this would throw IllegalStateException.
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeView(view);
        }
        // Runs on every view creation rather than once, so the level row is rebuilt each time the
        // tab's view is recreated.
        initgrade();
        return view;
    }

    /**
     * Raw grade text from the last GRADE response.
     */
    String data;

    @Override
    public void onResume() {
        super.onResume();
        initPerson();

    }

    private void initgrade() {
        // Cleared first so that repeated calls do not stack new icons after the old ones.
        levelLayout.removeAllViews();
        // With no cached user no request is sent, and the level row stays empty.
        if (MLAppDiskCache.getUser() != null) {
            Map<String, String> map = new HashMap<>();
            map.put("userId", MLAppDiskCache.getUser().userId);
            MLHttpRequestMessage message = new MLHttpRequestMessage(MLHttpType.RequestType.GRADE, map, String.class, MLMeService.getInstance());
            loadData(getActivity(), message, new IHttpResultSuccess() {
                @Override
                public void success(MLHttpType.RequestType typ, Object obj) {
                    data = (String) obj;
                    // Integer.valueOf throws NumberFormatException if the server text is not a
                    // whole number.
                    int level = Integer.valueOf(data);
                    // The VIP badge is only made visible here; nothing in this class hides it
                    // again.
                    if (MLAppDiskCache.getVip()) {
                        vip.setVisibility(View.VISIBLE);
                    }
                    // The level is split into base-4 digits, largest unit first (64, 16, 4, 1),
                    // each drawn with its own icon. For 87: 87/64 gives 1 icon, remainder 23;
                    // 23/16 gives 1, remainder 7; 7/4 gives 1, remainder 3; then 3 unit icons.
                    if (level / 64 > 0) {
                        addView(level / 64, R.mipmap.dengji4);
                        level = level % 64;
                    }
                    if (level / 16 > 0) {
                        addView(level / 16, R.mipmap.dengji3);
                        level = level % 16;
                    }
                    if (level / 4 > 0) {
                        addView(level / 4, R.mipmap.dengji2);
                        level = level % 4;
                    }
                    if (level > 0) {
                        addView(level, R.mipmap.dengji1);
                    }

                }
            });

        }
    }

    /**
     * Adds size copies of the res icon, but the row holds at most three icons plus one ellipsis.
     * With fewer than three children an icon is added. With more than two children and an icon
     * last, an orange "..." is added instead. Once "..." is last, further calls add nothing. For
     * level 87 the row shows the 64, 16 and 4 icons, then "..." in place of the three unit icons.
     */
    private void addView(int size, int res) {
        LinearLayout.LayoutParams params;
        params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER_VERTICAL;
        for (int i = 0; i < size; i++) {
            ImageView image1 = new ImageView(getActivity());
            image1.setImageResource(res);
            if (levelLayout.getChildCount() > 2 && levelLayout.getChildAt(levelLayout.getChildCount() - 1) instanceof ImageView) {
                TextView tv = new TextView(getActivity());
                tv.setTextColor(Color.parseColor("#FF7F00"));
                tv.setText("...");
                levelLayout.addView(tv, params);
            } else if (levelLayout.getChildCount() < 3) {
                levelLayout.addView(image1, params);
            }

        }
    }

    private void initView(LayoutInflater inflater) {
        view = inflater.inflate(R.layout.frag_me_main, null);
        // Fills every @ViewInject field and binds the @OnClick methods from this tree; those
        // fields are null until this line runs.
        ViewUtils.inject(this, view);

        mAdapter = new MLMeCatalogAdapter(getContext(), R.layout.item_me_item);
        mGridView.setAdapter(mAdapter);
        // The click listener looks entries up in this same list by position, so grid position i
        // and mLists.get(i) name the same entry.
        final List<MLMeItem> mLists = new ArrayList<>();
        mLists.add(new MLMeItem("钱包", R.drawable.me_iv_wallet));
        mLists.add(new MLMeItem("购物车", R.drawable.me_iv_car));
        mLists.add(new MLMeItem("交易记录", R.drawable.me_iv_deal));
        mLists.add(new MLMeItem("我的发布", R.drawable.me_iv_publish));
        mLists.add(new MLMeItem("电话记录", R.drawable.me_iv_phone));
        mLists.add(new MLMeItem("我的收藏", R.drawable.me_iv_collect));
        mLists.add(new MLMeItem("汽修记录", R.drawable.me_iv_repair));
        mLists.add(new MLMeItem("用户量", R.drawable.me_iv_user));
        mLists.add(new MLMeItem("联系我们", R.drawable.me_iv_contact));
        mLists.add(new MLMeItem("违章查询", R.drawable.me_iv_violation));
        mLists.add(new MLMeItem("VIP", R.drawable.me_iv_vip));
        mLists.add(new MLMeItem("资料", R.drawable.me_iv_info));
        mLists.add(new MLMeItem("视频管理", R.drawable.me_iv_video));
        mAdapter.setData(mLists);

        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Each tap is matched by comparing the item's label against every label in turn.
                // Because the labels are distinct, at most one branch fires. Renaming a label
                // means changing both its MLMeItem entry and its comparison.
                if (MLStrUtil.compare(mLists.get(i).name, "钱包"))
                    startAct(getFragment(), MLWalletAty.class);
                if (MLStrUtil.compare(mLists.get(i).name, "购物车"))
                    startAct(getFragment(), MLShopCarAty.class);
                if (MLStrUtil.compare(mLists.get(i).name, "交易记录"))
                    startAct(getFragment(), MLTradeListAty.class);
                if (MLStrUtil.compare(mLists.get(i).name, "我的发布"))
                    startAct(getFragment(), MLMyReleaseAty.class);
                if (MLStrUtil.compare(mLists.get(i).name, "电话记录"))
                    startAct(getFragment(), MLPhoneDetailsAty.class);
                if (MLStrUtil.compare(mLists.get(i).name, "我的收藏"))
                    startAct(getFragment(), MLMyCollectAty.class);
                if (MLStrUtil.compare(mLists.get(i).name, "汽修记录"))
                    startAct(getFragment(), MLRepairAty.class);
                if (MLStrUtil.compare(mLists.get(i).name, "用户量"))
                    startAct(getFragment(), MLUserCountAty.class);
                if (MLStrUtil.compare(mLists.get(i).name, "联系我们"))
                    startAct(getFragment(), MLContactUsAty.class);
                if (MLStrUtil.compare(mLists.get(i).name, "违章查询"))
                    startAct(getFragment(), MLLllegalQueryAty.class);
                // VIP users see the privilege list; other users get the price-and-phone dialog
                // from getVipConstant.
                if (MLStrUtil.compare(mLists.get(i).name, "VIP")) {
                    if (MLAppDiskCache.getVip()) {
                        findVipLiberty();
                    } else {
                        getVipConstant();
                    }
                }
                // This entry and the next are gated the same way: non-VIP users get
                // getVipConstant's dialog instead of the screen.
                if (MLStrUtil.compare(mLists.get(i).name, "资料")) {
                    if (MLAppDiskCache.getVip()) {
                        startAct(getFragment(), InformationAty.class);
                    } else {
                        getVipConstant();
                    }
                }
                if (MLStrUtil.compare(mLists.get(i).name, "视频管理")) {
                    if (MLAppDiskCache.getVip()) {
                        //视频管理
                        startAct(getFragment(), VideoMangerAty.class);
                    } else {
                        getVipConstant();
                    }
                }
            }
        });
    }

    @OnClick(R.id.set)
    public void setOnClick(View view) {
        startAct(this, MLSetAty.class);
    }

    @OnClick(R.id.me_iv_left)
    public void leftOnclick(View view) {
        startAct(this, MLMessageAty.class);
    }

    @OnClick(R.id.info_iv_icon)
    public void iconOnClick(View view) {
        // The avatar and level taps both hand the current profile object, possibly still null, to
        // the screen they open.
        startAct(this, MLUserInfoAty.class, mlMeDetailData);
    }

    @OnClick(R.id.me_ll_level)
    public void levelOnClick(View view) {
        startAct(this, MLGradeAty.class, mlMeDetailData);
    }

    @OnClick(R.id.me_tv_all)
    public void orderallOnClick(View view) {
        startAct(this, MLOrderAllAty.class);
    }

    @OnClick(R.id.me_tv_daifahuo)
    public void daiFaHuoOnClick(View view) {
        startAct(this, MLOrderDaiAty.class);
    }

    @OnClick(R.id.me_tv_shou)
    public void shouOnClick(View view) {
        startAct(this, MLOrderShouAty.class);
    }

    @OnClick(R.id.me_tv_complete)
    public void completeOnClick(View view) {
        startAct(this, MLOrderCompleteAty.class);
    }

    /**
     * 电话拨号
     */
    public void getVipConstant() {
        Map<String, String> map = new HashMap<>();
        // The request sends no parameters, and the response is parsed as one MLVipPhoneData.
        MLHttpRequestMessage message = new MLHttpRequestMessage(MLHttpType.RequestType.GET_VIP_CONSTANT, map, MLVipPhoneData.class, MLMeService.getInstance());
        loadData(getActivity(), message, new IHttpResultSuccess() {
            @Override
            public void success(MLHttpType.RequestType typ, Object obj) {
                final MLVipPhoneData mlVipPhoneData = (MLVipPhoneData) obj;
                MLDialogUtils.getDialog(getContext(), "提示", "如需提升VIP,请拨打电话" + mlVipPhoneData.phone + ",VIP价格:" + mlVipPhoneData.price + "元", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // ACTION_CALL places the call directly instead of opening the dialer, and
                        // Android requires the CALL_PHONE permission for it.
                        Intent intent = new Intent(Intent.ACTION_CALL);
                        intent.setData(Uri.parse("tel:" + mlVipPhoneData.phone));
                        startActivity(intent);
                    }
                }, null, null);

            }
        });
    }

    /**
     * 查询特权说明
     */
    public void findVipLiberty() {
        Map<String, String> map = new HashMap<>();
        MLHttpRequestMessage message = new MLHttpRequestMessage(MLHttpType.RequestType.FIND_VIP_LIBERTY, map, MLVipTeQuanData.class, MLMeService.getInstance());
        // Marks the response as a list, so the callback receives a List of MLVipTeQuanData instead
        // of a single object.
        message.setResList(true);
        loadData(getActivity(), message, new IHttpResultSuccess() {
            @Override
            public void success(MLHttpType.RequestType typ, Object obj) {
                List<MLVipTeQuanData> mlVipTeQuanDatas = (List<MLVipTeQuanData>) obj;
                // An empty list shows no dialog at all. Otherwise each privilege's name becomes
                // one dialog row, in server order.
                if (!mlVipTeQuanDatas.isEmpty()) {
                    String[] items = new String[mlVipTeQuanDatas.size()];
                    for (int i = 0; i < mlVipTeQuanDatas.size(); i++) {
                        items[i] = mlVipTeQuanDatas.get(i).name;
                    }
                    MLDialogUtils.getDialogItem(getActivity(), "特权说明", items, null, null);
                }

            }
        });

    }

    /**
     * Called from onResume, so the header refreshes each time the fragment returns to the
     * foreground.
     */
    public void initPerson() {
        Map<String, String> map = new HashMap<>();
        map.put("userId", MLAppDiskCache.getUser().userId);
        MLHttpRequestMessage message = new MLHttpRequestMessage(MLHttpType.RequestType.MEDETAIL, map, MLMeDetailData.class, MLMeService.getInstance());
        loadData(getActivity(), message, new IHttpResultSuccess() {
            @Override
            public void success(MLHttpType.RequestType typ, Object obj) {
                mlMeDetailData = (MLMeDetailData) obj;
                userAccount.setText(mlMeDetailData.userAccount);
                // integral and balance both arrive as strings; integral is shown unchanged.
                integral.setText(mlMeDetailData.integral);
                // A zero balance is shown as "0" rather than "0.00".
                // Other values always get two decimals: 12.5 → "12.50", 0.5 → "0.50".
                // Double.valueOf throws NumberFormatException on a non-numeric balance.
                if (Double.valueOf(mlMeDetailData.balance) == 0) {
                    balance.setText("0");
                } else {
                    balance.setText(new DecimalFormat("0.00").format(Double.valueOf(mlMeDetailData.balance)));
                }


                // headPic is parsed as a JSON array of paths, and the loop keeps only the last
                // element, so ["a","b"] gives picpath "b".
                if (mlMeDetailData.headPic != null) {
                    try {
                        JSONArray jsonArray = new JSONArray(mlMeDetailData.headPic);
                        int length = jsonArray.length();
                        for (int i = 0; i < length; i++) {
                            picpath = jsonArray.getString(i);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    String imageUrl = "http://files.example:81/" + picpath;
                    // The URL is stored as the view's tag before the cache lookup. In this branch
                    // the lookup's boolean result leads to no action.
                    micon.setTag(imageUrl);
                    boolean bool = APP.IMAGE_CACHE.get(imageUrl, micon);
                    if (!bool) {
                    }
                } else {
                    String imageUrl = "http://files.example:81/" + mlMeDetailData.headPic;
                    micon.setTag(imageUrl);
                    boolean bool = APP.IMAGE_CACHE.get(imageUrl, micon);
                    // When the cache lookup reports false, the default icon is shown instead.
                    if (!bool) {
                        micon.setImageResource(R.mipmap.defaulticon);
                    }
                }


            }
        });
    }

}
