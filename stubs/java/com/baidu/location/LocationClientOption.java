// Stand-in for Baidu location's LocationClientOption: the client's settings.
package com.baidu.location;

public class LocationClientOption {

    public enum LocationMode {
        Hight_Accuracy
    }

    int timeOut;
    LocationMode locationMode;
    boolean isNeedAddress;
    boolean openGps;
    String coorType;
    int scanSpan;

    public void setTimeOut(int timeOut) {
        this.timeOut = timeOut;
    }

    public void setLocationMode(LocationMode locationMode) {
        this.locationMode = locationMode;
    }

    public void setIsNeedAddress(boolean isNeedAddress) {
        this.isNeedAddress = isNeedAddress;
    }

    public void setOpenGps(boolean openGps) {
        this.openGps = openGps;
    }

    public void setCoorType(String coorType) {
        this.coorType = coorType;
    }

    /** Milliseconds between positions; below 1000 a single position is given. */
    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }
}
