/*
 * Holds the login response as Gson-exposed strings, including flags such as isEnforce, isCompany
 * and isFreeCall that are kept as text values.
 */
package com.pridavex.model;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class MLLoginData implements Serializable {
    @Expose
    public String yzxUser;
    @Expose
    public String hxPwd;
    /**
     * isEnforce
     * 0:否
     * 1:是
     */
    @Expose
    public String isEnforce;
    @Expose
    public String hxUser;
    @Expose
    public String cityId;
    @Expose
    public String cityName;
    @Expose
    public String userName;
    @Expose
    public String isCompany;
    @Expose
    public String majorId;
    @Expose
    public String userId;
    @Expose
    public String isFreeCall;
    @Expose
    public String userPhone;
    @Expose
    public String userAccount;
    @Expose
    public String appVersion;
    @Expose
    public String interactionPic;

    public String name;
    public String pwd;
}
