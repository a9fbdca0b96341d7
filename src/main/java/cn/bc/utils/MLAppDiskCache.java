/*
 * Keeps the app's user and company values in the shared APP.aCache store, one key constant per
 * value, with a static put and get pair for each. Setters hand the value to aCache.put under its
 * key. Getters read it back either with getAsObject and a cast, for the model objects and the
 * boolean flag, or with getAsString, for text. This class holds no state of its own, so every
 * caller that uses the same key sees the last value written by any other caller.
 */
package cn.bc.utils;

import cn.bc.base.APP;

import com.pridavex.model.MLHotCityData;
import com.pridavex.model.MLLocation;
import com.pridavex.model.MLLoginData;

/**
 * 应用缓存
 */
public class MLAppDiskCache {


    /**
     * Entries are stored under these string values, not under the constant names, so the key for
     * the user here is ACACHE_CM_USER1; changing any value leaves data written under the old value
     * unreadable through these methods.
     */
    private static final String ACACHE_CM_USER = "ACACHE_CM_USER1";
    private static final String ACACHE_IS_VIP = "ACACHE_IS_VIP";
    private static final String ACACHE_CM_CITY = "ACACHE_CM_CITY";
    private static final String ACACHE_CM_LOCATION = "ACACHE_CM_LOCATION";
    /**
     * This key is read and written by setPhone and getPhone.
     */
    private static final String ACACHE_CM_COMPANYID = "ACACHE_CM_COMPANYID";
    private static final String ACACHE_CM_DEPORTPHONE = "ACACHE_CM_DEPORTPHONE";
    private static final String ACACHE_CM_USERPHONE = "ACACHE_CM_USERPHONE";
    private static final String ACACHE_CM_BUSER = "ACACHE_CM_BUSER";

    private static final String ACACHE_CM_USERID = "ACACHE_CM_USERID";
    private static final String ACACHE_CM_FREECITY = "ACACHE_CM_FREECITY";
    private static final String ACACHE_CM_TRADELIST = "ACACHE_CM_TRADELIST";
    private static final String ACACHE_CM_TEBUY = "ACACHE_CM_TEBUY";
    private static final String ACACHE_CM_CATEID = "ACACHE_CM_CATEID";
    private static final String ACACHE_CM_CARSTATE = "ACACHE_CM_CARSTATE";
    private static final String ACACHE_CM_WEIXIN = "ACACHE_CM_WEIXIN";
    private static final String ACACHE_CM_WEIXINSHOP = "ACACHE_CM_WEIXINSHOP";
    private static final String ACACHE_CM_INTERACT = "ACACHE_CM_INTERACT";
    /**
     * This value differs from ACACHE_CM_INTERACT only by the trailing 2, so setCar and setInteract
     * keep separate entries; every constant in this block has a distinct value, which keeps one
     * setter from overwriting another's data.
     */
    private static final String ACACHE_CM_CAR = "ACACHE_CM_INTERACT2";


    /*******************
     * 保存用户信息
     ****************/
    public static void setUser(MLLoginData data) {
        // setUser and setBUser store the same MLLoginData type under different keys, so both
        // logins are kept side by side and neither setter replaces the other.
        APP.aCache.put(ACACHE_CM_USER, data);
    }

    public static MLLoginData getUser() {
        // The cast assumes the entry was written by setUser; an entry of another type under this
        // key would throw ClassCastException here.
        return (MLLoginData) APP.aCache.getAsObject(ACACHE_CM_USER);
    }

    public static void setVip(boolean data) {
        // The boolean is autoboxed to Boolean before it is stored, which is what lets getVip cast
        // the object it reads back to boolean.
        APP.aCache.put(ACACHE_IS_VIP, data);
    }

    public static boolean getVip() {
        Object vip = APP.aCache.getAsObject(ACACHE_IS_VIP);
        // A null result is mapped to false, so an account never marked with setVip reads as not
        // VIP; any other result is unboxed from its Boolean.
        return vip == null ? false : (boolean) vip;
    }

    /*******************
     * 保存用户信息(插排)
     ****************/
    public static void setBUser(MLLoginData data) {
        APP.aCache.put(ACACHE_CM_BUSER, data);
    }

    public static MLLoginData getBUser() {
        return (MLLoginData) APP.aCache.getAsObject(ACACHE_CM_BUSER);
    }


    /*******************
     * 保存城市信息
     ****************/
    public static void setCity(MLHotCityData.City data) {
        APP.aCache.put(ACACHE_CM_CITY, data);
    }

