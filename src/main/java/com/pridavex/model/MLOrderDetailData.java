/*
 * Holds one order's detail as Gson-exposed strings covering product, price, logistics, payment and
 * address fields. All money values (price, memberPrice, oldPrice, allMoney, banlance) stay
 * strings, so callers parse them before arithmetic.
 */
package com.pridavex.model;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class MLOrderDetailData implements Serializable {
    @Expose
    public String hxUser;
    @Expose
    public String unit;
    @Expose
    public String createTime;
    @Expose
    public String price;
    /**
     * groupNumber and group_number are separate fields. Under Gson's default naming each binds
     * only to a JSON key spelled exactly like it, so either may be null when the response uses the
     * other spelling.
     */
    @Expose
    public String groupNumber;
    @Expose
    public String name;
    @Expose
    public String banlance;
    @Expose
    public String count;
    @Expose
    public String companyName;
    @Expose
    public String logistics;
    @Expose
    public String productName;
    @Expose
    public String picture;
    @Expose
    public String servicePhone;
    @Expose
    public String orderState;
    @Expose
    public String allMoney;
    @Expose
    public String productId;
    @Expose
    public String deliveryAddress;
    @Expose
    public String weixinpay;
    @Expose
    public String userId;
    @Expose
    public String headPic;
    @Expose
    public String status;
    @Expose
    public String memberPrice;
    @Expose
    public String oldPrice;
    @Expose
    public String payType;
    @Expose
    public String kid;
    @Expose
    public String group_number;
    @Expose
    public String number;
    @Expose
    public String moneyType;
    @Expose
    public String alipay;
    @Expose
    public String id;
    @Expose
    public String orderTime;
    @Expose
    public String orderId;
    @Expose
    public String remark;
}
