package com.welvivik.serverstation;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/** Command-line start of the app: LaunchMain [activityClass [screenshot.png]] (see Launch). */
public final class LaunchMain {
    public static void main(String[] args) {
        System.setProperty("java.vm.name", "Dalvik"); // as a device names its VM (the JVM ignores -Djava.vm.name)
        if (args.length > 0) System.setProperty("launch.activity", args[0]);
        if (args.length > 1) System.setProperty("launch.screenshot", args[1]);
        Result result = JUnitCore.runClasses(Launch.class);
        for (Failure f : result.getFailures()) System.err.println(f.getTrace());
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
