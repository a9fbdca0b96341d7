/*
 * Describes a checkout as a list of Product lines, one delivery Address and an allMoney total
 * string, all Gson-exposed. Both nested classes are non-static inner classes, so Java
 * serialization of one also writes the enclosing MLOrdetPayData.
 */
package com.pridavex.model;

import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.List;

public class MLOrdetPayData implements Serializable {
    @Expose
    public List<Product> products;
    @Expose
    public Address address;
    /**
     * Nothing here recomputes allMoney from products, so it holds whatever string the JSON
     * supplies.
     */
    @Expose
    public String allMoney;

    public class Product implements Serializable {
        @Expose
        public String id;
        @Expose
        public String number;
        @Expose
        public String memberPrice;
        @Expose
        public String count;
        @Expose
        public String name;
        @Expose
        public String unit;
        @Expose
        public String groupNumber;
        @Expose
        public String oldPrice;
        @Expose
        public String group_number;
        @Expose
        public String price;
        @Expose
        public String picture;
    }

    public class Address implements Serializable {
        @Expose
        public String mobile;
        @Expose
        public String area;
        @Expose
        public String address;
        @Expose
        public String name;
    }
}
