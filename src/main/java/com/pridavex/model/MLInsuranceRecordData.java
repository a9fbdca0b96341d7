/*
 * Plain Gson-exposed holder for one insurance record, with car, id_card, id_card_back, driver_pic
 * and licence image fields as strings. Only id and insurance_company_id are ints and price is a
 * double.
 */
package com.pridavex.model;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class MLInsuranceRecordData implements Serializable {
    @Expose
    public String car_no;
    @Expose
    public String id_card_back;
    @Expose
    public String car_type;
    @Expose
    public String telephone;
    @Expose
    public String icId;
    @Expose
    public String id_card;
    @Expose
    public String driver_pic;
    @Expose
    public String driver_license_copy;
    @Expose
    public String state;
    @Expose
    public String depot_id;
    /**
     * A JSON record without an id key leaves this at 0, not null, so 0 cannot be told apart from a
     * missing value.
     */
    @Expose
    public int id;
    @Expose
    public String options;
    @Expose
    public String headPic;
    @Expose
    public String icName;
    @Expose
    public int insurance_company_id;
    /**
     * Unlike the string prices in the other models, this is a double, and a missing key leaves
     * 0.0.
     */
    @Expose
    public double price;
    @Expose
    public String create_time;
}
