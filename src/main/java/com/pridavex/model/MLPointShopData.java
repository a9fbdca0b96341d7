/*
 * Holds one product listing as Gson-exposed strings. Its fields are the same as MLIntegralData's,
 * except that createTime takes the place of marketPrice.
 */
package com.pridavex.model;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class MLPointShopData implements Serializable {
    @Expose
    public String content;
    @Expose
    public String picture;
    @Expose
    public String id;
    @Expose
    public String createTime;
    @Expose
    public String name;
    @Expose
    public String mobile;
    @Expose
    public String productPictures;
    @Expose
    public String status;
    @Expose
    public String price;
}
