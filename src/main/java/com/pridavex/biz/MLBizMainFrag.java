/*
 * Drives the business home screen: it inflates its layout once and reuses it, then on each resume
 * reads the cached user and city and fetches the business list, notices, slider ads and category
 * kinds into their adapters. The three fetches that need a city run only when a city is cached,
 * and a missing user skips all fetching and EventBus registration for that resume. The majorId
 * field filters the list and slider requests. It is set from the cached user or from the title
 * popup, and a popup choice is written back to that user. Click handlers index the lists kept by
 * the fetch callbacks, so each list must match its adapter's rows.
 */
package com.pridavex.biz;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.bc.base.APP;
import cn.bc.base.BaseFrag;
import cn.bc.http.IHttpResultSuccess;
import cn.bc.http.MLHttpRequestMessage;
import cn.bc.http.MLHttpType;
import cn.bc.utils.MLAppDiskCache;
import cn.ml.base.model.MLEventBusModel;
import cn.ml.base.utils.MLDialogUtils;
import cn.ml.base.utils.MLStrUtil;
import cn.ml.base.utils.MLToolUtil;
import cn.ml.base.widget.sample.MLNoScrollListView;
import cn.ml.base.widget.sample.MLScrollGridView;
import cn.ml.base.widget.slider1.AbSlidingPlayView;

import com.pridavex.adapter.HomeSelectAdapter;
import com.pridavex.adapter.MLBizBroadAdapter;
import com.pridavex.adapter.MLBizCatalogAdapter;
import com.pridavex.adapter.MLBizListAdapter;
import com.pridavex.adapter.MLBizSignAdapter;
import com.pridavex.me.advantages.MLAdvantagesMainAty;
import com.pridavex.me.car.MLCarMainAty;
import com.pridavex.model.MLBizInformationData;
import com.pridavex.model.MLBizKindData;
import com.pridavex.model.MLBizSliderData;
import com.pridavex.model.MLBroadData;
import com.pridavex.model.MLCheckUserInsuranceData;
import com.pridavex.model.MLLoginData;
import com.pridavex.model.MLRemindData;
import com.pridavex.service.MLBizSaleService;
import com.pridavex.service.MLBizService;
import com.pridavex.service.MLSocketService;
import com.pridavex.shop.MLIntegralListAty;
import com.pridavex.utils.MLTimeTaskScroll;
import com.pridavex.widget.CustomMarqueeTextView;
import com.pridavex.widget.NoScrollListView;
import com.pridavex.widget.PopListView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.jalviren.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 商家
 */
public class MLBizMainFrag extends BaseFrag {

    /**
     * Root view built on the first onCreateView and kept for later ones, so injected widgets and
     * adapters survive view recreation.
     */
    private View view;

    //城市
    @ViewInject(R.id.titlebar_tv_left)
    public TextView mcity;
    //标题
    @ViewInject(R.id.titlebar_tv)
    private TextView title;
    @ViewInject(R.id.main_xiao)
    private ImageView mainXiao;

    //商家快报
    @ViewInject(R.id.biz_tv_notification)
    private CustomMarqueeTextView mTvNotification;
    @ViewInject(R.id.biz_ll_notification)
    private LinearLayout mLlNotification;
    @ViewInject(R.id.biz_lv_broad)
    private NoScrollListView mListBroad;
    /**
     * Created in initView for mListBroad; it is restarted on resume and when more than one notice
     * arrives, and stopped on pause.
     */
    private MLTimeTaskScroll mTimeTask;

    //分类条目
    @ViewInject(R.id.biz_grid_catalog)
    private MLScrollGridView mGridCatalog;

    /**
     * Filled by initKind with mlBizKinds.major; grid positions index that same list.
     */
    private MLBizCatalogAdapter mAdapterCatalog;


    //商家列表
    @ViewInject(R.id.biz_list)
    private MLNoScrollListView mListBiz;
    /**
     * Filled by initBizData with datas; row clicks read datas by position.
     */
    private MLBizListAdapter mAdapterBiz;


