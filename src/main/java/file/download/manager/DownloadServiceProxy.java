/*
 * Empty marker interface; FileDownloadApi.getDownloaderService always returns null for it.
 */
package file.download.manager;

public interface DownloadServiceProxy {
}
