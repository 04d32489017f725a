/*
 * Describes a download entry: URL, target file, sizes, retry count, priority, schedule and error
 * text, with setters for values updated during a download.
 */
package app.download.task;

public interface DownloadItem extends Cloneable {

    long getDownloadedSize();


    /**
     * Redeclared so that clone is public on the interface, because Object.clone itself is
     * protected.
     */
    Object clone();

    String getFileName();
    String getFilePath();
    String getErrorMessage();
    String getId();
    String getKey();
    long getTotalSize();
    String getUrl();
    boolean isNeedDelete();
    ScheduleBean getSchedule();
    int getRetryCount();
    int getPriority();

    void setRetryCount(int count);
    void setTotalSize(long size);
    void setFilePath(String path);
    void setUrl(String url);
    void setStartTime(long currentTimeMillis);
    void setFileName(String name);
    void setDownloadedSize(long size);

}
