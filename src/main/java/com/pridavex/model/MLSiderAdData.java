/*
 * Holds eight Gson-exposed strings. Its create_time key is snake_case, so under Gson's default
 * naming it binds only to that spelling, not to createTime.
 */
package com.pridavex.model;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class MLSiderAdData implements Serializable {
    @Expose
    public String create_time;
    @Expose
    public String price;
    @Expose
    public String mobile;
    @Expose
    public String name;
    @Expose
    public String id;
    @Expose
    public String picture;
    @Expose
    public String content;
    @Expose
    public String status;
}
