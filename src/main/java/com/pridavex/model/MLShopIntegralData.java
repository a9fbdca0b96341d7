/*
 * Holds image, contentPath, orderNum, type, companyId, cityId and id strings. orderNum stays text,
 * so sorting on it needs parsing.
 */
package com.pridavex.model;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class MLShopIntegralData implements Serializable {
    @Expose
    public String contentPath;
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
    public String cityId;
}
