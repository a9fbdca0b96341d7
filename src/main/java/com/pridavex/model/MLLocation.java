/*
 * Holds a coordinate pair as strings that carry no @Expose.
 */
package com.pridavex.model;

import java.io.Serializable;

public class MLLocation implements Serializable {

    public String longitude;//经度
    public String latitude;//纬度


    public MLLocation() {

    }

    /**
     * Takes latitude before longitude, the reverse of the field order.
     */
    public MLLocation(String latitude, String longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
