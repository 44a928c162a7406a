/*
 * Describes one option with an image resource number, a name, a code and a sort position, filled
 * in through one of three constructors or through the setters.
 */
package com.welvivik.serverstation.modules.bean;

public class HomeOptionsBean {
    private int imageRes;
    private String optionName;
    private int optionCode;
    private int order;

    public HomeOptionsBean() {
    }

    public HomeOptionsBean(int imageRes, String optionName, int optionCode) {
        this.imageRes = imageRes;
        this.optionName = optionName;
        this.optionCode = optionCode;
    }

    /**
     * The three-argument constructor leaves order at 0, so only this one sets a position. Unlike
     * the beans in HomeCommonDataBean, this class is not Serializable.
     */
    public HomeOptionsBean(int imageRes, String optionName, int optionCode, int order) {
        this.imageRes = imageRes;
        this.optionName = optionName;
        this.optionCode = optionCode;
        this.order = order;
    }

    public int getImageRes() {
        return imageRes;
    }

    public void setImageRes(int imageRes) {
        this.imageRes = imageRes;
    }

    public String getOptionName() {
        return optionName;
    }

    public void setOptionName(String optionName) {
        this.optionName = optionName;
    }

    public int getOptionCode() {
        return optionCode;
    }

    public void setOptionCode(int optionCode) {
        this.optionCode = optionCode;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

}
