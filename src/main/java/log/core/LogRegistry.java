/*
 * Selects the LogWriter for each log call. A writer set on the current thread by initThreadState
 * is used once; otherwise the shared writer is used, which defaults to logcatWriter.
 */
package log.core;

/**
 * 日志向上层业务暴露支持能力。
 */
public class LogRegistry {

    public static final ThreadLocal<LogWriter> threadWriter = new ThreadLocal<LogWriter>();
    public static final LogcatWriter logcatWriter = new LogcatWriter();
    public static LogWriter writer = logcatWriter;

    public LogRegistry() {
        throw new IllegalStateException("Utility class");
    }

    /**
     * 设置当前线程的日志状态，每一个上报方法只会执行一次
     */
    public static void initThreadState(int lastLevel) {
        ThreadLogState state = new ThreadLogState();
        threadWriter.set(state);

        // Levels of 1 or less become 1; for example, 0 becomes 1 and 5 stays 5.
        ThreadLogState.levelHolder.set(lastLevel <= 1
                ? 1
                : lastLevel);
    }

    /**
     * 日志输出能力获取
     *
     * @return 日志输出功能
     */
    public static LogWriter currentWriter() {
        LogWriter writer = threadWriter.get();
        if (writer != null) {
            // Removed on read, so the thread override serves exactly one currentWriter call.
            threadWriter.remove();
            return writer;
        } else {
            return LogRegistry.writer;
        }
    }

}
