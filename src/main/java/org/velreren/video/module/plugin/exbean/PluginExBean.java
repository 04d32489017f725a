package org.velreren.video.module.plugin.exbean;

import android.os.Bundle;

import org.velreren.video.module.icommunication.ModuleBean;

/**
 * A message to the plugin module: the action, the plugin's package name and a bundle of values
 * (a share plugin answers with "shareToast" and "errStr" in it).
 */
public class PluginExBean extends ModuleBean {
    public String packageName;

    public Bundle bundle = new Bundle();

    public PluginExBean(int action) {
        super(action);
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public Bundle getBundle() {
        return bundle;
    }
}
