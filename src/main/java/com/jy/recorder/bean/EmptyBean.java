/*
 * Declares no fields or methods, so an instance carries no data.
 */
package com.jy.recorder.bean;

public class EmptyBean {
}
