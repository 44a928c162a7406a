/*
 * Holds the text details of one book entry: part name and number, book type, file name and URL. It
 * is Serializable, and every field is public and also has a plain getter and setter, so direct
 * access and the accessors read and write the same state.
 */
package com.welvivik.serverstation.modules.bean;

import java.io.Serializable;

public class CyreRiaBookBean implements Serializable {

    public String part_name;
    public String parts_no;
    public String book_type;
    public String file_name;
    /**
     * Every field starts as null, and no getter supplies a fallback value.
     */
    public String book_url;

    public String getBook_type() {
        return book_type;
    }

    public String getBook_url() {
        return book_url;
    }

    public String getFile_name() {
        return file_name;
    }

    public String getPart_name() {
        return part_name;
    }

    public String getParts_no() {
        return parts_no;
    }

    public void setBook_type(String book_type) {
        this.book_type = book_type;
    }

    public void setBook_url(String book_url) {
        this.book_url = book_url;
    }

    public void setFile_name(String file_name) {
        this.file_name = file_name;
    }

    public void setPart_name(String part_name) {
        this.part_name = part_name;
    }

    public void setParts_no(String parts_no) {
        this.parts_no = parts_no;
    }
}
