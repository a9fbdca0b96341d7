/*
 * Holds just an id and a companyPicture string, both Gson-exposed.
 */
package com.pridavex.model;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class MLShopInterData implements Serializable {
    @Expose
    public String companyPicture;
    @Expose
    public String id;

}
