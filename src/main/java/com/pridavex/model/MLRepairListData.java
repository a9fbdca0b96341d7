/*
 * Holds one repair-list row as strings. It uses carNumber where MLRepairDetailData spells
 * carnumber, so under Gson's default naming the two bind to different JSON keys.
 */
package com.pridavex.model;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class MLRepairListData implements Serializable {
    @Expose
    public String carTypeName;
    @Expose
    public String carmasterName;
    @Expose
    public String thisTime;
    @Expose
    public String maintainPrice;
    @Expose
    public String phone;
    @Expose
    public String carNumber;
    @Expose
    public String id;
}
