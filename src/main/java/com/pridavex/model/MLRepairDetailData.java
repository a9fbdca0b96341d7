/*
 * Holds one repair record's detail as Gson-exposed strings: car, owner, price, parts, product,
 * mileage, and the thisTime and nextTime values.
 */
package com.pridavex.model;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class MLRepairDetailData implements Serializable {
    @Expose
    public String carTypeName;
    @Expose
    public String id;
    @Expose
    public String maintainDetail;
    @Expose
    public String status;
    @Expose
    public String carmasterName;
    @Expose
    public String carnumber;
    @Expose
    public String maintainPartners;
    /**
     * maintainPrice and mileage are text, so parse them before arithmetic, because "900" sorts
     * after "1000" as a string.
     */
    @Expose
    public String maintainPrice;
    @Expose
    public String maintainProduct;
    @Expose
    public String phone;
    @Expose
    public String mechanicsId;
    @Expose
    public String mileage;//总里程显示
    @Expose
    public String thisTime;
    @Expose
    public String nextTime;
}
