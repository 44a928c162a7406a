/*
 * Describes one bottom button by its label text, int image and text-colour values, and an optional
 * int width and height. Fields are public and mutable, and the three constructors differ only in
 * how much they fill in.
 */
package com.fenmerex.navi.model;

/**
 * 文件描述：底部按钮
 */

public class BottomSelectButtonModel {
    public int image;
    public int textColor;
    public String text;

    /**
     * Leaves width and height at 0; use the five-argument constructor or the setters when a size
     * is needed.
     */
    public BottomSelectButtonModel(String text, int image, int textColor) {
        this.text = text;
        this.image = image;
        this.textColor = textColor;
    }

    //宽,高
    public int width, height;

    public BottomSelectButtonModel(String text, int image, int textColor, int width, int height) {
        this.text = text;
        this.image = image;
        this.textColor = textColor;
        this.width = width;
        this.height = height;
    }

    /**
     * Leaves text null and every int field at 0 until the setters run.
     */
    public BottomSelectButtonModel() {
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }



    public int getTextColor() {
        return textColor;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public int getImage() {
        return image;
    }

    public void setImage(int image) {
        this.image = image;
    }
}
