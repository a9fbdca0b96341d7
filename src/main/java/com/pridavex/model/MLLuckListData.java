/*
 * Holds one row of strings, including money and percentage, which callers must parse before doing
 * arithmetic.
 */
package com.pridavex.model;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class MLLuckListData implements Serializable {
    @Expose
    public String money;
    @Expose
    public String percentage;
    @Expose
    public String userName;
    @Expose
    public String id;
    @Expose
    public String createTime;
    @Expose
    public String name;
}
