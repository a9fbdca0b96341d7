/*
 * Holds five Gson-exposed strings (lastTime, kid, toName, head_pic, servicePhone) and has no
 * methods.
 */
package com.pridavex.model;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class MLPhoneDetailData implements Serializable {
    @Expose
    public String lastTime;
    @Expose
    public String kid;
    @Expose
    public String toName;
    @Expose
    public String head_pic;
    @Expose
    public String servicePhone;

}
