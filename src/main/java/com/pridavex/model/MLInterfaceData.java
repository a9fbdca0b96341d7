/*
 * Wraps a single Gson-exposed content string and, unlike most models here, is not Serializable.
 */
package com.pridavex.model;

import com.google.gson.annotations.Expose;

public class MLInterfaceData {
    @Expose
    public String content;
}
