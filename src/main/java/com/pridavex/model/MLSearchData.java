/*
 * Holds successCount and allMoney as strings, which must be parsed before numeric use.
 */
package com.pridavex.model;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class MLSearchData implements Serializable {
    @Expose
    public String successCount;
    @Expose
    public String allMoney;
}
