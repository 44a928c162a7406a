/*
 * Mirrors nested JSON: ws holds WSBean entries, each holding CWBean entries with a string w.
 */
package com.welvivik.serverstation.modules.bean;

import java.util.ArrayList;

public class Voice {
    public ArrayList<WSBean> ws;

    public class WSBean {
        public ArrayList<CWBean> cw;
    }

    public class CWBean {
        public String w;
    }
}
