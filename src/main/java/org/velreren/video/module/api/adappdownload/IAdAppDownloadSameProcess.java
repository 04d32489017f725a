package org.velreren.video.module.api.adappdownload;

import android.app.Activity;

import org.velreren.android.corejar.model.Game;
import org.velreren.video.module.adappdownload.exbean.AdAppDownloadExBean;

/**
 * The ad app download module for processes other than the main one
 * ("adappdownload_same_process").
 */
public interface IAdAppDownloadSameProcess {
    void startDownloadTask(String url, Game game, String rseat, Activity activity);

    void resumeDownloadTask(AdAppDownloadExBean bean, String rseat, Activity activity);
}
