// Stand-in for Baidu location's LocationClientOption: the client's settings; only the scan span
// changes what the stand-in client does, the others are taken and ignored.
package com.baidu.location;

public class LocationClientOption {

    public enum LocationMode {
        Hight_Accuracy
    }

    int scanSpan;

    public void setTimeOut(int timeOut) {
    }

    public void setLocationMode(LocationMode locationMode) {
    }

    public void setIsNeedAddress(boolean isNeedAddress) {
    }

    public void setOpenGps(boolean openGps) {
    }

    public void setCoorType(String coorType) {
    }

    /** Milliseconds between positions; below 1000 a single position is given. */
    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }
}
