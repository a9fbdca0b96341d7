/*
 * Holds one shareable item (link, title, summary, content, status, id and createTime) as
 * Gson-exposed strings, and has no methods.
 */
package com.pridavex.model;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class MLShareData implements Serializable {
    @Expose
    public String link;
    @Expose
    public String summary;
    @Expose
    public String content;
    @Expose
    public String id;
    @Expose
    public String createTime;
    @Expose
    public String title;
    @Expose
    public String status;
}
