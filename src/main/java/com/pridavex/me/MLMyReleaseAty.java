/*
 * Lists the cached user's own published items in three tabs chosen by the type field ("1", "2",
 * "3"), with pull-down refresh and pull-up paging over one ListView. The radio group, the header
 * and footer listeners, onResume and each successful delete set nowPage and mIsRefresh, then call
 * the load method for the current type. Each load callback either replaces or extends the list for
 * its tab, passes it to that tab's adapter, and keeps load-more on only while full pages arrive.
 * Taps open a detail screen and long presses confirm a delete, both indexing the list that matches
 * type.
 */
package com.pridavex.me;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RadioGroup;

import cn.bc.base.BaseAct;
import cn.bc.http.IHttpResultSuccess;
import cn.bc.http.MLHttpRequestMessage;
import cn.bc.http.MLHttpType;
import cn.bc.utils.MLAppDiskCache;
import cn.ml.base.utils.MLDialogUtils;
import cn.ml.base.utils.MLStrUtil;
import cn.ml.base.widget.pullview.AbPullToRefreshView;

import com.pridavex.adapter.MLAdvantagesAdapter;
import com.pridavex.adapter.MLMySecondCarAdapter2;
import com.pridavex.me.advantages.MLAdvantageDetailAty;
import com.pridavex.me.advantages.MLAdvantagesAddAty;
import com.pridavex.me.car.MLAccidentAddAty;
import com.pridavex.me.car.MLAccidentDetailAty;
import com.pridavex.model.MLAdvantagesData;
import com.pridavex.model.MLRelaseSecondCarData;
import com.pridavex.service.MLCarListService;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.jalviren.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的发布：事故车、二手车、优惠活动
 */
public class MLMyReleaseAty extends BaseAct {
    /**
     * Read inside each load callback when the response arrives, not when the request is sent: true
     * replaces the tab's list with the response, false appends to it.
     */
    private boolean mIsRefresh = true;
    @ViewInject(R.id.mysecondcar_lv)
    public ListView mySecondcarlv;

    @ViewInject(R.id.mysecondcar_rg)
    private RadioGroup mysecondcarrg;

    @ViewInject(R.id.mysecondcar_pullview)
    private AbPullToRefreshView mPullRefreshView;

    /**
     * Shared by tabs "1" and "2"; each tab switch clears it, so it only ever holds rows of the tab
     * last loaded.
     */
    List<MLRelaseSecondCarData> mlRelaseSecondCarData;

    MLMySecondCarAdapter2 mlMySecondCarAdapter;

    /**
     * Adapter for tab "1"; mlMySecondCarAdapter serves tab "2", though both use the same item
     * layout.
     */
    MLMySecondCarAdapter2 mlMySecondCarAdapter1;

    MLAdvantagesAdapter mlAdvantagesAdapter;

    List<MLAdvantagesData> mlAdvantageDatas;

    /**
     * Only "1", "2" and "3" are acted on; every click, refresh, load-more and delete branch tests
     * this value.
     */
    private String type = "1";//判断是哪一个radiobutton选中

    /**
     * One-based page number sent with each list request; reset to 1 on every full reload and
     * raised by one per pull-up.
     */
    private int nowPage = 1;

    private String pageSize = "20";

