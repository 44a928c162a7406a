package com.welvivik.serverstation.modules.bean;

/**
 * 委托合作方的一个手机号
 */
public class WeiCaiPhoneBean {

    private String phoneNumber;

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public WeiCaiPhoneBean(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }
}
