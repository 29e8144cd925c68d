package com.jy.recorder.bean;

import java.io.Serializable;

/**
 * PackageName com.jy.recorder.bean
 */

public class MyFansOrFllowBean implements Serializable{
}
