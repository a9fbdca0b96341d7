/*
 * Holds one pushed message (title, content, pushImg, pushType, status) as Gson-exposed strings.
 * userIds is a single string, not a list.
 */
package com.pridavex.model;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class MLMessageData implements Serializable {

    @Expose
    public String pushType;
    @Expose
    public String userIds;
    @Expose
    public String createTime;
    @Expose
    public String content;
    @Expose
    public String title;
    @Expose
    public String pushImg;
    @Expose
    public String id;
    @Expose
    public String status;
}
