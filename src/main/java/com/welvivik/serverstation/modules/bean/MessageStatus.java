package com.welvivik.serverstation.modules.bean;

/**
 * 接口回复的公共外层：是否成功、结果码、错误信息和数据
 */
public class MessageStatus<T> {
    public boolean success;
    public int resultCode;
    public String errMsg;
    public T data;
}
