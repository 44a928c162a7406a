/*
 * Keeps one shared SystemInfo, built when this class first initializes.
 */
package app.sysinfo;

public class SystemInfoHolder {
    public static SystemInfo info = new SystemInfo();
}
