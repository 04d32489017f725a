package app.lib.download.file.api.downloader;

/**
 * A download strategy the download core registers in its settings: initialised once when the
 * core starts, released when the core service goes away.
 */
public interface FileDownloader {

    void init();

    void release();
}
