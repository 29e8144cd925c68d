/*
 * Groups a user id, a product id, a video key, two reason strings and a list of attachment strings
 * as public fields with matching getters and setters. It is Serializable, so an instance can be
 * passed whole.
 */
package com.jy.recorder.bean;

import java.io.Serializable;
import java.util.List;

public class ReportBean implements Serializable {

    public String UserUnionId;
    /**
     * A primitive int, so it reads 0 until set, unlike the String fields, which start as null.
     */
    public int UserProductId;
    public String VideoKey;
    public String Reason;
    public String ReasonDetail;
    public List<String> AttatchFiles;

    public String getUserUnionId() {
        return UserUnionId;
    }

    public void setUserUnionId(String userUnionId) {
        UserUnionId = userUnionId;
    }

    public int getUserProductId() {
        return UserProductId;
    }

    public void setUserProductId(int userProductId) {
        UserProductId = userProductId;
    }

    public String getVideoKey() {
        return VideoKey;
    }

    public void setVideoKey(String videoKey) {
        VideoKey = videoKey;
    }

    public String getReason() {
        return Reason;
    }

    public void setReason(String reason) {
        Reason = reason;
    }

    public String getReasonDetail() {
        return ReasonDetail;
    }

    public void setReasonDetail(String reasonDetail) {
        ReasonDetail = reasonDetail;
    }

    public List<String> getAttatchFiles() {
        return AttatchFiles;
    }

    /**
     * Stores the caller's list itself, not a copy, so later changes to that list show up here.
     */
    public void setAttatchFiles(List<String> attatchFiles) {
        AttatchFiles = attatchFiles;
    }
}
