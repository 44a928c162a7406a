/*
 * Computes an apk folder path under AppUtils' base directory once, when the class initializes.
 */
package app.update.ui;

import common.util.AppUtils;

public class UpdateConfig {
    public static final String apkDir = AppUtils.getBaseDir().getPath() + "/apk";
}
