/*
 * Holds one vehicle listing's full detail as Gson-exposed strings. It adds publisher,
 * damagedparts, displacement and introduction fields to the list-row fields, and is not
 * Serializable.
 */
package com.pridavex.model;

import com.google.gson.annotations.Expose;

public class MLSecondCarDetailData {
    @Expose
    public String mileage;
    @Expose
    public String releaseTime;
    @Expose
    public String id;
    @Expose
    public String publisherName;
    /**
     * isCollectionFlag is a string, so checking it means comparing text rather than testing a
     * boolean.
     */
    @Expose
    public String isCollectionFlag;
    @Expose
    public String damagedparts;
    @Expose
    public String cityName;
    @Expose
    public String nakedcar;
    @Expose
    public String cartype;
    @Expose
    public String displacement;
    @Expose
    public String publisherPhone;
    @Expose
    public String presalePrice;
    @Expose
    public String images;
    @Expose
    public String carIntroduce;
    @Expose
    public String licenseplateTime;
}
