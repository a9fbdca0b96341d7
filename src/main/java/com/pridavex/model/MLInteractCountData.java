/*
 * Holds three Gson-exposed string fields, so any numeric use of them needs parsing first.
 */
package com.pridavex.model;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class MLInteractCountData implements Serializable {
    @Expose
    public String myDetails;
    @Expose
    public String myCollections;
    @Expose
    public String myCounts;
}