    //轮播图
    @ViewInject(R.id.biz_slider)
    private AbSlidingPlayView mSlider;
    /**
     * Both bitmaps are decoded once in initView and handed to the slider as its page indicator
     * images.
     */
    private Bitmap mSliderShow;
    private Bitmap mSliderHide;


    //投保
    private MLBizSignAdapter mBizSignadapter;


    private MLBizBroadAdapter mAdapterBroad;

    /**
     * Latest business list, replaced on each successful fetch.
     */
    List<MLBizInformationData> datas;
    /**
     * Notice list; an empty server result gets one placeholder entry added before it reaches the
     * adapter.
     */
    List<MLBroadData> mLBroadData;

    //分類數據
    MLBizKindData mlBizKinds;
    /**
     * Slider items, in the same order as the image pages added in initSlider, so a page position
     * indexes this list.
     */
    private List<MLBizSliderData> mDataSlider;


    /**
     * Sent as majorId by the list and slider requests; values "1" to "3" match titleList indexes 0
     * to 2.
     */
    private String majorId = "";
    /**
     * Instance initializer fills three titles in order; index i stands for majorId i + 1.
     */
    private List<String> titleList = new ArrayList<String>() {
        {
            add("轿车客车");
            add("重汽轻卡");
            add("装具装横");
        }
    };
    /**
     * Built in initView and reused for every title popup.
     */
    private HomeSelectAdapter homeSelectAdapter;

