/*
 * Holds one listing row with car type, price, mileage, images, city and release time as strings.
 * images is a single string, not a list.
 */
package com.pridavex.model;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class MLRelaseSecondCarData implements Serializable {
    @Expose
    public String nakedcar;
    @Expose
    public String state;
    @Expose
    public String images;
    @Expose
    public String releaseTime;
    @Expose
    public String cartype;
    @Expose
    public String presalePrice;
    @Expose
    public String cityName;
    @Expose
    public String id;
    @Expose
    public String mileage;
}
