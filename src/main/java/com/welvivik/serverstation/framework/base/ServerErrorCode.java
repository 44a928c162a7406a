/*
 * Holds the integer status codes carried in server business responses, kept apart from HTTP status
 * codes. 200 means success, and 505 through 510 name specific failures such as a missing
 * parameter, an unknown user or failed authorisation.
 */
package com.welvivik.serverstation.framework.base;

/**
 * 统计常用的服务器错误码号码，通常服务器的错误码为自定义错误码。而网络服务器HTTP请求后的错误码为HTTP规范的规定的错误码。
 */
public class ServerErrorCode {

    /**
     * 请求或网络接口处理成功
     */
    public static final int SUCCESS = 200;

    /**
     * SUBSCRIBE_NOT_IN_SCALE 订阅号不在规定的排场之类；
     */
    public static final int SUBSCRIBE_NOT_IN_SCALE = 505;

    /**
     * 主机错误
     * {@code} 定义的排场之外的请求机器码
     */
    public static final int HOST_ERROR = 506;

    /**
     * 参数传递错误
     * {@code} 缺少必传的参数
     */
    public static final int PRARMETER_ERROR = 507;

    /**
     * 用户不存在
     * {@code} 请求的资源不存在，需要在url接口进行核实，避免接口修改之后继续出错
     */
    public static final int USER_NOT_EXIST = 508;

    /**
     * 无授权
     * {@code} 用户授权验证失败
     */
    public static final int AUTHORIZATION_FAILURE = 509;

    /**
     * 无权限
     * {@code} 用户无相关权限
     */
    public static final int AUTHORITY_FAILURE = 510;


    /**
     * The private constructor blocks instantiation; the class is used only through its static
     * constants.
     */
    private ServerErrorCode() {

    }


}
