/*
 * Holds one category node with a name, ids and an image. Its child list holds the same type, so
 * the objects can form a tree.
 */
package com.pridavex.model;

import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MLShopKindData implements Serializable {
    @Expose
    public String name;
    @Expose
    public String id;
    @Expose
    public String superId;
    @Expose
    public String status;
    @Expose
    public String typeId;
    public String sortLetters;  //显示数据拼音的首字母
    @Expose
    public String image;

    public List<MLShopKindData> child = new ArrayList<>();


}
