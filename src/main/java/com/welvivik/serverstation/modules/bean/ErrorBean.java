/*
 * Carries one error message string and does not implement Serializable.
 */
package com.welvivik.serverstation.modules.bean;

public class ErrorBean {

    public String errorMsg;
}
