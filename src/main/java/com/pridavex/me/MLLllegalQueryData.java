package com.pridavex.me;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

/**
 * A Serializable holder with one Gson-exposed string field named WebView.
 */
public class MLLllegalQueryData implements Serializable{

    @Expose
    public String WebView;
}
