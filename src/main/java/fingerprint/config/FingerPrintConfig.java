/*
 * Global mutable settings: the info source for account and request data, which starts as a
 * DefaultFingerPrintInfo, and an on/off flag.
 */
package fingerprint.config;

import com.velreren.security.fingerprint.wrapper.info.IFingerPrintInfo;

/**
 * 指纹序列号配置参数
 */
public class FingerPrintConfig {
    /**
     * 账号等网络请求数据
     */
    public static IFingerPrintInfo info = new DefaultFingerPrintInfo();

    /**
     * Defaults to false, and no code in this class sets it.
     */
    public static boolean enabled;
}
