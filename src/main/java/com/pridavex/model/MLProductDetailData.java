/*
 * Bundles a product page: one Product, a list of ProductApplyType entries and a list of
 * CustomerLists entries, all Gson-exposed. The three nested types are non-static inner classes, so
 * Java serialization of any of them also writes the enclosing MLProductDetailData. Every
 * price-like field, including price, memberPrice, groupPrice, oldGroupPrice and old_price, is a
 * string that callers must parse.
 */
package com.pridavex.model;

import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.List;

public class MLProductDetailData implements Serializable {
    @Expose
    public Product product;
    @Expose
    public List<ProductApplyType> productApplyType;
    @Expose
    public List<CustomerLists> customerLists;

    public class ProductApplyType implements Serializable {
        @Expose
        public String id;
        @Expose
        public String name;
        @Expose
        public String status;
        /**
         * super_id is kept as a raw string, and nothing here resolves it to another
         * ProductApplyType.
         */
        @Expose
        public String super_id;
        @Expose
        public String image;
    }

    public class CustomerLists implements Serializable {
        @Expose
        public String account;
        @Expose
        public String name;
        @Expose
        public String companyPicture;
    }

    /**
     * Mixes snake_case keys (old_price, group_number, create_time, apply_id) with camelCase ones
     * (memberPrice, groupPrice, typeName). Under Gson's default naming each field matches only its
     * exact key.
     */
    public class Product implements Serializable {
        @Expose
        public String memberPrice;
        @Expose
        public String sales;
        @Expose
        public String groupPrice;
        @Expose
        public String oldGroupPrice;
        @Expose
        public String params_info;
        @Expose
        public String old_price;
        @Expose
        public String typeName;
        @Expose
        public String group_number;
        @Expose
        public String after_service;
        @Expose
        public String detail;
        @Expose
        public String isCollection;
        @Expose
        public String images;
        @Expose
        public String id;
        @Expose
        public String price;
        @Expose
        public String apply_id;
        @Expose
        public String mobile;
        @Expose
        public String count;
        @Expose
        public String name;
        @Expose
        public String create_time;
        @Expose
        public String company_name;
        @Expose
        public String company_phones;
        @Expose
        public String unit;
    }
}
