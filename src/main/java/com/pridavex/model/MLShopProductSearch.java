/*
 * Holds one product search result as Gson-exposed strings covering pricing, ordering, rating and
 * location fields. Every numeric-looking field, including sales, price, count, evaluationCount,
 * commentPoints and orderNum, is text that needs parsing.
 */
package com.pridavex.model;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class MLShopProductSearch implements Serializable {
    @Expose
    public String picture;
    @Expose
    public String name;
    @Expose
    public String sales;
    @Expose
    public String price;
    @Expose
    public String evaluationCount;
    @Expose
    public String status;
    @Expose
    public String unit;
    @Expose
    public String typeId;
    @Expose
    public String createTime;
    @Expose
    public String carId;
    @Expose
    public String mobile;
    @Expose
    public String afterService;
    /**
     * Only groupNumber exists here, unlike the order models that also carry group_number.
     */
    @Expose
    public String groupNumber;
    @Expose
    public String memberPrice;
    @Expose
    public String id;
    @Expose
    public String oldPrice;
    @Expose
    public String commentPoints;
    @Expose
    public String orderNum;
    @Expose
    public String paramsInfo;
    @Expose
    public String shelveState;
    @Expose
    public String detail;
    @Expose
    public String number;
    @Expose
    public String cityId;
    @Expose
    public String images;
    /**
     * Under Gson's default naming this binds to the JSON key commpanyId exactly as spelled.
     */
    @Expose
    public String commpanyId;
    @Expose
    public String count;
    @Expose
    public String applyId;
}
