/*
 * Shared state for navigation SDK setup: a lazily created singleton that holds the initialized and
 * initializing flags and the init and login listeners. reportInitFailure maps a numeric failure
 * code to a Chinese message, clears the initializing flag and notifies the init listener.
 */
package app.mapview;

import com.norrifen.zhnavimanager.interfaces.NaviInitListener;
import com.norrifen.zhnavimanager.interfaces.NaviLoginListener;

/**
 * 导航SDK初始化器
 * 管理导航SDK的初始化和登录流程
 */
public class NaviSdkInitializer
{

    /**  单例实例  */
    public static NaviSdkInitializer instance;

    /**  是否已初始化  */
    public boolean initialized = false;

    /**  是否正在初始化  */
    public boolean initializing = false;

    /**  初始化监听器  */
    public NaviInitListener initListener;

    /**  登录监听器  */
    public NaviLoginListener loginListener;

    /**
     * 获取单例实例
     * @return NaviSdkInitializer实例
     */
    public static NaviSdkInitializer getInstance() {
        if (null == instance) {
            instance = new NaviSdkInitializer();
        }
        return instance;
    }

    /**
     * 上报初始化失败
     * @param code 错误码
     */
    public final void reportInitFailure(int code){
        // With no init listener set, the call does nothing, and the initializing flag is left
        // unchanged.
        if(initListener != null){

            // Codes 1 through 6 each get a message, and any other code is reported with an empty
            // message. For example, code 3 is sent with the no-permission text.
            String errMsg = "";
            if(code == 1){
                errMsg = "context不能为空";
            }else if(code == 2){
                errMsg = "路径或目录名不能为空";
            }else if(code == 3){
                errMsg = "没有权限";
            }else if(code == 4){
                errMsg = "路径无效";
            }else if(code == 5){
                errMsg = "不能重复初始化";
            }else if(code == 6){
                errMsg = "token不能为空";
            }
            initializing = false;
            initListener.initFailed(code, errMsg);
        }
    }

}