    /**
     * Sent unchanged in the tab "1" and "2" queries; nothing in this class assigns it again.
     */
    private String key = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must follow setContentView so the annotated views exist; initList and
        // initPullRefresh then need those injected fields.
        setContentView(R.layout.aty_mysecondcar_list);
        ViewUtils.inject(this);
        initList();
        initPullRefresh();
        initAccidentCar();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Returning from an add or detail screen reloads the current tab from page 1, so new or
        // removed items appear.
        mIsRefresh = true;
        nowPage = 1;
        if (MLStrUtil.compare(type, "1")) {
            initAccidentCar();
        }
        if (MLStrUtil.compare(type, "2")) {
            iniSecondCar();
        }
        if (MLStrUtil.compare(type, "3")) {
            iniSecondJian();
        }
    }

    private void initList() {
        mlMySecondCarAdapter = new MLMySecondCarAdapter2(this, R.layout.item_secondcar2);
        mlMySecondCarAdapter1 = new MLMySecondCarAdapter2(this, R.layout.item_secondcar2);
        mlAdvantagesAdapter = new MLAdvantagesAdapter(this, R.layout.item_advantage);
        // Tab "1" is the default type, so its adapter is attached first.
        mySecondcarlv.setAdapter(mlMySecondCarAdapter1);
        mySecondcarlv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (MLStrUtil.compare(type, "1")) {
                    // Tabs "1" and "2" open the same detail screen and differ only in the car
                    // state stored before it starts; tab "3" reads mlAdvantageDatas instead.
                    MLAppDiskCache.setCarState("1");
                    startAct(MLMyReleaseAty.this, MLAccidentDetailAty.class, mlRelaseSecondCarData.get(position).id);
                }
                if (MLStrUtil.compare(type, "2")) {
                    MLAppDiskCache.setCarState("2");
                    startAct(MLMyReleaseAty.this, MLAccidentDetailAty.class, mlRelaseSecondCarData.get(position).id);
                }
                if (MLStrUtil.compare(type, "3")) {
                    MLAppDiskCache.setCarState("2");
                    startAct(MLMyReleaseAty.this, MLAdvantageDetailAty.class, mlAdvantageDatas.get(position).id);
                }

            }
        });
        mySecondcarlv.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // The position is captured here and only used when the user confirms, to pick the
                // id from the list matching the current type.
                AlertDialog builder = MLDialogUtils.getAlertDialog(MLMyReleaseAty.this)
                        .setTitle("提示").setMessage("确定删除吗？")
                        .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (MLStrUtil.compare(type, "3")) {
                                    initDelJian(mlAdvantageDatas.get(position).id);
                                } else if (MLStrUtil.compare(type, "2")) {
                                    initDel(mlRelaseSecondCarData.get(position).id);
                                } else {
                                    initAccidentDel(mlRelaseSecondCarData.get(position).id);
                                }
                            }
                        }).setNegativeButton("取消", null).show();
                MLDialogUtils.setDialogTitleColor(builder, getResources().getColor(R.color.biz_font_blue));
                // Returning true consumes the long press so the item click listener does not also
                // fire.
                return true;
            }
        });
        mysecondcarrg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // A tab switch always starts over at page 1 in replace mode, so the new tab's
                // first page is not appended to old rows.
                mIsRefresh = true;
                nowPage = 1;
                if (checkedId == R.id.mysecondcar_rb_tab1) {
                    type = "1";
                    if (mlRelaseSecondCarData != null) {
                        mlRelaseSecondCarData.clear();
                    }
                    mlMySecondCarAdapter1.notifyDataSetChanged();
                    initAccidentCar();
                    mySecondcarlv.setAdapter(mlMySecondCarAdapter1);

                } else if (checkedId == R.id.mysecondcar_rb_tab2) {
                    type = "2";
                    if (mlRelaseSecondCarData != null) {
                        mlRelaseSecondCarData.clear();
                    }
                    mlMySecondCarAdapter.notifyDataSetChanged();
                    iniSecondCar();
                    mySecondcarlv.setAdapter(mlMySecondCarAdapter);
                } else {
                    // This branch clears the car list too, while mlAdvantageDatas keeps its old
                    // rows until the response replaces them.
                    type = "3";
                    if (mlRelaseSecondCarData != null) {
                        mlRelaseSecondCarData.clear();
                    }
                    iniSecondJian();
                    mySecondcarlv.setAdapter(mlAdvantagesAdapter);
                }
            }
        });
    }

    /**
     * Header pull reloads page 1; footer pull requests the next page for the current type.
     */
    private void initPullRefresh() {

        mPullRefreshView.setOnHeaderRefreshListener(new AbPullToRefreshView.OnHeaderRefreshListener() {
            @Override
            public void onHeaderRefresh(AbPullToRefreshView view) {
                mIsRefresh = true;
                nowPage = 1;
                if (MLStrUtil.compare(type, "1")) {
                    initAccidentCar();
                }
                if (MLStrUtil.compare(type, "2")) {
                    iniSecondCar();
                }
                if (MLStrUtil.compare(type, "3")) {
                    iniSecondJian();
                }
            }
        });
        //设置上拉加载
        mPullRefreshView.setOnFooterLoadListener(new AbPullToRefreshView.OnFooterLoadListener() {
            @Override
            public void onFooterLoad(AbPullToRefreshView view) {
                mIsRefresh = false;
                // Picks the list that the current tab is showing, so the size check matches the
                // rows on screen.
                List<?> currentData = MLStrUtil.compare(type, "3") ? mlAdvantageDatas : mlRelaseSecondCarData;
                // Paging only continues when the list holds at least two rows: with 1 row size is
                // 0 and no request is sent, with 20 rows size is 19 and nowPage goes from 1 to 2.
                int size = currentData == null ? 0 : currentData.size() - 1;
                if (size > 0) {
                    try {
                        nowPage = nowPage + 1;
                    } catch (Exception e) {
                        nowPage = 1;
                    }
                    if (MLStrUtil.compare(type, "1")) {
                        initAccidentCar();
                    }
                    if (MLStrUtil.compare(type, "2")) {
                        iniSecondCar();
                    }
                    if (MLStrUtil.compare(type, "3")) {
                        iniSecondJian();
                    }

                }
            }
        });

    }

    /**
     * Deletes one accident entry by id for the cached user; the server answers the string "true"
     * on success, and only then is tab "1" reloaded from page 1.
     */
    public void initAccidentDel(String id) {
        Map<String, String> map = new HashMap<>();
        map.put("userId", MLAppDiskCache.getUser().userId);
        map.put("id", id);
        MLHttpRequestMessage message = new MLHttpRequestMessage(MLHttpType.RequestType.MEDELACCIDENT,
                map, String.class, MLCarListService.getInstance());
        loadData(this, message, new IHttpResultSuccess() {
            @Override
            public void success(MLHttpType.RequestType requestType, Object result) {
                // Any other answer leaves the list as it is, with no message shown.
                if (MLStrUtil.compare((String) result, "true")) {
                    showMessage(MLMyReleaseAty.this, "删除成功");
                    mIsRefresh = true;
                    nowPage = 1;
                    initAccidentCar();
                }
            }
        });
    }

    /**
     * Deletes one second-hand car for the cached user and, on a "true" answer, reloads tab "2"
     * from page 1.
     */
    public void initDel(String secondHandCarId) {
        Map<String, String> map = new HashMap<>();
        map.put("userId", MLAppDiskCache.getUser().userId);
        map.put("secondHandCarId", secondHandCarId);
        // The current page and page size go along with the delete request; the reload afterwards
        // still starts at page 1.
        map.put("nowPage", String.valueOf(nowPage));
        map.put("pageSize", pageSize);

        MLHttpRequestMessage message = new MLHttpRequestMessage(MLHttpType.RequestType.DELSECONDCAR,
                map, String.class, MLCarListService.getInstance());
        loadData(this, message, new IHttpResultSuccess() {
            @Override
            public void success(MLHttpType.RequestType requestType, Object result) {
                if (MLStrUtil.compare((String) result, "true")) {
                    showMessage(MLMyReleaseAty.this, "删除成功");
                    mIsRefresh = true;
                    nowPage = 1;
                    iniSecondCar();
                }
            }
        });
    }

    //删除优惠活动
    public void initDelJian(String id) {
        // Deletes one discount activity by id alone, with no user id, and on a "true" answer
        // reloads tab "3" from page 1.
        Map<String, String> map = new HashMap<>();
        map.put("id", id);
        map.put("isSecondHandFlag", "1");
        MLHttpRequestMessage message = new MLHttpRequestMessage(
                MLHttpType.RequestType.DELSECONDJIAN,
                map, String.class, MLCarListService.getInstance());
        // This overload also takes a string resource, unlike the other loadData calls in this
        // class.
        loadData(this, R.string.cm_load_message, message, new IHttpResultSuccess() {
            @Override
            public void success(MLHttpType.RequestType requestType, Object result) {
                if (MLStrUtil.compare((String) result, "true")) {
                    showMessage(MLMyReleaseAty.this, "删除成功");
                    mIsRefresh = true;
                    nowPage = 1;
                    iniSecondJian();
                }
            }
        });
    }

    /**
     * Loads one page of the user's accident entries for the cached city into the tab "1" adapter.
     */
    private void initAccidentCar() {
        Map<String, String> map = new HashMap<>();
        map.put("cityId", MLAppDiskCache.getCityObj().id);
        map.put("userId", MLAppDiskCache.getUser().userId);
        map.put("key", key);
        map.put("nowPage", String.valueOf(nowPage));
        map.put("pageSize", pageSize);
        MLHttpRequestMessage message = new MLHttpRequestMessage(MLHttpType.RequestType.MEACCIDENT, map, MLRelaseSecondCarData.class, MLCarListService.getInstance());
        // Asks for a list result, which the callback casts to List of MLRelaseSecondCarData.
        message.setResList(true);
        loadData(this, message, new IHttpResultSuccess() {
            @Override
            public void success(MLHttpType.RequestType requestType, Object result) {
                //判断是否下拉刷新
                if (mIsRefresh) {
                    mlRelaseSecondCarData = (List<MLRelaseSecondCarData>) result;
                    mPullRefreshView.onHeaderRefreshFinish();
                } else {
                    mPullRefreshView.onFooterLoadFinish();
                    // An append with no earlier list is dropped after stopping the footer spinner,
                    // so the adapter and load-more state stay unchanged.
                    if (mlRelaseSecondCarData == null) {
                        return;
                    }
                    mlRelaseSecondCarData.addAll((List<MLRelaseSecondCarData>) result);
                }
                //判断list是否为空
                if (mlRelaseSecondCarData != null) {
                    mlMySecondCarAdapter1.setData(mlRelaseSecondCarData);
                }
                //判断分页逻辑
                if (result != null && ((List<?>) result).size() < 20) {
                    // This compares the last page, not the whole accumulated list, with the 20
                    // that matches pageSize; both must change together. After pages of 20 and 5
                    // rows the 5-row page turns load-more off.
                    mPullRefreshView.setLoadMoreEnable(false);
                } else {
                    mPullRefreshView.setLoadMoreEnable(true);
                }
            }
        });
    }


    /**
     * Same request and callback pattern as initAccidentCar but for second-hand cars, feeding
     * mlMySecondCarAdapter for tab "2".
     */
    private void iniSecondCar() {
        Map<String, String> map = new HashMap<>();
        map.put("cityId", MLAppDiskCache.getCityObj().id);
        map.put("userId", MLAppDiskCache.getUser().userId);
        map.put("key", key);
        map.put("nowPage", String.valueOf(nowPage));
        map.put("pageSize", pageSize);
        MLHttpRequestMessage message = new MLHttpRequestMessage(MLHttpType.RequestType.MYRELASESECONDCAR, map, MLRelaseSecondCarData.class, MLCarListService.getInstance());
        message.setResList(true);
        loadData(this, message, new IHttpResultSuccess() {
            @Override
            public void success(MLHttpType.RequestType requestType, Object result) {
                //判断是否下拉刷新
                if (mIsRefresh) {
                    mlRelaseSecondCarData = (List<MLRelaseSecondCarData>) result;
                    mPullRefreshView.onHeaderRefreshFinish();
                } else {
                    mPullRefreshView.onFooterLoadFinish();
                    if (mlRelaseSecondCarData == null) {
                        return;
                    }
                    mlRelaseSecondCarData.addAll((List<MLRelaseSecondCarData>) result);
                }
                //判断list是否为空
                if (mlRelaseSecondCarData != null) {
                    mlMySecondCarAdapter.setData(mlRelaseSecondCarData);
                }
                //判断分页逻辑
                if (result != null && ((List<?>) result).size() < 20) {
                    // A page of fewer than 20 rows ends paging; a full page keeps load-more on, so
                    // an exact multiple of 20 costs one more pull that returns a short or empty
                    // page.
                    mPullRefreshView.setLoadMoreEnable(false);
                } else {
                    mPullRefreshView.setLoadMoreEnable(true);
                }
            }
        });
    }

    /**
     * Loads one page of discount activities marked by isSecondHandFlag "1" into mlAdvantageDatas
     * and the tab "3" adapter; unlike the car loads it sends no city, user or key.
     */
    private void iniSecondJian() {
        Map<String, String> map = new HashMap<>();
        map.put("isSecondHandFlag", "1");
        map.put("nowPage", String.valueOf(nowPage));
        map.put("pageSize", pageSize);
        MLHttpRequestMessage message = new MLHttpRequestMessage(MLHttpType.RequestType.SECONDHANDJIAN,
                map, MLAdvantagesData.class, MLCarListService.getInstance());
        message.setResList(true);
        loadData(this, message, new IHttpResultSuccess() {
            @Override
            public void success(MLHttpType.RequestType requestType, Object result) {
                //判断是否下拉刷新
                if (mIsRefresh) {
                    mlAdvantageDatas = (List<MLAdvantagesData>) result;
                    mPullRefreshView.onHeaderRefreshFinish();
                } else {
                    mPullRefreshView.onFooterLoadFinish();
                    if (mlAdvantageDatas == null) {
                        return;
                    }
                    mlAdvantageDatas.addAll((List<MLAdvantagesData>) result);
                }
                //判断list是否为空
                if (mlAdvantageDatas != null) {
                    mlAdvantagesAdapter.setData(mlAdvantageDatas);
                }
                //判断分页逻辑
                if (result != null && ((List<?>) result).size() < 20) {
                    // Same rule as the car tabs: fewer than 20 rows turns load-more off, a full
                    // page turns it back on.
                    mPullRefreshView.setLoadMoreEnable(false);
                } else {
                    mPullRefreshView.setLoadMoreEnable(true);
                }
            }
        });
    }

    /**
     * Opens the add screen for the current tab: tabs "1" and "2" share the accident add screen and
     * differ only in the stored car state, tab "3" opens the discount add screen.
     */
    @OnClick(R.id.management_right2)
    private void rightOnclick(View v) {//按当前类型添加发布

        if (MLStrUtil.compare(type, "1")) {
            MLAppDiskCache.setCarState("1");
            startAct(this, MLAccidentAddAty.class);
        }
        if (MLStrUtil.compare(type, "2")) {
            MLAppDiskCache.setCarState("2");
            startAct(this, MLAccidentAddAty.class);
        }
        if (MLStrUtil.compare(type, "3")) {
            MLAppDiskCache.setCarState("2");
            startAct(this, MLAdvantagesAddAty.class);
        }
    }

    /**
     * Back button closes this screen.
     */
    @OnClick(R.id.base_back2)
    private void leftOnclick(View v) {
        finish();
    }

}
