/*
 * Holds mutable log-collection settings: a minimum level, an on/off flag and a counter.
 */
package log.core;

import android.util.Log;

/**
 * 日志收集相关配置信息
 */
public class LogConfig {

    /**
     * 日志处理优先级
     */
    public int logLevel = Log.VERBOSE;

    /**
     * 日志收集相关业务是否开启
     */
    public boolean enabled = true;

    public int count = 0;

}
