package com.fenmerex.navi.model;

/**
 * Reply of the SMS send and verify calls: only its code and message are defined.
 */
public class LoginSmsModel extends FDBaseModel {
}
