/*
 * Holds a title with reminderstart and reminderend strings for a cityid, and is not Serializable.
 */
package com.pridavex.model;

import com.google.gson.annotations.Expose;

public class MLRemindData {
    @Expose
    public String cityid;
    @Expose
    public String reminderstart;
    @Expose
    public String title;
    @Expose
    public String reminderend;
}
