package com.welvivik.serverstation.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileReader;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.Locale;

/**
 * Hook 框架与应用分身检测
 */
public class CheckHook {

    /** 已知的 Hook 框架与分身应用的包名 */
    private static final String[] HOOK_PACKAGES = {
            "de.robv.android.xposed.installer", "com.saurik.substrate", "org.meowcat.edxposed.manager",
            "org.lsposed.manager", "io.va.exposed", "com.lbe.parallel.intl", "com.excelliance.dualaid"
    };

    /**
     * 依次检查：已安装的 Hook 应用、Xposed 类、调用栈、数据目录、本应用的多份安装、
     * 进程内存映射、同一 uid 下的多个应用数据目录。任一命中即为 true。
     */
    public static boolean hasHookApplication(Context context) {
        return hasHookPackage(context) || hasXposedClass() || hasXposedFrame() || disableXposedHooks()
                || namesHookPackage(context.getFilesDir().getPath())
                || isInstalledTwice(context) || hasHookInMaps() || hasSharedUid();
    }

    private static boolean namesHookPackage(String text) {
        for (String pkg : HOOK_PACKAGES) {
            if (text.contains(pkg)) {
                return true;
            }
        }
        return false;
    }

    private static boolean hasHookPackage(Context context) {
        for (ApplicationInfo info : context.getPackageManager().getInstalledApplications(PackageManager.GET_META_DATA)) {
            for (String pkg : HOOK_PACKAGES) {
                if (info.packageName.equals(pkg)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** 能加载 Xposed 的类即为命中，实例化失败也说明类存在 */
    private static boolean hasXposedClass() {
        try {
            ClassLoader.getSystemClassLoader().loadClass("de.robv.android.xposed.XposedHelpers").newInstance();
            ClassLoader.getSystemClassLoader().loadClass("de.robv.android.xposed.XposedBridge").newInstance();
            return true;
        } catch (InstantiationException | IllegalAccessException e) {
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    private static boolean hasXposedFrame() {
        for (StackTraceElement element : new Exception("stack").getStackTrace()) {
            if (element.getClassName().contains("Xposed") || element.getMethodName().contains("Xposed")) {
                return true;
            }
        }
        return false;
    }

    /** 存在 XposedBridge.disableHooks 时把它置为 true，并视为命中 */
    private static boolean disableXposedHooks() {
        try {
            Class<?> bridge = ClassLoader.getSystemClassLoader().loadClass("de.robv.android.xposed.XposedBridge");
            Field disableHooks = bridge.getDeclaredField("disableHooks");
            disableHooks.setAccessible(true);
            disableHooks.set(null, Boolean.TRUE);
            return true;
        } catch (ClassNotFoundException | NoSuchFieldException | IllegalAccessException e) {
            return false;
        }
    }

    private static boolean isInstalledTwice(Context context) {
        try {
            int count = 0;
            for (PackageInfo info : context.getPackageManager().getInstalledPackages(0)) {
                if (context.getPackageName().equals(info.packageName)) {
                    count++;
                }
            }
            return count > 1;
        } catch (Exception e) {
            return false;
        }
    }

    private static boolean hasHookInMaps() {
        try (BufferedReader reader = new BufferedReader(new FileReader("/proc/self/maps"))) {
            String line;
            while ((line = reader.readLine()) != null) {
                if (namesHookPackage(line)) {
                    return true;
                }
            }
        } catch (Exception e) {
            return false;
        }
        return false;
    }

    /** 在 sh 中执行一条命令，返回其输出；失败时为 null */
    private static String exec(String command) {
        try {
            Process process = new ProcessBuilder("sh", "-c", command).redirectErrorStream(true).start();
            try (InputStream in = process.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buf = new byte[512];
                int n;
                while ((n = in.read(buf)) > 0) {
                    out.write(buf, 0, n);
                }
                process.waitFor();
                return out.toString();
            } finally {
                process.destroy();
            }
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 从 /proc/self/cgroup 取出本进程的 uid（如 uid_10123 得 u0_a123），
     * ps 中属于该 uid 且有数据目录的应用超过一个时为分身
     */
    private static boolean hasSharedUid() {
        String cgroup = exec("cat /proc/self/cgroup");
        if (TextUtils.isEmpty(cgroup)) {
            return false;
        }
        int start = cgroup.lastIndexOf("uid");
        int stop = cgroup.lastIndexOf("/pid");
        if (start < 0) {
            return false;
        }
        String uid = cgroup.substring(start + 4, stop <= 0 ? cgroup.length() : stop).replaceAll("\n", "");
        if (uid.isEmpty() || !uid.matches("[0-9]+")) {
            return false;
        }
        uid = String.format(Locale.CHINA, "u0_a%d", Integer.parseInt(uid) - 10000);
        String ps = exec("ps");
        if (TextUtils.isEmpty(ps)) {
            return false;
        }
        int count = 0;
        for (String line : ps.split("\n")) {
            if (line.matches("(?s).*\\b" + uid + "\\b.*")) {
                int index = line.lastIndexOf(" ");
                if (new File("/data/data/" + line.substring(index > 0 ? index + 1 : 0)).exists()) {
                    count++;
                }
            }
        }
        return count > 1;
    }
}
