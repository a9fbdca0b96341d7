/*
 * Plain Gson-exposed holder for an item's id, name and price strings plus an int isSelected flag.
 */
package com.pridavex.model;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class MLInsuranceRecordChildData implements Serializable {
    @Expose
    public String id;
    @Expose
    public String name;
    @Expose
    public String price;
    @Expose
    public int isSelected;
}
