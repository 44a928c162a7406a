/*
 * Event carrying an upload result code and the request type it answers.
 */
package app.rescue.upload.event;

import k.b.a.c_2;

public class UploadEvent extends c_2 {

    public String code;

    public int type;

    public UploadEvent(String code,int type) {
        this.code = code;
        this.type = type;
    }
}
