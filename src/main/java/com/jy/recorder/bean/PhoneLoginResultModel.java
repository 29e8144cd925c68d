/*
 * Holds the data a phone-number login returns. This covers profile fields such as mobile,
 * nickname, avatar, province and city, plus a token and a share code. It also covers flags such as
 * IsBindingWechat, IsSetParentCode and IsValidateUser, two machine counts, and the Status and
 * Message of the reply. The comments group the fields, but each is a plain value with its own
 * getter and setter, and nothing links one field to another. The class is Serializable, so an
 * instance can be passed whole between components.
 */
package com.jy.recorder.bean;

import java.io.Serializable;

/**
 * @description 手机登录方式返回的数据
 */

public class PhoneLoginResultModel implements Serializable {
    /**
     * 手机登录用得到参数
     */
    private String UserUnionId;
    private String UserHead;
    private String Mobile;
    private String Province;
    private String City;
    private String NickName;
    private int IsBindingWechat;
    public String getUserUnionId() {
        return UserUnionId;
    }

    public void setUserUnionId(String userUnionId) {
        UserUnionId = userUnionId;
    }

    public String getUserHead() {
        return UserHead;
    }

    public void setUserHead(String userHead) {
        UserHead = userHead;
    }

    public String getMobile() {
        return Mobile;
    }

    public void setMobile(String mobile) {
        Mobile = mobile;
    }

    public String getProvince() {
        return Province;
    }

    public void setProvince(String province) {
        Province = province;
    }

    public String getCity() {
        return City;
    }

    public void setCity(String city) {
        City = city;
    }

    public String getNickName() {
        return NickName;
    }

    public void setNickName(String nickName) {
        NickName = nickName;
    }

    public int getIsBindingWechat() {
        return IsBindingWechat;
    }

    public void setIsBindingWechat(int isBindingWechat) {
        IsBindingWechat = isBindingWechat;
    }


    /**
     * 公用参数
     */
    private String Token;
    /** 自己的分享码 */
    private String ShareCode;
    //是否可以绑定邀请码
    private int IsSetParentCode;

    /**
     * sex is an int and birthday a String; both are stored as given, with no range or format
     * checks.
     */
    private int sex;
    private String birthday;
    private String signature;

    public String getToken() {
        return Token;
    }

    public void setToken(String token) {
        Token = token;
    }

    public String getShareCode() {
        return ShareCode;
    }

    public void setShareCode(String shareCode) {
        ShareCode = shareCode;
    }

    public int getIsSetParentCode() {
        return IsSetParentCode;
    }

    public void setIsSetParentCode(int isSetParentCode) {
        IsSetParentCode = isSetParentCode;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    /**
     * 验证用户是否是新用户
     • IsValidateUser:0表示历史用户，是之前用userUnionId登录过
     • 其他情况都是1
     */
    private int IsValidateUser;

    /**
     * A new object holds 0 here until setIsValidateUser() runs, and the field's comment reads 0 as
     * a historical user. The flag is therefore meaningful only after it has been set from a real
     * reply.
     */
    public int getIsValidateUser() {
        return IsValidateUser;
    }

    public void setIsValidateUser(int isValidateUser) {
        IsValidateUser = isValidateUser;
    }


    /**
     * 注销用
     * 已经注销的数量
     */
    private int ChangedMachineCount;
    /**
     * 最多可以注销的终端数量
     */
    private int MachineCanLoginCount;

    /**
     * 是否修改过手机机型ID
     */
    private boolean IsChangeMachine;

    /**
     * 公共参数
     */
    private String Message;
    private int Status;

    public int getChangedMachineCount() {
        return ChangedMachineCount;
    }

    public void setChangedMachineCount(int changedMachineCount) {
        ChangedMachineCount = changedMachineCount;
    }

    /**
     * Only stores the count. Nothing in this class compares it with ChangedMachineCount or
     * enforces a limit.
     */
    public int getMachineCanLoginCount() {
        return MachineCanLoginCount;
    }

    public void setMachineCanLoginCount(int machineCanLoginCount) {
        MachineCanLoginCount = machineCanLoginCount;
    }

    /**
     * Getter for the boolean IsChangeMachine. The doubled "isIs" prefix follows from the field
     * name, so JavaBeans introspection derives the property name isChangeMachine from it.
     */
    public boolean isIsChangeMachine() {
        return IsChangeMachine;
    }

    public void setIsChangeMachine(boolean isChangeMachine) {
        IsChangeMachine = isChangeMachine;
    }

    /** 服务器返回消息 */
    public String getMessage() {
        return Message;
    }

    public void setMessage(String message) {
        Message = message;
    }

    public int getStatus() {
        return Status;
    }

    public void setStatus(int status) {
        Status = status;
    }
}
