/*
 * Holds one row of servicePhone, phoneLength, createTime and kid strings. phoneLength needs
 * parsing before numeric use.
 */
package com.pridavex.model;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class MLPhoneDetailListData implements Serializable {
    @Expose
    public String servicePhone;
    @Expose
    public String phoneLength;
    @Expose
    public String createTime;
    @Expose
    public String kid;
}
