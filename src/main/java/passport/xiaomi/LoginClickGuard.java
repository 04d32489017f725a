/*
 * Treats any click within 2500 ms of the last accepted click as rapid.
 */
package passport.xiaomi;

public class LoginClickGuard {
    public static boolean backFromWechat = true;
    public static long lastCheckedTime = 0;
    public static long lastClickTime = 0;

    public static boolean isRapidClick() {
        long now = System.currentTimeMillis();
        if (now - lastClickTime < 2500) {
            return true;
        }
        // Only accepted clicks move the window: after a click at 1000 ms, a click at 3000 ms is
        // rapid.
        lastClickTime = now;
        return false;
    }
}
