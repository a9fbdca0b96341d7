/*
 * Pairs a name string with an int icon, and the constructor takes the name first.
 */
package com.pridavex.model;

public class MLMeItem {
    public int icon;
    public String name;

    public MLMeItem(String name, int icon) {
        this.name = name;
        this.icon = icon;
    }
}
