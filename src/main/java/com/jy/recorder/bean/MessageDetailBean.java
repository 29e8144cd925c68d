package com.jy.recorder.bean;

import java.io.Serializable;

/**
 * PackageName com.jy.recorder.bean
 * 消息详情实体
 */

public class MessageDetailBean implements Serializable{
}
