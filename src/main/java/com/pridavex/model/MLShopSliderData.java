/*
 * Same fields as MLShopIntegralData, except that picture takes the place of contentPath. All of
 * them are Gson-exposed strings.
 */
package com.pridavex.model;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class MLShopSliderData implements Serializable {
    @Expose
    public String image;
    @Expose
    public String orderNum;
    @Expose
    public String companyId;
    @Expose
    public String type;
    @Expose
    public String id;
    @Expose
    public String picture;
    @Expose
    public String cityId;
}
