/*
 * Shows one merchant's detail page: an image slider, contact numbers, a rating, a red-packet
 * offer, a preview of reviews and photos, and a favourite toggle. The company id arrives with the
 * launching intent and keys every request. onCreate wires the views and adapters and requests
 * reviews and pictures once, while onResume reloads the detail record on every return to the
 * screen. The loaded record is kept in datas, phoneList and list, which the click handlers for
 * calling, chatting, sharing, buying and opening the gallery read later. The grade request starts
 * only after the detail arrives, because it needs the merchant's userId.
 */
package com.pridavex.biz;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.bc.base.APP;
import cn.bc.base.BaseAct;
import cn.bc.http.IHttpResultSuccess;
import cn.bc.http.MLHttpRequestMessage;
import cn.bc.http.MLHttpType;
import cn.bc.utils.MLAppDiskCache;
import cn.ml.base.utils.MLStrUtil;
import cn.ml.base.widget.photoGallery.MLPhotoGalleryPop;
import cn.ml.base.widget.sample.MLNoScrollListView;
import cn.ml.base.widget.sample.MLScrollGridView;
import cn.ml.base.widget.sample.MLStar;
import cn.ml.base.widget.slider1.AbSlidingPlayView;

import com.pridavex.adapter.MLBizMorePictureAdapter;
import com.pridavex.adapter.MLDiscussAdapter;
import com.pridavex.model.MLBizDetailData;
import com.pridavex.model.MLBizPictureData;
import com.pridavex.model.MLDissCussData;
import com.pridavex.service.MLBizService;
import com.pridavex.service.MLMeService;
import com.pridavex.utils.MLPhoneUtil;
import com.pridavex.utils.MLShareUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.jalviren.R;

import huanxin.chat.ChatActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 商户详情界面
 */
public class MLBizDetailAty extends BaseAct {

