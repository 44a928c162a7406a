/*
 * Event carrying a text message that tells receivers which delete or pause action to take.
 */
package com.example.updatelibrary;

import com.welvivik.foundation.eventbus.EventBusEvent;

/**
 *删除或暂停的消息同队
 *
 */
public class DeleteOrStopLoadEvent extends EventBusEvent {

    public String msg;/**收到这个消息所要做的事情*/

    public DeleteOrStopLoadEvent(String msg){
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }
}
