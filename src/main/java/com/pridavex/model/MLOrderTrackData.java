/*
 * Holds a short order-tracking view (address, total, logistics, time and product name) as strings,
 * and is not Serializable.
 */
package com.pridavex.model;

import com.google.gson.annotations.Expose;

public class MLOrderTrackData {
    @Expose
    public String deliveryAddress;
    @Expose
    public String allMoney;
    @Expose
    public String logistics;
    @Expose
    public String createTime;
    @Expose
    public String productName;
}
