/*
 * Holds integral and preIntegral strings plus a list of Activ entries.
 */
package com.pridavex.model;

import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.List;

public class MLPointLuckRuleData implements Serializable {
    @Expose
    public String integral;
    @Expose
    public String preIntegral;
    @Expose
    public List<Activ> activities;

    public class Activ implements Serializable {
        @Expose
        public String name;
        @Expose
        public String percentage;
        @Expose
        public String money;
        @Expose
        public String id;

        /**
         * Parses percentage as a whole number and multiplies it by 100, so "5" gives 500. A null
         * value or a decimal such as "0.5" throws NumberFormatException, and values above 21474836
         * overflow int silently.
         */
        public int getPercentage() {
            return Integer.valueOf(percentage) * 100;
        }
    }
}
