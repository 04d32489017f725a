package org.velreren.video.module.api.adappdownload;

import android.app.Activity;

import org.velreren.android.corejar.model.Game;
import org.velreren.video.module.adappdownload.exbean.AdAppDownloadBean;
import org.velreren.video.module.adappdownload.exbean.AdAppDownloadExBean;
import org.velreren.video.module.icommunication.Callback;

import app.modules.download.AdAppDownloadCallback;

/**
 * The ad app download module ("adappdownload"), reached through ModuleManager in the main
 * process.
 */
public interface IAdAppDownload {
    void installApp(AdAppDownloadExBean bean);

    void startDownloadTask(String url, Game game, String rseat, Activity activity);

    void resumeDownloadTask(AdAppDownloadExBean bean, String rseat, Activity activity);

    void pauseDownloadTask(AdAppDownloadExBean bean);

    AdAppDownloadBean getDataByUrlOrPackageName(AdAppDownloadExBean bean);

    void registerCallback(AdAppDownloadExBean bean, Callback<AdAppDownloadBean> callback);

    void registerCallbackNew(AdAppDownloadExBean bean, AdAppDownloadCallback callback);
}
