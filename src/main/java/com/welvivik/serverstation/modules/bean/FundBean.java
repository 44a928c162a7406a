package com.welvivik.serverstation.modules.bean;

public class FundBean {

    public String name;
    public String code;
}
