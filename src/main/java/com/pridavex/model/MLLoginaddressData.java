/*
 * Holds one address entry (address, area, name, mobile), keyed by id and kid and tied to a userId,
 * all as Gson-exposed strings.
 */
package com.pridavex.model;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class MLLoginaddressData implements Serializable {
    @Expose
    public String address;
    @Expose
    public String kid;
    @Expose
    public String userId;
    @Expose
    public String id;
    @Expose
    public String area;
    @Expose
    public String name;
    @Expose
    public String mobile;
}
