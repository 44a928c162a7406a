/*
 * Holds one entry of the "more category" list: its text, an optional title, an image resource id
 * and a flag for the image/video tag. The one-argument constructor leaves imgID at 0 and isImg
 * false. The three-argument one sets every field except title.
 */
package com.ellaza.android.bean.search;

public class SearchMoreCategoryContentBean  {
    public String content;

    public boolean isImg;//是否显示【图片/视频】标签

    public String title;

    public int imgID = 0;

    public SearchMoreCategoryContentBean(String content) {
        this.content = content;
    }

    public SearchMoreCategoryContentBean(String content, int id, boolean isImg) {
        this.content = content;
        this.imgID = id;
        this.isImg = isImg;
    }

    public String getContent() {
        return this.content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public boolean isImg() {
        return this.isImg;
    }

    public void setImg(boolean img) {
        this.isImg = img;
    }

    public int getImgID() {
        return this.imgID;
    }

    public void setImgID(int imgID) {
        this.imgID = imgID;
    }

    public String getTitle() {
        return this.title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
