/*
 * Drains QuillLogger.pendingLogs into the rolling file on an executor thread. It keeps isFlushing
 * set while it works, so log() does not start another task. After clearing the flag, the outer
 * loop checks the queue again, so lines offered in the meantime are picked up. Lines polled while
 * rollingFile is null are discarded.
 */
package quill.log;

/**
 * 写日志任务：将队列中的日志写入文件，内有开关标识是否正在写入
 */
public class LogFlushTask implements Runnable {

    public LogFlushTask(final QuillLogger quillLogger) {
    }


    @Override
    public void run() {
        do {
            while (!QuillLogger.pendingLogs.isEmpty()) {
                QuillLogger.isFlushing = true;
                String line = QuillLogger.pendingLogs.poll();
                RollingLogFile rollingFile = QuillLogger.rollingFile;
                if (rollingFile != null) {
                    rollingFile.writeToToday(line);
                }
            }
            QuillLogger.isFlushing = false;// 关闭开关
        } while (!QuillLogger.pendingLogs.isEmpty());
    }
}
