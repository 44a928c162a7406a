package com.fenmerex.navi.model;

/**
 * Reply of the WeChat user info calls; no caller reads its fields.
 */
public class WeChatUserModel {
}
