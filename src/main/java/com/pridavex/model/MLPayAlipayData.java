/*
 * Holds two Gson-exposed strings, alipay and recordNumber.
 */
package com.pridavex.model;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class MLPayAlipayData implements Serializable {
    @Expose
    public String alipay;
    @Expose
    public String recordNumber;
}
