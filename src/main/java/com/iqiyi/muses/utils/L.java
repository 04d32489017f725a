/*
 * Static d, e and i shortcuts pass a tag, operation name and details unchanged to the matching
 * level method of EditOpLogManager.INSTANCE.
 */
package com.iqiyi.muses.utils;

import com.iqiyi.muses.manager.EditOpLogManager;

public class L {
    public static void d(String tag, String opName, String details) {
        EditOpLogManager.INSTANCE.d(tag, opName, details);
    }

    public static void e(String tag, String opName, String details) {
        EditOpLogManager.INSTANCE.e(tag, opName, details);
    }

    public static void i(String tag, String opName, String details) {
        EditOpLogManager.INSTANCE.i(tag, opName, details);
    }
}