    public static MLHotCityData.City getCityObj() {
        return (MLHotCityData.City) APP.aCache.getAsObject(ACACHE_CM_CITY);
    }


    /*******************
     * 保存地址信息
     ****************/
    public static void setLocation(MLLocation data) {
        APP.aCache.put(ACACHE_CM_LOCATION, data);
    }

    public static MLLocation getLocation() {
        return (MLLocation) APP.aCache.getAsObject(ACACHE_CM_LOCATION);
    }

    /****************
     * 公司ID  服务商id
     */
    public static void setPhone(String data) {
        APP.aCache.put(ACACHE_CM_COMPANYID, data);
    }

    public static String getPhone() {
        // Returns the string that setPhone saved under the company-id key.
        return APP.aCache.getAsString(ACACHE_CM_COMPANYID);
    }

    /*********************
     * 自己的用户名
     ********************/
    public static void setUserPhone(String data) {
        APP.aCache.put(ACACHE_CM_USERPHONE, data);
    }

    public static String getUserPhone() {
        return APP.aCache.getAsString(ACACHE_CM_USERPHONE);
    }

    /**
     * 自己UID
     *
     * @param data
     */
    public static void setUserId(String data) {
        APP.aCache.put(ACACHE_CM_USERID, data);
    }

    public static String getUserId() {
        return APP.aCache.getAsString(ACACHE_CM_USERID);
    }

    /*******************
     * 公司服务电话
     ****************/
    public static void setdeportPhone(String data) {
        APP.aCache.put(ACACHE_CM_DEPORTPHONE, data);
    }

    public static String getdeportPhone() {
        return APP.aCache.getAsString(ACACHE_CM_DEPORTPHONE);
    }


    /*******************
     * 免费送接驾城市ID
     ****************/
    public static void setFreeCity(String data) {
        APP.aCache.put(ACACHE_CM_FREECITY, data);
    }

    public static String getFreeCity() {
        return APP.aCache.getAsString(ACACHE_CM_FREECITY);
    }


    /*******************
     * 汽车行业属性
     ****************/
    public static void setBankRule(String data) {
        APP.aCache.put(ACACHE_CM_TRADELIST, data);
    }

    public static String getBankRule() {
        return APP.aCache.getAsString(ACACHE_CM_TRADELIST);
    }


    /*******************
     * 分类ID
     ****************/
    public static void setCateId(String data) {
        APP.aCache.put(ACACHE_CM_CATEID, data);
    }

    public static String getCateId() {
        return APP.aCache.getAsString(ACACHE_CM_CATEID);
    }


    /*******************
     * 特卖购买URL
     ****************/
    public static void setTeBuy(String data) {
        APP.aCache.put(ACACHE_CM_TEBUY, data);
    }

    public static String getTeBuy() {
        String teBuy = APP.aCache.getAsString(ACACHE_CM_TEBUY);
        // Of the string getters, only this one turns null into an empty string, so callers of
        // getTeBuy can use the result without a null check; the others pass through whatever
        // getAsString returns.
        return teBuy == null ? "" : teBuy;
    }


    /*******************
     * 汽车详情跳转URL
     ****************/
    public static void setCarState(String data) {
        APP.aCache.put(ACACHE_CM_CARSTATE, data);
    }

    public static String getCarState() {
        return APP.aCache.getAsString(ACACHE_CM_CARSTATE);
    }


    /*******************
     * 微信查询网址
     ****************/
    public static void setWeiXin(String data) {
        APP.aCache.put(ACACHE_CM_WEIXIN, data);
    }

    public static String getWeiXin() {
        return APP.aCache.getAsString(ACACHE_CM_WEIXIN);
    }

    //备案号
    public static void setWeiXinShop(String data) {
        APP.aCache.put(ACACHE_CM_WEIXINSHOP, data);
    }

    public static String getWeiXinShop() {
        return APP.aCache.getAsString(ACACHE_CM_WEIXINSHOP);
    }


    //客服账号
    public static void setInteract(String data) {
        APP.aCache.put(ACACHE_CM_INTERACT, data);
    }

    public static String getInteract() {
        return APP.aCache.getAsString(ACACHE_CM_INTERACT);
    }

    //客服账号2
    public static void setCar(String data) {
        APP.aCache.put(ACACHE_CM_CAR, data);
    }

    public static String getCar() {
        // Reads the ACACHE_CM_INTERACT2 entry, which is separate from the one getInteract reads.
        return APP.aCache.getAsString(ACACHE_CM_CAR);
    }
}
