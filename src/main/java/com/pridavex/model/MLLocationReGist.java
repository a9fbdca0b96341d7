/*
 * Same coordinate pair as MLLocation, but Gson-exposed under the keys lng and lat.
 */
package com.pridavex.model;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class MLLocationReGist implements Serializable {

    @Expose
    public String lng;//经度
    @Expose
    public String lat;//纬度
}
