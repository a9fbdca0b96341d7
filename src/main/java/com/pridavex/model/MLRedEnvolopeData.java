/*
 * Holds three Gson-exposed strings (redCount, redMoney, redNorm) that must be parsed before
 * numeric use.
 */
package com.pridavex.model;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class MLRedEnvolopeData implements Serializable {
    @Expose
    public String redCount;
    @Expose
    public String redMoney;
    @Expose
    public String redNorm;
}
