/*
 * Same shape as MLPayAlipayData, but pairs alipay with an orderId instead of recordNumber.
 */
package com.pridavex.model;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class MLPayAlipayShopData implements Serializable {
    @Expose
    public String alipay;
    @Expose
    public String orderId;
}