    /**
     * Horizontal image slider; its pages are rebuilt from companyImages each time the detail
     * loads.
     */
    @ViewInject(R.id.bizdetail_iv_ico)
    private AbSlidingPlayView mSlider;
    /**
     * Page-indicator bitmaps for the current and the other pages, passed together to
     * setPageLineImage.
     */
    private Bitmap mSliderShow;
    private Bitmap mSliderHide;
    /**
     * Stays empty when the intent carries no data, so requests then send an empty companyId.
     */
    private String companyId = "";
    @ViewInject(R.id.bizdetail_bottom_sixin)
    public RelativeLayout sixin;
    @ViewInject(R.id.bizdetail_bottom_share)
    public RelativeLayout share;
    @ViewInject(R.id.bizdetail_lv_dis)
    public MLNoScrollListView bizdetailv;
    @ViewInject(R.id.bizetail_iv_moredis)
    public ImageView moredis;
    @ViewInject(R.id.bizetail_iv_morepic)
    public ImageView morepic;
    @ViewInject(R.id.bizdetail_gv)
    public MLScrollGridView mlScrollGridView;
    @ViewInject(R.id.bizdetail_tv_buynow)
    public TextView buynow;
    @ViewInject(R.id.bizdetail_tv_phone)
    public TextView phone;
    @ViewInject(R.id.bizdetail_tv_disnum)
    public TextView disnum;
    @ViewInject(R.id.bizdetail_star)
    public MLStar star;
    @ViewInject(R.id.bizdetail_tv_man)
    public TextView man;
    @ViewInject(R.id.bizdetail_tv_jian)
    public TextView jian;
    @ViewInject(R.id.bizdetail_tv_money)
    public TextView money;
    @ViewInject(R.id.bizdetail_tv_chengjia)
    public TextView chengjia;
    @ViewInject(R.id.bizdetail_sideline)
    public TextView sideline;
    @ViewInject(R.id.bizdetail_content)
    public TextView content;
    @ViewInject(R.id.bizdetail_tv_company)
    public TextView company;
    @ViewInject(R.id.bizdetail_major)
    public TextView major;
    @ViewInject(R.id.bizdetail_tv_address)
    public TextView address;
    @ViewInject(R.id.yuan)
    public TextView myuan;
    private String companyPhones = "";
    private String servicePhone = "";
    /**
     * Null until the detail loads, which makes both call handlers do nothing before then; filled
     * by splitting companyPhones on commas.
     */
    public String[] phoneList;
    /**
     * Relative image paths from companyImages, read by getImageData when a slider page is tapped.
     */
    public List<String> list;
    @ViewInject(R.id.titlebar_tv_right)
    public TextView collect;
    private Drawable shoucang_pre;
    private Drawable shoucang;
    /**
     * Mirrors the favourite state shown by the title-bar icon; set from the server's isCollection
     * and flipped only after a successful toggle.
     */
    public boolean iscollect = false;
    @ViewInject(R.id.bizdetail_tv_num)
    public TextView num;
    @ViewInject(R.id.me_ll_level)
    public LinearLayout level;
    List<MLDissCussData> mlDissCussDatas;
    List<MLBizPictureData> mlBizPictureDatas;
    MLDiscussAdapter mlDiscussAdapter;
    MLBizMorePictureAdapter mlBizMorePictureAdapter;
    /**
     * Starts as an empty record so the chat, share and buy handlers have an object to read before
     * the first detail response arrives.
     */
    MLBizDetailData datas = new MLBizDetailData();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_bizdetail);
        ViewUtils.inject(this);
        if (getIntentData()!=null){
        companyId = (String)getIntentData();

        }
        // Bounds are set by hand because setCompoundDrawables draws with the bounds already on the
        // drawable, and a drawable without bounds would not show.
        shoucang_pre = getResources().getDrawable(R.mipmap.shoucang_pre);
        shoucang = getResources().getDrawable(R.mipmap.shoucang);
        shoucang_pre.setBounds(0, 0, shoucang_pre.getMinimumWidth(), shoucang_pre.getMinimumHeight());
        shoucang.setBounds(0, 0, shoucang.getMinimumWidth(), shoucang.getMinimumHeight());

        // The adapters must exist before the review and picture callbacks hand them data, so
        // initList runs first.
        initList();
        initDiscuss();
        initPicture();

        mSliderShow = BitmapFactory.decodeResource(this.getResources(), R.mipmap.fanye2);
        mSliderHide = BitmapFactory.decodeResource(this.getResources(), R.mipmap.fanye1);

        mSlider.setOnTouchListener(new AbSlidingPlayView.AbOnTouchListener() {
            @Override
            public void onTouch(MotionEvent ev) {
                // Keeps an enclosing parent from taking over the touch stream while the slider is
                // being swiped.
                mSlider.requestDisallowInterceptTouchEvent(true);
            }
        });
        mSlider.setOnItemClickListener(new AbSlidingPlayView.AbOnItemClickListener() {
            @Override
            public void onClick(int i) {
                // The tapped page index i opens the gallery at the same position, because
                // getImageData keeps the order of list.
                MLPhotoGalleryPop pop = new MLPhotoGalleryPop(MLBizDetailAty.this, getImageData(), i);
                pop.showAtLocation(((ViewGroup) findViewById(android.R.id.content)).getChildAt(0), Gravity.CENTER, 0, 0);
            }
        });
        mSlider.setNavHorizontalGravity(Gravity.RIGHT);
        mSlider.setPageLineImage(mSliderShow, mSliderHide);
    }

    /*
    每次回到界面时重新加载商户详情
     */
    @Override
    protected void onResume() {
        // Reviews and pictures are not refreshed here; only the detail record and its grade icons
        // are.
        initBizDetail();
        super.onResume();
    }

    /**
     * Turns each relative path in list into a full URL on the file host, keeping the same order
     * and count as the slider pages.
     */
    private List<String> getImageData() {
        List<String> listimage = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            listimage.add("http://files.example:81/" + list.get(i));
        }
        return listimage;
    }

    /**
     * Draws the merchant grade as icons in base 4: each level-4 icon is worth 64, level 3 is 16,
     * level 2 is 4 and level 1 is 1. For grade 21: 21/64 is 0, 21/16 gives one level-3 icon and
     * leaves 5, 5/4 gives one level-2 icon and leaves 1, then one level-1 icon follows. Old icons
     * are removed first so a reload does not stack them.
     */
    private void initgrade() {
        level.removeAllViews();
        Map<String, String> map = new HashMap<>();
        map.put("userId", datas.userId);
        MLHttpRequestMessage message = new MLHttpRequestMessage(MLHttpType.RequestType.GRADE, map, String.class, MLMeService.getInstance());
        loadData(this, R.string.cm_load_message, message, new IHttpResultSuccess() {
            @Override
            public void success(MLHttpType.RequestType requestType, Object o) {
                String datalevel = (String) o;
                // The server's grade string must parse as an integer; a non-numeric value makes
                // Integer.valueOf throw.
                int grade = Integer.valueOf(datalevel);
                if (grade / 64 > 0) {
                    addView(grade / 64, R.mipmap.dengji4);
                    grade = grade % 64;
                }
                if (grade / 16 > 0) {
                    addView(grade / 16, R.mipmap.dengji3);
                    grade = grade % 16;
                }
                if (grade / 4 > 0) {
                    addView(grade / 4, R.mipmap.dengji2);
                    grade = grade % 4;
                }
                // Always true here, and with a remainder of 0 addView loops zero times and adds
                // nothing.
                if (grade >= 0) {
                    addView(grade, R.mipmap.dengji1);
                }

            }
        });
    }

    /**
     * Adds size icons of one kind, but the row holds at most three icons plus one ellipsis. The
     * first three icons are added while the child count is below 3. After that, the next call sees
     * an icon as the last child and appends the "...", and any further calls add nothing because
     * the last child is then a TextView. For grade 85 (one level-4, one level-3, one level-2, one
     * level-1 icon), the fourth icon becomes the ellipsis.
     */
    private void addView(int size, int res) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER_VERTICAL;
        for (int i = 0; i < size; i++) {
            ImageView image1 = new ImageView(this);
            image1.setImageResource(res);
            if (level.getChildCount() > 2 && level.getChildAt(level.getChildCount() - 1) instanceof ImageView) {
                TextView tv = new TextView(this);
                tv.setTextColor(Color.parseColor("#FF7F00"));
                tv.setText("...");
                level.addView(tv,params);

            } else if (level.getChildCount() < 3) {
                level.addView(image1,params);
            }

        }
    }

    /**
     * Does nothing until the detail has loaded. It passes the service phone plus the first one or
     * two company numbers to the dialer helper, then records this company id in the disk cache.
     * CallOnClick below follows the same steps.
     */
    @OnClick(R.id.bizdetail_tv_callphone)
    public void phoneOnClick(View v) {
        if (phoneList == null) {
            return;
        }
        // A comma-free companyPhones still yields one element, so phoneList[0] exists whenever
        // phoneList is set.
        if (phoneList.length >= 2) {
            MLPhoneUtil.phone(this, servicePhone, phoneList[0], phoneList[1]);

        } else {
            MLPhoneUtil.phone(this, servicePhone, phoneList[0]);
        }
        MLAppDiskCache.setPhone(companyId);
    }

    /*
                设置拨打电话
         */
    @OnClick(R.id.bizdetail_tv_call)
    public void CallOnClick(View v) {
        if (phoneList != null) {
            if (phoneList.length >= 2) {
                MLPhoneUtil.phone(this, servicePhone, phoneList[0], phoneList[1]);

            } else {
                MLPhoneUtil.phone(this, servicePhone, phoneList[0]);
            }
            MLAppDiskCache.setPhone(companyId);
        }
    }

    /*
    设置评论列表和图片列表(gridview)
     */
    private void initList() {
        // The review list and the picture grid each get an adapter that starts with no data, and
        // the initDiscuss and initPicture callbacks fill them later.
        mlDiscussAdapter = new MLDiscussAdapter(this, R.layout.item_discuss);
        bizdetailv.setAdapter(mlDiscussAdapter);
        mlBizMorePictureAdapter = new MLBizMorePictureAdapter(this, R.layout.item_biz_pic);
        mlScrollGridView.setAdapter(mlBizMorePictureAdapter);
        mlScrollGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Grid positions match getPicData indexes because the grid shows the first up to
                // three entries of mlBizPictureDatas in the same order.
                MLPhotoGalleryPop pop = new MLPhotoGalleryPop(MLBizDetailAty.this, getPicData(), i);
                pop.showAtLocation(((ViewGroup) findViewById(android.R.id.content)).getChildAt(0), Gravity.CENTER, 0, 0);

            }
        });
    }

    /**
     * Builds one URL per picture record from the first element of its pic list, with quotes and
     * square brackets stripped first, so a value like ["a.jpg"] becomes a.jpg on the file host.
     */
    private List<String> getPicData() {
        List<String> listimage = new ArrayList<>();
        for (int i = 0; i < mlBizPictureDatas.size(); i++) {
            listimage.add("http://files.example:81/"+mlBizPictureDatas.get(i).pic.get(0).replace("\"","").replace("[","").replace("]",""));
        }
        return listimage;
    }

    @OnClick(R.id.bizdetail_tv_discuss)
    public void moredis(View v) {
        startAct(MLBizDetailAty.this,MLCommentListAty.class,companyId);
    }
    @OnClick(R.id.bizdetail_bottom_sixin)
    public void sixin(View v){
        // The chat screen receives the merchant's chat account, name and head picture from the
        // loaded detail record.
        Intent intent = new Intent(this, ChatActivity.class);
        intent.putExtra("userId",datas.hxUser);
        intent.putExtra("name",datas.companyName);
        intent.putExtra("headpic",datas.companyPicture);
        startActivity(intent);
    }
    /**
     * Joins the items with the separator and leaves none at the end, so ["a","b"] with ',' gives
     * "a,b" and an empty list gives "".
     */
    public String listToString(List list, char separator) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < list.size(); i++) {
            sb.append(list.get(i));
            if (i < list.size() - 1) {
                sb.append(separator);
            }
        }
        return sb.toString();
    }

    @OnClick(R.id.bizdetail_tv_morepic)
    public void morepic(View v) {
        startAct(MLBizDetailAty.this,MLMorePicListAty.class,companyId);
    }

    @OnClick(R.id.titlebar_ll_back)
    private void leftOnclick(View v) {
        finish();
    }
    /*
    立即购买
     */
    @OnClick(R.id.bizdetail_tv_buynow)
    public void payNow(View v) {
            // Hands the whole loaded detail record to the payment screen.
            startAct(this, MLBizPayAty.class, datas);
    }

    //点击收藏
    @OnClick(R.id.titlebar_tv_right)
    public void collectOnClick(View v) {
        initCollect();
    }

    @OnClick(R.id.bizdetail_bottom_share)
    public void shareOnClick(View v){
        // The share link is shareUrl with the merchant id appended directly.
        MLShareUtils.showShare(this,null,datas.companyName,datas.companyAddress,datas.shareUrl+datas.id);
    }

    /**
     * Sends one toggle request for the current company. Only the exact string "true" counts as
     * success, and only then does iscollect flip and the icon change. On any other reply, the icon
     * is redrawn to match the unchanged iscollect.
     */
    private void initCollect() {
        Map<String, String> map = new HashMap<>();
        map.put("CompanyId", companyId);
        MLHttpRequestMessage message = new MLHttpRequestMessage(MLHttpType.RequestType.BIZCOLLECT, map, String.class, MLBizService.getInstance());
        loadData(this, R.string.cm_load_message, message, new IHttpResultSuccess() {
            @Override
            public void success(MLHttpType.RequestType requestType, Object o) {
                String result = (String) o;
                if (MLStrUtil.compare("true", result)) {
                    showMessage(MLBizDetailAty.this, "操作成功");
                    if (iscollect){
                        iscollect = false;
                        // Index 0 keeps the existing left drawable, and the favourite icon goes in
                        // the top slot.
                        collect.setCompoundDrawables(collect.getCompoundDrawables()[0],shoucang,null,null);

                    }else{
                        iscollect = true;
                        collect.setCompoundDrawables(collect.getCompoundDrawables()[0],shoucang_pre,null,null);

                    }

                } else {
                    showMessage(MLBizDetailAty.this, "操作失败");
                    collect.setCompoundDrawables(collect.getCompoundDrawables()[0],iscollect ? shoucang_pre : shoucang,null,null);
                }
            }
        });
    }

    /**
     * Fetches the detail record and fills the page from it. The number shown is servicePhone, or
     * companyPhones when that is empty. A satisfaction value that does not parse as an integer
     * gives zero stars. The record also refreshes the call numbers, the favourite icon and the
     * slider pages.
     */
    private void initBizDetail() {
        Map<String, String> map = new HashMap<>();
        map.put("companyId", companyId);
        MLHttpRequestMessage message = new MLHttpRequestMessage(MLHttpType.RequestType.BIZDETAIL, map, MLBizDetailData.class, MLBizService.getInstance());
        loadData(this, R.string.cm_load_message, message, new IHttpResultSuccess() {
            @Override
            public void success(MLHttpType.RequestType requestType, Object o) {
                datas = (MLBizDetailData) o;
                // Started from here because the grade request needs datas.userId from this
                // response.
                initgrade();
                company.setText(datas.companyName);
                major.setText(datas.marjorName);
                if(MLStrUtil.isEmpty(datas.servicePhone)){
                    phone.setText(datas.companyPhones);

                }else{
                    phone.setText(datas.servicePhone);
                }
                try {
                    star.setStarCount(Integer.parseInt(datas.satisfaction));
                }catch (Exception e){
                    star.setStarCount(0);
                }
                companyPhones = datas.companyPhones;
                phoneList = datas.companyPhones.split(",");
                servicePhone = datas.servicePhone;
                num.setText("(拨打次数:"+datas.phoneCount+")");
                // The offer views appear only when redCount is positive and at least one of
                // redMoney or redNorm is positive; for example counts 2, 100, 0 show them. Each of
                // the three values must parse as a number.
                if (Double.valueOf(datas.redCount) > 0 && (Double.valueOf(datas.redMoney) > 0  || Double.valueOf(datas.redNorm) > 0)){
                    man.setVisibility(View.VISIBLE);
                    jian.setVisibility(View.VISIBLE);
                    money.setVisibility(View.VISIBLE);
                    myuan.setVisibility(View.VISIBLE);
                    man.setText(Html.fromHtml(String.format("满<font color=\"#DD6014\">%s</font>",
                            datas.redMoney)));
                    jian.setText(Html.fromHtml(String.format("减<font color=\"#DD6014\">%s</font>",
                            datas.redNorm)));
                }
                chengjia.setText(Html.fromHtml(String.format("成交笔数<font color=\"#56CCE5\">%s</font>",
                        datas.successCount)));
                sideline.setText(datas.sideline);
                content.setText(datas.declaration);
                address.setText(datas.companyAddress);
                // Only the value "1" switches the icon to the favourite state; any other value
                // leaves iscollect and the icon as they were.
                if (MLStrUtil.compare(datas.isCollection,"1")){
                    iscollect = true;
                    collect.setCompoundDrawables(collect.getCompoundDrawables()[0],shoucang_pre,null,null);
                }

                // Quotes and brackets are stripped before splitting on commas, so
                // ["a.jpg","b.jpg"] yields a.jpg and b.jpg.
                String []arr = datas.companyImages.replace("\"","").replace("[","").replace("]","").split(",");
                list = Arrays.asList(arr);
                // Old pages are cleared so that a reload on resume replaces the slider pages
                // instead of adding to them.
                mSlider.removeAllViews();
                for (int i = 0; i < list.size(); i++) {
                    ImageView image = getImageView();
                    mSlider.addView(image);
                    final String imgUrl = "http://files.example:81/" + list.get(i);
                    // The tag is set before the cache lookup, so the view carries its URL when the
                    // lookup runs. When get returns false, the view's image is cleared.
                    image.setTag(imgUrl);
                    if (!APP.IMAGE_CACHE.get(imgUrl, image)) {
                        image.setImageResource(0);
                    }
                }
                // Stopping and then starting restarts auto-play over the newly added pages.
                mSlider.stopPlay();
                mSlider.startPlay();
            }
        });
    }

    /*
    商户评论
     */
    private void initDiscuss() {
        // Requests only the first page of up to 20 reviews, so the count in disnum reflects this
        // page at most.
        Map<String, String> map = new HashMap<>();
        map.put("companyId", companyId);
        map.put("nowPage", "1");
        map.put("pageSize", "20");
        MLHttpRequestMessage message = new MLHttpRequestMessage(MLHttpType.RequestType.DISCUSS, map, MLDissCussData.class, MLBizService.getInstance());
        message.setResList(true);
        loadData(this, R.string.cm_load_message, message, new IHttpResultSuccess() {
            @Override
            public void success(MLHttpType.RequestType requestType, Object o) {
                mlDissCussDatas = (List<MLDissCussData>) o;
                if (mlDissCussDatas.size() != 0) {
                    disnum.setText("(" + mlDissCussDatas.size() + "条)");
                } else {
                    disnum.setText("(0 条)");
                }
                // Shows only the first two reviews and keeps the more-reviews arrow when there are
                // more; for 5 reviews the label reads (5条) and two rows appear. With two or fewer,
                // the arrow is hidden.
                if (mlDissCussDatas.size() > 2) {
                    mlDiscussAdapter.setData(mlDissCussDatas.subList(0, 2));
                } else {
                    moredis.setVisibility(View.GONE);
                    mlDiscussAdapter.setData(mlDissCussDatas);
                }
            }
        });
    }

    /*
  商户图片
   */
    private void initPicture() {
        // Like initDiscuss, this fetches one page of 20, with isDefault set to "0" in the request.
        Map<String, String> map = new HashMap<>();
        map.put("companyId", companyId);
        map.put("nowPage", "1");
        map.put("pageSize", "20");
        map.put("isDefault","0");
        MLHttpRequestMessage message = new MLHttpRequestMessage(MLHttpType.RequestType.BIZPICTURE, map, MLBizPictureData.class, MLBizService.getInstance());
        message.setResList(true);
        loadData(this, R.string.cm_load_message, message, new IHttpResultSuccess() {
            @Override
            public void success(MLHttpType.RequestType requestType, Object o) {
                mlBizPictureDatas = (List<MLBizPictureData>) o;
                // The grid previews at most three pictures, and the more-pictures arrow is hidden
                // when three or fewer come back.
                if (mlBizPictureDatas.size()>3){
                    mlBizMorePictureAdapter.setData(mlBizPictureDatas.subList(0,3));
                }else{
                    morepic.setVisibility(View.GONE);
                    mlBizMorePictureAdapter.setData(mlBizPictureDatas);
                }
            }
        });
    }


    /**
     * Creates one slider page that fills its parent and scales the image to fit inside it, keeping
     * its proportions.
     */
    public ImageView getImageView() {
        ImageView image = new ImageView(this);
        image.setLayoutParams(new RelativeLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        return image;
    }
}
