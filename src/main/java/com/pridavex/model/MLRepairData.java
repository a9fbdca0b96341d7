/*
 * Holds one part line, plus a position string that has no @Expose.
 */
package com.pridavex.model;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class MLRepairData implements Serializable {
    public String position;//标记拖动点

    /**
     * Takes its arguments as name, time, money, which differs from the field order. For example,
     * new MLRepairData("filter", "30", "50") sets keepTime to "30" and partmoney to "50". There is
     * no no-argument constructor.
     */
    public MLRepairData(String partname, String keepTime, String partmoney) {
        this.partname = partname;
        this.partmoney = partmoney;
        this.keepTime = keepTime;
    }

    /**
     * 配件:                 partname
     * 配件保养金额(元):    partmoney
     * 保养时长(分钟):      keepTime
     */
    @Expose
    public String partname;
    @Expose
    public String partmoney;
    @Expose
    public String keepTime;
}
