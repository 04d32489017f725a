/*
 * Receives start, pause, resume and completion events for a group of downloads, each carrying its
 * FileDownloadGroupBean.
 */
package app.download.listener;

import com.iqiyi.video.download.filedownload.bean.FileDownloadGroupBean;

public interface GroupListener {

    void onGroupStart(FileDownloadGroupBean bean);

    void onGroupPause(FileDownloadGroupBean bean);

    void onGroupResume(FileDownloadGroupBean bean);

    void onGroupComplete(FileDownloadGroupBean bean);
}
