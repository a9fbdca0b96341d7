/*
 * Flat Gson-exposed holder whose fields are all strings. Its field set matches
 * MLIntegraBalanceData.Product, yet the two types are separate and cannot stand in for each other.
 */
package com.pridavex.model;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class MLIntegralData implements Serializable {
    @Expose
    public String marketPrice;
    @Expose
    public String mobile;
    @Expose
    public String name;
    @Expose
    public String id;
    @Expose
    public String picture;
    @Expose
    public String content;
    @Expose
    public String status;
    @Expose
    public String price;
    @Expose
    public String productPictures;
}
