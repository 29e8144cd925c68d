/*
 * Holds the start-up update notice: a state flag, a title, the message text and a URL. It
 * implements Serializable, so it can travel in an Intent or Bundle as a whole.
 */
package com.jy.recorder.bean;

import java.io.Serializable;

/**
 * Start-up update notice: a nonzero state asks for the upgrade dialog.
 */
public class UpdateInfoStartModel implements Serializable {
    /**
     * 0, the default when the field is never set, means no dialog; any other value asks for it.
     */
    private int state;
    private String title;
    private String messageinfo;
    private String url;

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMessageinfo() {
        return messageinfo;
    }

    public void setMessageinfo(String messageinfo) {
        this.messageinfo = messageinfo;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
