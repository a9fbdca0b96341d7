/*
 * Holds one order row for a list as Gson-exposed strings and shares most field names with
 * MLOrderDetailData. It adds clickstate, which has no @Expose and so is left null by Gson setups
 * that require the annotation.
 */
package com.pridavex.model;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class MLOrderListData implements Serializable {
    @Expose
    public String memberPrice;
    @Expose
    public String logistics;
    @Expose
    public String price;
    @Expose
    public String unit;
    @Expose
    public String count;
    @Expose
    public String orderId;
    @Expose
    public String createTime;
    @Expose
    public String servicePhone;
    /**
     * As in MLOrderDetailData, both groupNumber and group_number exist, and each is filled only
     * from its own key spelling.
     */
    @Expose
    public String groupNumber;
    @Expose
    public String productName;
    /**
     * The total is text, so parse it before summing or comparing amounts.
     */
    @Expose
    public String allMoney;
    @Expose
    public String deliveryAddress;
    @Expose
    public String weixinpay;
    @Expose
    public String userId;
    @Expose
    public String status;
    @Expose
    public String kid;
    @Expose
    public String payType;
    @Expose
    public String group_number;
    @Expose
    public String oldPrice;
    @Expose
    public String number;
    @Expose
    public String id;
    @Expose
    public String moneyType;
    @Expose
    public String alipay;
    @Expose
    public String orderState;
    @Expose
    public String picture;
    @Expose
    public String banlance;
    @Expose
    public String hxUser;
    @Expose
    public String name;
    @Expose
    public String orderTime;
    /**
     * 是否能点击详情
     */
    public String clickstate;
}
