/*
 * Captures the OS name, release string and SDK level once at construction, and toString hands them
 * with quote and separator literals to TextHelper to build a SystemInfo{...} text.
 */
package app.sysinfo;

import android.os.Build;

import text.util.TextHelper;

public class SystemInfo {
    public String os = "android";
    public int versionCode;
    public String versionName;

    public SystemInfo() {
        super();
        this.versionName = Build.VERSION.RELEASE;
        this.versionCode = Build.VERSION.SDK_INT;
    }

    public String toString() {
        StringBuilder builder = TextHelper.startBuilder("SystemInfo{os='");
        TextHelper.appendQuoted(builder, this.os, '\'', ", versionName='");
        TextHelper.appendQuoted(builder, this.versionName, '\'', ", versionCode=");
        return TextHelper.appendIntChar(builder, this.versionCode, '}');
    }
}
