/*
 * Holds update details: a state code, a version name and number, a time, content text and a link,
 * each behind a getter and setter. It is Serializable and prints all six fields.
 */
package com.jy.recorder.bean;

import java.io.Serializable;

public class UpdateInfoSetModel implements Serializable {
    private int state;
    private String ver;
    /**
     * vercode is an int while ver is a String, so only vercode can be compared numerically.
     */
    private int vercode;
    private String updatetime;
    private String updatecontent;
    private String url;

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getVer() {
        return ver;
    }

    public void setVer(String ver) {
        this.ver = ver;
    }

    public int getVercode() {
        return vercode;
    }

    public void setVercode(int vercode) {
        this.vercode = vercode;
    }

    public String getUpdatetime() {
        return updatetime;
    }

    public void setUpdatetime(String updatetime) {
        this.updatetime = updatetime;
    }

    public String getUpdatecontent() {
        return updatecontent;
    }

    public void setUpdatecontent(String updatecontent) {
        this.updatecontent = updatecontent;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Quotes the String fields and leaves the two ints bare, for example state=1, ver='x'; a null
     * String prints as 'null'.
     */
    @Override
    public String toString() {
        return "UpdateInfoSetModel{" +
                "state=" + state +
                ", ver='" + ver + '\'' +
                ", vercode=" + vercode +
                ", updatetime='" + updatetime + '\'' +
                ", updatecontent='" + updatecontent + '\'' +
                ", url='" + url + '\'' +
                '}';
    }
}
