/*
 * Wraps a response with a status code, a message and a list of tag strings. getTags() returns the
 * stored list itself, so it is null until setTags() runs.
 */
package com.jy.recorder.bean;

import java.io.Serializable;
import java.util.List;

public class HotSearchBean implements Serializable {

    private int Status;
    private String Message;
    private List<String> Tags;

    public int getStatus() {
        return Status;
    }

    public void setStatus(int Status) {
        this.Status = Status;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String Message) {
        this.Message = Message;
    }

    public List<String> getTags() {
        return Tags;
    }

    public void setTags(List<String> Tags) {
        this.Tags = Tags;
    }

}
