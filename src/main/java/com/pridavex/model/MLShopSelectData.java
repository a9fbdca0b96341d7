/*
 * Holds logo, id, name and typeId strings, all Gson-exposed, and has no methods.
 */
package com.pridavex.model;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class MLShopSelectData implements Serializable {
    @Expose
    public String logo;
    @Expose
    public String id;
    @Expose
    public String name;
    @Expose
    public String typeId;
}
