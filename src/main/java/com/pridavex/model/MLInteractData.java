/*
 * Describes one posted interaction with its content, media strings and poster fields, plus two
 * nested lists: interactionDetail holds MLInteractionDetail entries and interactionPraise holds
 * MLInteractionPraise entries. Flags such as isCollection, isPraise, isReport and isMember are
 * strings, and collectioncount is the only int. Both nested types are non-static inner classes, so
 * Java serialization of one also writes the enclosing MLInteractData.
 */
package com.pridavex.model;

import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.List;

public class MLInteractData implements Serializable {
    /**
     * The only numeric field, so a missing key leaves 0.
     */
    @Expose
    public int collectioncount;
    @Expose
    public String isCollection;
    /**
     * Has no initializer, so it stays null when the JSON lacks the key; check before iterating.
     */
    @Expose
    public List<MLInteractionDetail> interactionDetail;
    @Expose
    public String isReport;
    @Expose
    public String videoPic;
    @Expose
    public String userId;
    @Expose
    public String userType;
    @Expose
    public String id;
    @Expose
    public String content;
    @Expose
    public String hxUserName;
    @Expose
    public String videos;
    @Expose
    public List<MLInteractionPraise> interactionPraise;
    @Expose
    public String praise;
    @Expose
    public String puheadimg;
    @Expose
    public String kid;
    @Expose
    public String puMobile;
    @Expose
    public String status;
    @Expose
    public String puname;
    @Expose
    public String isPraise;
    @Expose
    public String companyId;
    @Expose
    public String images;
    @Expose
    public String isMember;
    @Expose
    public String voices;
    @Expose
    public String createTime;

    public class MLInteractionPraise implements Serializable {
        @Expose
        public String hxUserName;
        @Expose
        public String praiseName;
        @Expose
        public String praiseHeadPic;
        @Expose
        public String telephone;
    }

    /**
     * Each entry pairs a publish side and a reply side (name, head picture, phone and the
     * publishHx or replyHx string), tied to other records by detailId, interactionCommentId and
     * replyInteractionId.
     */
    public class MLInteractionDetail implements Serializable {
        @Expose
        public String content;
        @Expose
        public String detailId;
        @Expose
        public String interactionCommentId;
        @Expose
        public String replyName;
        @Expose
        public String replyHeadPic;
        @Expose
        public String replyPhone;
        @Expose
        public String publishName;
        @Expose
        public String pubHeadPic;
        @Expose
        public String publishHx;
        @Expose
        public String publishPhone;
        @Expose
        public String replyHx;
        @Expose
        public String replyInteractionId;
    }
}
