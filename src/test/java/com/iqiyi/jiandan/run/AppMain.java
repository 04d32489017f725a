package com.iqiyi.jiandan.run;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/**
 * Entry point for `mvn -q test-compile exec:java`: runs LaunchApp under Robolectric, the app's host
 * here. Arguments: none (the launcher), an Activity class name, or an intent URI / deep link.
 */
public final class AppMain {
    public static void main(String[] args) {
        if (args.length > 0) {
            System.setProperty(LaunchApp.TARGET, String.join(" ", args));
        }
        Result r = new JUnitCore().run(LaunchApp.class);
        for (Failure f : r.getFailures()) {
            System.err.println(f.getTrace());
        }
        System.exit(r.wasSuccessful() ? 0 : 1);
    }
}
