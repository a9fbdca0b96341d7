/*
 * Shows the user's shopping cart, loaded page by page through CARLIST, and totals the items the
 * user has selected. Selection lives in two places that are kept in step: each item's isChoose
 * flag and the mOrdersChoose list. Row clicks, the select-all box and every successful reload
 * update both, then call countPrice. Quantity changes arrive as MLCarListData events in addPlus,
 * which posts CHANGESHOPCAR. Delete and checkout act on mOrdersChoose. Each successful list load
 * clears the selection, so the total drops back to 0.00.
 */
package com.pridavex.shop;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import cn.bc.base.BaseAct;
import cn.bc.http.IHttpResultSuccess;
import cn.bc.http.MLHttpRequestMessage;
import cn.bc.http.MLHttpType;
import cn.bc.utils.MLAppDiskCache;
import cn.ml.base.utils.MLDialogUtils;
import cn.ml.base.utils.MLStrUtil;
import cn.ml.base.widget.pullview.AbPullToRefreshView;

import com.pridavex.adapter.MLShopCarAdapter;
import com.pridavex.model.MLCarListData;
import com.pridavex.service.MLBizService;
import com.pridavex.service.MLCarListService;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.jalviren.R;

import de.greenrobot.event.EventBus;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 购物车
 */
public class MLShopCarAty extends BaseAct {

