/*
 * Holds a profile summary as Gson-exposed strings: contact numbers, addresses, head picture, and
 * balance and integral kept as text.
 */
package com.pridavex.model;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class MLMeDetailData implements Serializable {
    @Expose
    public String mechanicsAddress;
    @Expose
    public String depotPhones;
    @Expose
    public String mechanicsArea;
    @Expose
    public String sideline;
    @Expose
    public String code;
    /**
     * balance and integral arrive as strings, so parse them before comparing or adding, because
     * string order differs from numeric order ("9" sorts after "10").
     */
    @Expose
    public String balance;
    @Expose
    public String servicePhone;
    @Expose
    public String uid;
    @Expose
    public String headPic;
    @Expose
    public String userAccount;
    @Expose
    public String declaration;
    @Expose
    public String userPhone;
    @Expose
    public String companyPhones;
    @Expose
    public String integral;
    @Expose
    public String companyAddress;
}
