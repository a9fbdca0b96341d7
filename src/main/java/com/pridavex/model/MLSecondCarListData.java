/*
 * Holds the seven strings of a listing row, all of which also appear in MLSecondCarDetailData.
 * images arrives as one string.
 */
package com.pridavex.model;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class MLSecondCarListData implements Serializable {
    @Expose
    public String cartype;
    @Expose
    public String id;
    @Expose
    public String cityName;
    @Expose
    public String mileage;
    @Expose
    public String releaseTime;
    @Expose
    public String presalePrice;
    @Expose
    public String images;
}
