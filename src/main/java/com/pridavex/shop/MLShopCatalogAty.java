/*
 * Shows product categories as a sectioned list, with top-level categories as section headers and
 * their direct children as rows. onCreate starts a SHOPKINDMORE request and sets up the adapter
 * and click handling. The success callback keeps the flat list, groups it with getChild and hands
 * the top-level list to the adapter. Tapping a row opens MLShopListAty with that child category's
 * id.
 */
package com.pridavex.shop;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import cn.bc.base.BaseAct;
import cn.bc.http.IHttpResultSuccess;
import cn.bc.http.MLHttpRequestMessage;
import cn.bc.http.MLHttpType;
import cn.ml.base.utils.MLStrUtil;
import cn.ml.base.widget.pinnedheaderlistview.PinnedHeaderListView;

import com.pridavex.adapter.MLShopKindAdapter;
import com.pridavex.model.MLShopKindData;
import com.pridavex.model.MLShopLogoChild;
import com.pridavex.service.MLBizSaleService;
import com.pridavex.widget.CharacterParser;
import com.pridavex.widget.ShopPinyinComparator;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.jalviren.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 商品分类列表
 */
public class MLShopCatalogAty extends BaseAct {
    

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.aty_goodkind);
        ViewUtils.inject(this);
        mlShopLogoChildren = new ArrayList<MLShopLogoChild>();
        initKind();
        initList();
    }

    @OnClick(R.id.index_btn_left)
    private void leftOnclick(View v) {
        finish();
    }

    private CharacterParser characterParser;
    private ShopPinyinComparator pinyinComparator;
    @ViewInject(R.id.goodkind_lv)
    public PinnedHeaderListView goodkindlv;
    /**
     * The flat category list exactly as received, with parents and children mixed.
     */
    public List<MLShopKindData> mlShopKindDatas;
    MLShopKindAdapter shopSortAdapter;
    List<MLShopLogoChild> mlShopLogoChildren;
    /**
     * Only the top-level categories, each with its child list attached. The adapter's section
     * numbers index into this list.
     */
    public List<MLShopKindData> mDataKind;

    /**
     * 为ListView设置适配器和点击事件
     */

    private void initList() {

        shopSortAdapter = new MLShopKindAdapter(this);
        goodkindlv.setAdapter(shopSortAdapter);
        goodkindlv.setOnItemClickListener(new PinnedHeaderListView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int section, int position, long id) {
                // The section indexes mDataKind and the position indexes that section's child
                // list. The child's id becomes the intent data.
                startAct(MLShopCatalogAty.this, MLShopListAty.class, mDataKind.get(section).child.get(position).id);
            }

            @Override
            public void onSectionClick(AdapterView<?> adapterView, View view, int section, long id) {
            }
        });
    }

    private void initKind() {

        // The map is empty, so the request carries no parameters.
        Map<String, String> maps = new HashMap<String, String>();
        MLHttpRequestMessage msgs = new MLHttpRequestMessage(MLHttpType.RequestType.SHOPKINDMORE, maps, MLShopKindData.class, MLBizSaleService
                .getInstance());
        msgs.setResList(true);
        loadData(MLShopCatalogAty.this, R.string.cm_load_message, msgs, new IHttpResultSuccess() {
            public void success(MLHttpType.RequestType typ, Object obj) {
                mlShopKindDatas = (List<MLShopKindData>) obj;
                getChild();
                shopSortAdapter.setmDatas(mDataKind);
            };
        });
    }

    /*
     * 将子类ID加入父类的child
     */
    private void getChild() {
        mDataKind = new ArrayList<MLShopKindData>();

        // 处理出单纯没有分层的
        for (MLShopKindData kind1 : mlShopKindDatas) {
            // A category counts as top-level only when its superId is "0".
            if (MLStrUtil.compare(kind1.superId, "0")) {
                mDataKind.add(kind1);
            }
        }
        // With no top-level entries, mDataKind stays empty and the adapter is given an empty list.
        if (mDataKind.size() == 0) {
            return;
        }
        // Attaches each category to the top-level entry whose id equals its superId, so only one
        // level is built. For example, with A (id 1, superId 0), B (id 5, superId 1) and C (id 9,
        // superId 5), A.child becomes [B] and C is shown nowhere. Child lists are created on first
        // use, so a top-level entry with no children keeps child null.
        for (MLShopKindData kind1 : mlShopKindDatas) {
            for (MLShopKindData kind2 : mDataKind) {
                if (MLStrUtil.compare(kind1.superId, kind2.id)) {
                    if (kind2.child == null) {
                        kind2.child = new ArrayList<MLShopKindData>();
                    }
                    kind2.child.add(kind1);
                }
            }
        }
    }

}
