/*
 * Shows one repair order's details. onCreate takes the order id from the intent data, then
 * initList posts a REPAIRDETAIL request with that id, and init attaches the part adapter to the
 * non-scrolling list. When the reply arrives, the callback fills the car, phone, owner, type,
 * mileage and labour-fee text views. It also turns the embedded maintainDetail JSON string into
 * MLRepairData rows for the adapter.
 */
package com.pridavex.me;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.bc.base.BaseAct;
import cn.bc.http.IHttpResultSuccess;
import cn.bc.http.MLHttpRequestMessage;
import cn.bc.http.MLHttpType;
import cn.ml.base.exception.MLParserException;
import cn.ml.base.utils.MLJsonParser;
import cn.ml.base.widget.sample.MLNoScrollListView;

import com.pridavex.adapter.MLRepariDetailAdapter;
import com.pridavex.model.MLRepairData;
import com.pridavex.model.MLRepairDetailData;
import com.pridavex.service.MLMeService;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.jalviren.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MLRepairDetailAty extends BaseAct {
    @ViewInject(R.id.repair_list)
    private MLNoScrollListView mlist;
    int i;
    MLRepairDetailData mlRepairDetailData;
    @ViewInject(R.id.repair_tv_lable3)
    private TextView mrepairlable;
    @ViewInject(R.id.repair_tv_lable1)
    private TextView mrepairlable1;

    @ViewInject(R.id.repair_tv_carNumber1)
    public TextView mcarnumber;
    @ViewInject(R.id.repair_tv_phoneNumber1)
    public TextView mphonenumber;
    @ViewInject(R.id.repair_tv_carowner1)
    public TextView mcarowner;
    @ViewInject(R.id.repair_tv_cartype1)
    public TextView mcartype;
    @ViewInject(R.id.repair_tv_Mileage1)
    public TextView mcarmileage;
    @ViewInject(R.id.repair_tv_workhour1)
    public TextView mcarworkhour;
    @ViewInject(R.id.textView3)
    private TextView mtv;
    /**
     * Stays empty when the activity gets no intent data, and the request is then sent with an
     * empty id.
     */
    private String id = "";

    MLRepariDetailAdapter mlRepariDetailAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_repair_detail);
        ViewUtils.inject(this);
        // The intent data must be the order id as a String, since any other type fails this cast.
        if (getIntentData() != null) {
            id = (String) getIntentData();
        }
        // initList only issues the request. The adapter that the reply callback fills is created
        // by init straight after.
        initList();
        init();
    }
    @OnClick(R.id.left_img)
    private void leftOnclick(View v) {
        finish();
    }

    private void init() {
        mlRepariDetailAdapter = new MLRepariDetailAdapter(this, R.layout.item_repair_detail);
        mlist.setAdapter(mlRepariDetailAdapter);
    }

    private void initList() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("id", id);//获取订单详情传入的id
        MLHttpRequestMessage message = new MLHttpRequestMessage(MLHttpType.RequestType.REPAIRDETAIL, map, MLRepairDetailData.class, MLMeService.getInstance());
        loadData(this, R.string.cm_load_message, message, new IHttpResultSuccess() {

            @Override
            public void success(MLHttpType.RequestType typ, Object obj) {
                mlRepairDetailData = (MLRepairDetailData) obj;
                mcarnumber.setText(mlRepairDetailData.carnumber);
                mphonenumber.setText(mlRepairDetailData.phone);
                mcarowner.setText(mlRepairDetailData.carmasterName);
                mcartype.setText(mlRepairDetailData.carTypeName);
                // Appends a unit suffix to the raw value, so a mileage of 3.5 is shown as "3.5
                // 万公里".
                mcarmileage.setText(mlRepairDetailData.mileage + " 万公里");
                // The labour-fee view is filled from maintainPartners, the same key that
                // MLRepairRecordAty fills from its labour-fee box when publishing.
                mcarworkhour.setText(mlRepairDetailData.maintainPartners);

                List<MLRepairData> tt;
                try {
                    // maintainDetail arrives as a JSON array string inside the reply and is parsed
                    // separately. On a parse error the stack trace is printed and the list keeps
                    // its previous rows, while the text views above are already filled.
                    tt = MLJsonParser.jsonToList(MLRepairData.class, mlRepairDetailData.maintainDetail);
                    mlRepariDetailAdapter.setData(tt);
                } catch (MLParserException e) {
                    e.printStackTrace();
                }

            }
        });

    }

}
