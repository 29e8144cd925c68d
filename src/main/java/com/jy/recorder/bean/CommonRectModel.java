/*
 * Bundles a status code and a message as public fields with no accessors.
 */
package com.jy.recorder.bean;

public class CommonRectModel {

    public int Status;
    public String Message;
}
