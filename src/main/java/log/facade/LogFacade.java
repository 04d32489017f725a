package log.facade;

import log.core.DebugLog2;

/**
 * 日志收集门面
 */
public final class LogFacade {

    public static LogDelegate delegate = new LogDelegate();

    /**
     * 日志收集逻辑，设置调试日志
     *
     * @param tag     TAG
     * @param subTag  SUB_TAG
     * @param message message
     */
    public static void logDebug(String tag, String subTag, String message) {
        // Tag and subTag are joined with an underscore, for example "Net" and "Req" become
        // "Net_Req".
        DebugLog2.debug(tag + "_" + subTag, message);
    }

    /**
     * 日志收集逻辑，设置错误日志
     *
     * @param tag     TAG
     * @param subTag  SUB_TAG
     * @param message message
     */
    public static void logError(String tag, String subTag, Object... message) {
        // The array is forwarded as varargs. A null array makes errorArgs return without logging.
        DebugLog2.errorArgs(tag + "_" + subTag, message);
    }
}