    /**
     * 初始化视图
     *
     * @param inflater
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only the first call inflates; later calls detach the kept view from its old parent,
        // because adding a view that still has a parent throws IllegalStateException.
        if (view == null) {
            initView(inflater);
        } else {
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                parent.removeView(view);
            }
        }

        //启动Socket读取服务
        Intent intent = new Intent(getContext(), MLSocketService.class);
        // Runs on every onCreateView; starting an already running service only delivers another
        // start command to it.
        getActivity().startService(intent);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        try {
            // This return leaves onResume entirely, so without a cached user nothing below runs:
            // no fetches and no EventBus registration.
            if (MLAppDiskCache.getUser() == null) return;
            if (MLAppDiskCache.getCityObj() != null) {
                //城市
                mcity.setText(MLAppDiskCache.getCityObj().name);
                // majorId is 1-based, so "2" selects index 1, "重汽轻卡"; a non-numeric or
                // out-of-range value throws, the catch swallows it, and majorId keeps its old
                // value since it is assigned afterwards.
                title.setText(titleList.get(Integer.parseInt(MLAppDiskCache.getUser().majorId) - 1));
                majorId = MLAppDiskCache.getUser().majorId;
            }
        } catch (Exception e) {

        }

        // These three requests put the cached city id in their parameters; initKind needs no city
        // and runs regardless.
        if (MLAppDiskCache.getCityObj() != null) {
            initBizData();
            initBroadData();
            initSlider();
        }

        initKind();

        // Registers the call method as the handler for posted MLBizInformationData events; it is
        // unregistered again in onPause.
        EventBus.getDefault().register(this, "call", MLBizInformationData.class);

        //注册EventBus
        EventBus.getDefault().registerSticky(this, "event", MLEventBusModel.class);

        // Stop before star restarts the notice scroller that onPause stopped.
        if (mTimeTask != null) {
            mTimeTask.stop();
            mTimeTask.star();
        }


    }

    @Override
    public void onPause() {
        super.onPause();

        // Paired with the registrations in onResume, so each resume starts from an unregistered
        // state.
        EventBus.getDefault().unregister(this);

        if (mTimeTask != null) {
            mTimeTask.stop();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        EventBus.getDefault().unregister(this);
    }

    /**
     * Receives MLBizInformationData events; the confirm button places the call at once via
     * ACTION_CALL with a tel: URI, which Android allows only with the CALL_PHONE permission.
     */
    public void call(final MLBizInformationData data) {
        AlertDialog dialog = MLDialogUtils.getAlertDialog(getActivity())
                .setTitle("提示")
                .setMessage("联系商家" + data.companyPhones)
                .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(Intent.ACTION_CALL);
                        Uri data2 = Uri.parse("tel:"+data.companyPhones);
                        intent.setData(data2);
                        startActivity(intent);
                    }
                }).setNegativeButton("取消", null).show();
        // Applied after show() to the dialog that show() returned.
        MLDialogUtils.setDialogTitleColor(dialog, getResources().getColor(R.color.biz_font_blue));

    }

    @OnClick(R.id.ll_title)
    private void selectTitle(final View v){
        homeSelectAdapter.setData(titleList);
        PopListView lv = new PopListView(getActivity(), homeSelectAdapter, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                title.setText(titleList.get(position));
                majorId = (position + 1) + "";
                MLLoginData mlLoginData = MLAppDiskCache.getUser();
                if (mlLoginData != null) {
                    mlLoginData.majorId = majorId;
                    MLAppDiskCache.setUser(mlLoginData);
                }
                initBizData();
                initSlider();
            }
        }, mainXiao);
        lv.showAsDropDown(v);

        Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.anim_house);
        // Fill-after keeps the arrow icon at the animation's end state; the same icon is also
        // passed to PopListView.
        animation.setFillAfter(true);
        mainXiao.startAnimation(animation);
    }

    private void initView(LayoutInflater inflater) {
        // Injection must run before initView(), which sets adapters and listeners on the injected
        // widgets.
        view = inflater.inflate(R.layout.frag_biz_main, null);
        ViewUtils.inject(this, view);

        initView();

        homeSelectAdapter = new HomeSelectAdapter(getActivity(), R.layout.widget_pop_lv_item);
        // Created after initView() so mListBroad already has its adapter.
        mTimeTask = new MLTimeTaskScroll(getContext(), mListBroad);
    }

    private void initKind() {
        Map<String, String> map = new HashMap<>();

        MLHttpRequestMessage message = new MLHttpRequestMessage(
                MLHttpType.RequestType.BIZKIND,
                map,
                MLBizKindData.class,
                MLBizService.getInstance());

        ((BaseFrag) this).loadData(getActivity(), message, new IHttpResultSuccess() {
            @Override
            public void success(MLHttpType.RequestType requestType, Object data) {
                // Kept in a field because the grid click handler looks up the tapped kind in
                // mlBizKinds.major.
                mlBizKinds = (MLBizKindData) data;
                mAdapterCatalog.setData(mlBizKinds.major);
            }
        });
    }

    private void initView() {
        //广播
        mAdapterBroad = new MLBizBroadAdapter(getContext(), R.layout.item_biz_broad);
        mListBroad.setAdapter(mAdapterBroad);
        mListBroad.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                int i = position;
                // Position 0 is used as is; other positions are taken modulo the adapter list
                // size, e.g. size 3 and position 4 give index 1 into mLBroadData.
                if (i != 0) {
                    i = position % mAdapterBroad.getList().size();
                }
                startAct(MLBizMainFrag.this, MLBroadAty.class, mLBroadData.get(i).id);
            }
        });
        //分类item
        mAdapterCatalog = new MLBizCatalogAdapter(getContext(), R.layout.item_biz_catalogkind);
        mGridCatalog.setAdapter(mAdapterCatalog);
        mGridCatalog.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Routing goes by the kind's name: "二手车" opens the used-car screen, "二手件" the
                // advantages screen, any other the category screen; each gets the kind object.
                if (MLStrUtil.compare(mlBizKinds.major.get(position).name, "二手车")) {
                    startAct(getFragment(), MLCarMainAty.class, mlBizKinds.major.get(position));
                } else if (MLStrUtil.compare(mlBizKinds.major.get(position).name, "二手件")) {
                    startAct(MLBizMainFrag.this, MLAdvantagesMainAty.class, mlBizKinds.major.get(position));
                } else {
                    startAct(getFragment(), MLBizcategoryAty.class, mlBizKinds.major.get(position));
                }


            }
        });
        //商家列表
        mAdapterBiz = new MLBizListAdapter(getContext(), R.layout.item_biz_list);
        mListBiz.setAdapter(mAdapterBiz);
        mListBiz.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                startAct(MLBizMainFrag.this, MLBizDetailAty.class,datas.get(position).companyId);
            }
        });
        //初始化轮播图
        mSliderShow = BitmapFactory.decodeResource(getResources(), R.mipmap.fanye2);
        mSliderHide = BitmapFactory.decodeResource(getResources(), R.mipmap.fanye1);
        mSlider.setOnTouchListener(new AbSlidingPlayView.AbOnTouchListener() {
            @Override
            public void onTouch(MotionEvent event) {
                // Stops parent views from taking over touch events while the slider is touched, so
                // swipes stay with it.
                mSlider.requestDisallowInterceptTouchEvent(true);
            }
        });

        mSlider.setOnItemClickListener(new AbSlidingPlayView.AbOnItemClickListener() {
            @Override
            public void onClick(int position) {
                // Type "1" opens the business detail by companyId; any other type opens the web
                // page at contentPath.
                if (MLStrUtil.compare(mDataSlider.get(position).type, "1")) {
                    startAct(MLBizMainFrag.this, MLBizDetailAty.class, mDataSlider.get(position).companyId);
                } else {
                    startAct(MLBizMainFrag.this, MLWebViewBizDetailAty.class, mDataSlider.get(position).contentPath);
                }
            }
        });
        mSlider.setNavHorizontalGravity(Gravity.RIGHT);
        mSlider.setPageLineImage(mSliderShow, mSliderHide);


    }

    private void initBizData() {

        Map<String, String> map = new HashMap<>();
        // Requires a cached city; every caller checks getCityObj first.
        map.put("cityId", MLAppDiskCache.getCityObj().id);
        map.put("majorId", majorId);

        MLHttpRequestMessage message = new MLHttpRequestMessage(
                MLHttpType.RequestType.BIZINFORMATION,
                map,
                MLBizInformationData.class,
                MLBizService.getInstance());
        // Marks a list result, which matches the success callback's cast to a List.
        message.setResList(true);

        ((BaseFrag) this).loadData(getActivity(), message, new IHttpResultSuccess() {
            @Override
            public void success(MLHttpType.RequestType requestType, Object data) {
                datas = (List<MLBizInformationData>) data;
                mAdapterBiz.setData(datas);
            }
        });
    }

    private void initSlider() {
        Map<String, String> map = new HashMap<>();
        map.put("cityId", MLAppDiskCache.getCityObj().id);
        map.put("majorId", majorId);

        MLHttpRequestMessage message = new MLHttpRequestMessage(
                MLHttpType.RequestType.ADVERTISE,
                map,
                MLBizSliderData.class,
                MLBizSaleService.getInstance());
        message.setResList(true);

        loadData(getActivity(), message, new IHttpResultSuccess() {
            @Override
            public void success(MLHttpType.RequestType requestType, Object data) {
                mDataSlider = (List<MLBizSliderData>) data;

                // Old pages are removed first, then one ImageView is added per item in list order,
                // keeping page positions aligned with mDataSlider.
                mSlider.removeAllViews();
                for (int i = 0; i < mDataSlider.size(); i++) {
                    ImageView imageSlider = getImageView();
                    mSlider.addView(imageSlider);
                    // Each image path is appended to a fixed base address.
                    String urlImg = "http://files.example:81/" + mDataSlider.get(i).image;
                    imageSlider.setTag(urlImg);
                    // The view is tagged with its URL before the cache lookup; when get returns
                    // false the image is cleared, since resource id 0 sets no drawable.
                    if (!APP.IMAGE_CACHE.get(urlImg, imageSlider)) {
                        imageSlider.setImageResource(0);
                    }
                }

                // Stopping then starting restarts autoplay over the new pages.
                mSlider.stopPlay();
                mSlider.startPlay();
            }
        });
    }

    private void initBroadData() {
        Map<String, String> map = new HashMap<>();
        map.put("cityId", MLAppDiskCache.getCityObj().id);

        MLHttpRequestMessage message = new MLHttpRequestMessage(
                MLHttpType.RequestType.BIZ_BROAD,
                map,
                MLBroadData.class,
                MLBizService.getInstance());
        message.setResList(true);


        loadData(getActivity(), message, new IHttpResultSuccess() {
            @Override
            public void success(MLHttpType.RequestType requestType, Object data) {
                mLBroadData = (List<MLBroadData>) data;

                MLBroadData mlBroadData = new MLBroadData();
                mlBroadData.content = "暂无公告";
                mlBroadData.title = "暂无公告";
                mlBroadData.id = "1";

                // The placeholder keeps one row visible with the text "暂无公告" and id "1", so a tap
                // on position 0 still finds an item.
                if (mLBroadData.size() == 0) mLBroadData.add(mlBroadData);

                mAdapterBroad.setData(mLBroadData);
                // The scroller is restarted only when there is more than one notice to cycle
                // through.
                if (mLBroadData.size() > 1 && mTimeTask != null) {
                    mTimeTask.stop();
                    mTimeTask.star();
                }
            }
        });
    }

    /**
     * 审核商家
     */
    private void reviewRemind(final String content) {
        //开启信息动画
        Animation anim = AnimationUtils.loadAnimation(this.getContext(), R.anim.biz_notification);
        // The bar is shown as the animation starts, and the text is filled in only when the
        // animation ends.
        mLlNotification.startAnimation(anim);
        mLlNotification.setVisibility(View.VISIBLE);
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mTvNotification.setText(content);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * 检查用戶保險
     */
    private void checkUserInsurance() {

        Map<String, String> map = new HashMap<String, String>();
        // Needs both a cached user and a cached city; a missing one throws here before any request
        // is sent.
        map.put("userId", MLAppDiskCache.getUser().userId);
        map.put("cityId", MLAppDiskCache.getCityObj().id);

        MLHttpRequestMessage message = new MLHttpRequestMessage(
                MLHttpType.RequestType.CHECK_USER_INSURANCE,
                map,
                MLCheckUserInsuranceData.class,
                MLBizService.getInstance());

        loadData(getActivity(), message, new IHttpResultSuccess() {
            @Override
            public void success(MLHttpType.RequestType requestType, final Object data) {
                final MLCheckUserInsuranceData res = (MLCheckUserInsuranceData) data;

                // "0" means not insured: the dialog's button calls the returned telephone number;
                // any other value opens the returned url in the web view.
                if (res.isInsurance.equals("0")) {
                    MLDialogUtils.getDialog(getActivity(), "提示", "请联系客服开通保险业务", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            MLToolUtil.call(getActivity(), res.telephone);
                        }
                    }, null, null);
                } else {
                    //用户已参保
                    startAct(getFragment(), X5WebViewActivity.class, res.url);
                }
            }
        });
    }

    @OnClick(R.id.biz_ll_sign)
    public void signOnClick(View v) {
        checkUserInsurance();
    }

    @OnClick(R.id.biz_ll_search)
    public void serchOnClick(View v) {
        startAct(this, MLBizSearchAty.class);
    }

    @OnClick(R.id.titlebar_ll_left)
    public void cityOnClick(View v) {
        // Request code 1 is the one onActivityResult matches for the city result.
        startAct(this, MLBizCityAty.class, null, 1);
    }


    @OnClick({R.id.shop_ll_point})
    public void shopPointOnClick(View v) {
        startAct(this, MLIntegralListAty.class);
    }

    public void eventMainThread(MLEventBusModel data) {
        switch (data.type) {
            case 12://审核商户
                // Removing the sticky event stops the next resume, which re-registers sticky, from
                // showing the same notice again.
                EventBus.getDefault().removeStickyEvent(data);
                // For type 12 the first element of obj is taken as an MLRemindData, and its title
                // is shown in the notification bar.
                MLRemindData json = (MLRemindData) data.obj[0];
                reviewRemind(json.title);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only request code 1 with result code 1 is handled, and only the city label is updated
        // here; the data fetches run from cached values in onResume.
        if (requestCode == 1 && resultCode == 1) {//城市切换
            String content = data.getStringExtra("city");
            mcity.setText(content);
        }
    }

    public ImageView getImageView() {
        ImageView imageView = new ImageView(getActivity());
        // -1, -1 is MATCH_PARENT for width and height, so each page fills the slider and is
        // centre-cropped.
        imageView.setLayoutParams(new RelativeLayout.LayoutParams(-1, -1));
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return imageView;
    }


}
