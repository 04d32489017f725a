/*
 * Declares one method per log level, each taking a tag, a message and optional format arguments.
 */
package log.core;

/**
 * 日志写入器
 */
public interface LogWriter {
    void warn(String tag, String message, Object... arg);

    void info(String tag, String message, Object... arg);

    void debug(String tag, String message, Object... arg);

    void error(String tag, String message, Object... arg);

    void verbose(String tag, String message, Object... arg);
}
