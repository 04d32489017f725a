/*
 * Exposes device identifiers to web pages: a fingerprint value from the fingerprint module and
 * several IDs read through the app context. Each method builds a fresh result object, ignores the
 * call's input data and resolves synchronously.
 */
package com.iqiyi.webview.plugins;

import com.iqiyi.webview.annotation.PluginMethod;
import com.iqiyi.webview.annotation.WebViewPlugin;

import org.velreren.context.QyContext;
import org.velreren.video.module.fingerprint.exbean.FingerPrintExBean;
import org.velreren.video.module.icommunication.ModuleManager;

import app.bridge.BridgePlugin;
import app.bridge.PluginCall;
import app.bridge.PluginJson;

@WebViewPlugin(name = "Device")
public class DevicePlugin extends BridgePlugin {

    @PluginMethod
    public void getDfp(PluginCall call) {
        PluginJson data = new PluginJson();

        // The request bean gets the application context before the module is queried, and the
        // module's return value is stored as an object without conversion.
        FingerPrintExBean dfpExBean = new FingerPrintExBean(101);
        dfpExBean.context = QyContext.getAppContext();
        data.putObject("dfp", ModuleManager.getInstance().getFingerPrintModule().getDataFromModule(dfpExBean));
        call.resolve(data);
    }

    @PluginMethod
    public void getIqid(PluginCall call) {
        PluginJson data = new PluginJson();

        // Both IDs go into one response, so a caller receives iqid and biqid together.
        data.putString("iqid", QyContext.getIqid(QyContext.getAppContext()));
        data.putString("biqid", QyContext.getBiqid(QyContext.getAppContext()));
        call.resolve(data);
    }

    @PluginMethod
    public void getQiyiId(PluginCall call) {
        PluginJson data = new PluginJson();

        data.putString("qiyiId", QyContext.getQyId(QyContext.getAppContext()));
        call.resolve(data);
    }
}
