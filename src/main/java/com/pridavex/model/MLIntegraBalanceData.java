/*
 * Groups one Product and one Address as Gson-exposed fields, each an inner class whose fields are
 * all strings. Both inner classes are non-static, so an instance made with new holds a reference
 * to the enclosing object, and Java serialization of it writes that object too.
 */
package com.pridavex.model;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class MLIntegraBalanceData implements Serializable {
    @Expose
    public Product product;
    @Expose
    public Address address;

    public class Product implements Serializable {
        @Expose
        public String marketPrice;
        @Expose
        public String mobile;
        @Expose
        public String name;
        @Expose
        public String id;
        @Expose
        public String picture;
        @Expose
        public String content;
        @Expose
        public String status;
        @Expose
        public String price;
        @Expose
        public String productPictures;
    }

    public class Address implements Serializable {
        @Expose
        public String address;
        @Expose
        public String area;
        @Expose
        public String mobile;
        @Expose
        public String name;
    }
}
