/*
 * Holds the account name, token and project API credentials in a lazily created singleton whose
 * fields init, login and logout overwrite directly.
 */
package app.mapview;

import com.norrifen.zhnavimanager.bean.ZHProjectParameter;

public class SdkConfig {

    public static SdkConfig instance;

    public String accountName = "";

    public String accountToken = "";

    public ZHProjectParameter projectParameter = new ZHProjectParameter();

    public static SdkConfig getInstance() {
        if (instance == null) {
            instance = new SdkConfig();
        }
        return instance;
    }
}