    @ViewInject(R.id.shopcar_lv_shop)
    public ListView listView;
    @ViewInject(R.id.shopcar_tv_TotalNum)
    private TextView TotalNum;// 总价格
    @ViewInject(R.id.shopcar_rb_all)
    private CheckBox mCheckAll;// 全选
    @ViewInject(R.id.shopcar_pullview)
    private AbPullToRefreshView mPullRefreshView;
    /**
     * Read by initCarList's callback: true replaces the shown list with the response, false
     * appends the response to it.
     */
    private boolean mIsRefresh = true;
    /**
     * Sent to the server as text. The literal 20 in initCarList's load-more check must match it.
     */
    private String pageSize = "20";
    private int nowPage = 1;
    /**
     * Mirrors mCheckAll. choiseOnClick toggles it, and row clicks set it when the number selected
     * reaches or leaves the list size.
     */
    private boolean isAll = false;// 是否全选
    /**
     * Holds the same item objects as mlCarListDatas, so removing a row's item removes that entry.
     */
    private List<MLCarListData> mOrdersChoose;// 选中的商品
    MLShopCarAdapter mlShopCarAdapter;
    List<MLCarListData> mlCarListDatas;
    public boolean addorplus = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.aty_shopcar);
        ViewUtils.inject(this);
        // Delivers every posted MLCarListData to addPlus. The registration is undone in onDestroy
        // so that events stop reaching a closed screen.
        EventBus.getDefault().register(this, "addPlus", MLCarListData.class);
        // The adapter is created here, before any load, because initCarList hands data to it.
        initList();
        initPullRefresh();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mIsRefresh = true;
        nowPage = 1;
        // Runs after onCreate as well, so the first load happens here. Coming back to the screen
        // always reloads page 1 and clears the selection.
        initCarList();
    }

    private void initList() {
        mOrdersChoose = new ArrayList<MLCarListData>();
        mlShopCarAdapter = new MLShopCarAdapter(MLShopCarAty.this, R.layout.item_shopcar);
        listView.setAdapter(mlShopCarAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                parent.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
                // Toggles the clicked row's flag, then mirrors the change in mOrdersChoose.
                mlCarListDatas.get(position).isChoose = !mlCarListDatas.get(position).isChoose;
                if (mlCarListDatas.get(position).isChoose) {
                    mOrdersChoose.add(mlCarListDatas.get(position));
                    // Select-all is ticked only once every row is chosen. For example, with 3 rows
                    // and 2 already chosen, choosing the third makes the sizes 3 and 3.
                    if (mOrdersChoose.size() == mlCarListDatas.size()) {
                        isAll = true;
                        mCheckAll.setChecked(isAll);
                    }
                } else {

                    // This is checked before the removal: if all rows were chosen, unticking one
                    // clears select-all. After the removal the sizes would no longer match.
                    if (mOrdersChoose.size() == mlCarListDatas.size()) {
                        isAll = false;
                        mCheckAll.setChecked(isAll);
                    }
                    mOrdersChoose.remove(mlCarListDatas.get(position));
                }
                mlShopCarAdapter.notifyDataSetChanged();
                countPrice();// 算总价
            }
        });
    }

    /** 上拉刷新下拉加载的视图初始化 **/
    private void initPullRefresh() {
        mPullRefreshView.setOnHeaderRefreshListener(new AbPullToRefreshView.OnHeaderRefreshListener() {
            @Override
            public void onHeaderRefresh(AbPullToRefreshView view) {
                mIsRefresh = true;
                nowPage = 1;
                addorplus = false;
                initCarList();
            }
        });

        // 加载更多.
        mPullRefreshView.setOnFooterLoadListener(new AbPullToRefreshView.OnFooterLoadListener() {
            @Override
            public void onFooterLoad(AbPullToRefreshView view) {
                // A footer pull before any list has arrived just closes the footer.
                if (mlCarListDatas == null) {
                    mPullRefreshView.onFooterLoadFinish();
                    return;
                }
                mIsRefresh = false;
                // A next page is requested only when at least two items are loaded. For example,
                // 20 items give dataCount 19, so page 2 is requested.
                int dataCount = mlCarListDatas.size() - 1;
                if (dataCount > 0) {
                    try {
                        nowPage = nowPage + 1;
                    } catch (Exception e) {
                        nowPage = 1;
                    }
                    initCarList();
                }
            }
        });

    }

    double totalPrice = 0;

    /**
     * Sums unit price × groupNumber × productNum over the selected items only. A VIP uses
     * memberPrice when it is non-empty, and everyone else uses price. For example, price 10,
     * memberPrice 8, groupNumber 2 and productNum 3 give 48 for a VIP and 60 otherwise. With no
     * selection the total is 0.00.
     */
    public void countPrice() {

        totalPrice = 0;
        for (MLCarListData model : mOrdersChoose) {
            Double totPrice = null;
            if (MLAppDiskCache.getVip()) {
                if (MLStrUtil.isEmpty(model.memberPrice)) {
                    totPrice = Double.valueOf(model.price) * Double.valueOf(model.groupNumber) * Double.valueOf(model.productNum);
                } else {
                    totPrice = Double.valueOf(model.memberPrice) * Double.valueOf(model.groupNumber) * Double.valueOf(model.productNum);
                }
            } else {
                totPrice = Double.valueOf(model.price) * Double.valueOf(model.groupNumber) * Double.valueOf(model.productNum);
            }
            totalPrice += totPrice;
        }
        // Always shows two decimals: 48 is shown as "48.00".
        DecimalFormat df = new DecimalFormat("0.00");
        TotalNum.setText(df.format(totalPrice).toString());
    }

    /**
     * The "add" and "plus" events take the same path and send the event's productNum as it stands
     * as the new quantity. Any other addplus value is ignored.
     */
    public void addPlus(MLCarListData data) {
        if (MLStrUtil.compare(data.addplus, "add")) {
            changeShopCar(data.kid, String.valueOf(data.productNum));
            addorplus = true;
        }
        if (MLStrUtil.compare(data.addplus, "plus")) {
            changeShopCar(data.kid, String.valueOf(data.productNum));
            addorplus = true;
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @OnClick(R.id.shopcar_rb_all)
    public void choiseOnClick(View v) {
        // Toggles the stored flag instead of reading the box, then forces the box to match it.
        if (isAll) {
            isAll = false;
        } else {
            isAll = true;
        }
        mCheckAll.setChecked(isAll);
        setAll(isAll);
        countPrice();
    }

    @OnClick(R.id.shopcar_tv_del)
    public void delOnClick(View v) {

        // Deletion acts on exactly one selected item. With none or several selected, only a
        // message is shown.
        if (mOrdersChoose.size() == 0) {
            showMessage(this, "请先选择商品");
        } else if (mOrdersChoose.size() != 1) {
            showMessage(this, "只能一个一个的删");
        } else {
            AlertDialog.Builder builder = MLDialogUtils.getAlertDialog(this);
            builder.setTitle("提示");
            builder.setMessage("确定从购物车中删除此商品吗?");
            // The confirm label is on the negative button, and only that button runs delShopCar.
            // The cancel label on the positive button just closes the dialog.
            builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    delShopCar();
                }
            });
            builder.setPositiveButton("取消", null);
            builder.show();
            countPrice();
        }

    }

    @OnClick(R.id.shopcar_btn_setOrder)
    public void setOnClick(View v) {
        if (mOrdersChoose.size() == 0) {
            showMessage(this, "请先选择商品");
        } else {
            // Builds a list that starts with a comma, in selection order. For example, kids a and
            // b give ",a,b", which is passed as intent data to MLOrderPayAty.
            String id = "";
            for (MLCarListData model : mOrdersChoose) {
                id += "," + model.kid;
            }
            startAct(MLShopCarAty.this, MLOrderPayAty.class, id);

        }
    }

    /**
     * Does nothing before a list has loaded. With true, mOrdersChoose is refilled with every row
     * in list order; with false, it is replaced by a new empty list.
     */
    public void setAll(boolean b) {

        if (mlCarListDatas != null) {
            for (MLCarListData order : mlCarListDatas) {
                order.isChoose = b;
            }
            if (b) {
                mOrdersChoose.clear();
                for (MLCarListData order : mlCarListDatas) {
                    mOrdersChoose.add(order);
                }
            } else {
                mOrdersChoose = new ArrayList<MLCarListData>();
            }
            mlShopCarAdapter.notifyDataSetChanged();
        }

    }

    /** 删除购物车 **/
    public void delShopCar() {
        // Ends up holding the id of the last selected item, which is the only one, because
        // delOnClick allows exactly one. This request sends the item's id, while changeShopCar
        // sends its kid.
        String id = "";
        for (MLCarListData model : mOrdersChoose) {
            id = model.id;
        }
        Map<String, String> map = new HashMap<String, String>();
        map.put("id", id);
        MLHttpRequestMessage msg = new MLHttpRequestMessage(MLHttpType.RequestType.DELSHOPCAR, map, String.class, MLBizService.getInstance());
        loadData(MLShopCarAty.this, msg, new IHttpResultSuccess() {
            public void success(MLHttpType.RequestType typ, Object obj) {
                // The server answers with the text "true" on success. The reload from page 1 that
                // follows also clears the selection.
                if (MLStrUtil.compare((String) obj, "true")) {
                    showMessage(MLShopCarAty.this, "删除购物车成功");
                    mIsRefresh = true;
                    nowPage = 1;
                    initCarList();
                } else {
                    showMessage(MLShopCarAty.this, "删除购物车失败");
                }
            };
        });

    }

    /** 修改购物车 **/
    public void changeShopCar(String kid, String number) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("kid", kid);
        map.put("number", number);
        MLHttpRequestMessage msg = new MLHttpRequestMessage(MLHttpType.RequestType.CHANGESHOPCAR, map, String.class, MLCarListService.getInstance());
        loadData(MLShopCarAty.this, msg, new IHttpResultSuccess() {
            public void success(MLHttpType.RequestType typ, Object obj) {
                if (MLStrUtil.compare((String) obj, "true")) {

                }
                // The total is recalculated whether or not the server accepted the new quantity.
                countPrice();
            };
        });

    }

    /** 获取购物车 **/
    private void initCarList() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("userId", MLAppDiskCache.getUser().userId);
        map.put("nowPage", String.valueOf(nowPage));
        map.put("pageSize", pageSize);
        MLHttpRequestMessage msg = new MLHttpRequestMessage(MLHttpType.RequestType.CARLIST, map, MLCarListData.class, MLCarListService.getInstance());
        // Makes the response arrive as a list, which the callback casts to List<MLCarListData>.
        msg.setResList(true);
        loadData(MLShopCarAty.this, msg, new IHttpResultSuccess() {
            public void success(MLHttpType.RequestType typ, Object obj) {
                // Any successful load, refresh or append, first drops the whole selection and
                // clears select-all.
                isAll = false;
                mCheckAll.setChecked(isAll);
                if (mOrdersChoose.size() != 0) {
                    for (MLCarListData order : mOrdersChoose) {
                        order.isChoose = false;
                    }
                    mOrdersChoose.clear();
                }
                countPrice();
                // A refresh replaces the list and closes the header. Load-more closes the footer
                // and appends the new page.
                if (mIsRefresh) {
                    mlCarListDatas = (List<MLCarListData>) obj;
                    mPullRefreshView.onHeaderRefreshFinish();
                } else {
                    mPullRefreshView.onFooterLoadFinish();
                    // There is nothing to append to while no first page has loaded.
                    if (mlCarListDatas == null) {
                        return;
                    }
                    List<MLCarListData> newData = (List<MLCarListData>) obj;
                    mlCarListDatas.addAll(newData);
                }
                if (mlCarListDatas != null) {
                    // The adapter is given the same list instance that this screen changes.
                    mlShopCarAdapter.setData(mlCarListDatas);
                }

                // The 20 matches pageSize. The check uses the size of the last page received
                // to decide whether more can be loaded.
                if (obj != null && ((List<MLCarListData>) obj).size() < 20) {
                    // For example, a page of 7 items turns load-more off. A full page of 20 keeps
                    // it on, even when nothing follows.
                    mPullRefreshView.setLoadMoreEnable(false);
                } else {
                    mPullRefreshView.setLoadMoreEnable(true);
                }
            };
        });
    }

    @OnClick(R.id.index_btn_left)
    private void leftOnclick(View v) {
        finish();
    }

}
