package com.fenmerex.navi.model;

/**
 * Reply of the WeChat OAuth token calls; no caller reads its fields.
 */
public class WeChatTokenModel {
}
