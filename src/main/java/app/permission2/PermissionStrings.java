/*
 * Default dialog texts; the fragments read the message, confirm and cancel texts from here.
 */
package app.permission2;

public class PermissionStrings {
    public String permissionTitle = "权限申请";
    public String permissionMessage = "应用需要相关权限后才能正常运行，请到设置中授权后体验对应功能";
    public String confirmText = "授权";
    public String cancelText = "取消";
}
