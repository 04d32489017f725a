/*
 * Java handle for one native download task, with size, speed, start, stop, callback and parameter
 * operations. Every public method re-checks the interface version through HCDNDownloaderCreator
 * and calls into native code only at 2.3 or above, otherwise returning 0 or false. Because that
 * check itself queries native code, the library must already be loaded through
 * HCDNDownloaderCreator.loadCube.
 */
package com.velreren.hcdndownloader;

import hcdn.task.callback.TaskCallback;

public class HCDNDownloaderTask {
    public long nativePtr = 0;

    private native void DeleteDownloaderFileNative();

    private native long GetDownloadSizeNative();

    private native long GetFileSizeNative();

    private native String GetParamNative(String param);

    private native long GetSpeedNative(int locOrNet);

    private native boolean IsFilerExistNative();

    private native boolean RegisterTaskCallbackNative(TaskCallback callback);

    private native boolean SetAddtionalInfoNative(String info);

    private native int SetParamNative(String param, String value);

    private native void SetSpeedLimitNative(int limit);

    private native boolean StartNative();

    private native boolean StopNative(int stopNetOrLoc);

    public long getDownloadSize() {
        // A result of 0 can mean an actual zero or an interface below 2.3. The size and speed
        // getters cannot tell these apart.
        return HCDNDownloaderCreator.compareVersion(HCDNDownloaderCreator.getInterfaceVersion(), "2.3") >= 0 ? this.GetDownloadSizeNative() : 0;
    }

    public long getFileSize() {
        return HCDNDownloaderCreator.compareVersion(HCDNDownloaderCreator.getInterfaceVersion(), "2.3") >= 0 ? this.GetFileSizeNative() : 0;
    }

    public long getSpeed(int locOrNet) {
        // locOrNet is passed to native code unchanged and is not checked here.
        return HCDNDownloaderCreator.compareVersion(HCDNDownloaderCreator.getInterfaceVersion(), "2.3") >= 0 ? this.GetSpeedNative(locOrNet) : 0;
    }

    public boolean registerCallback(TaskCallback callback) {
        return HCDNDownloaderCreator.compareVersion(HCDNDownloaderCreator.getInterfaceVersion(), "2.3") >= 0 ? this.RegisterTaskCallbackNative(callback) : false;
    }

    public boolean start() {
        return HCDNDownloaderCreator.compareVersion(HCDNDownloaderCreator.getInterfaceVersion(), "2.3") >= 0 ? this.StartNative() : false;
    }

    public boolean stop(int stopNetOrLoc) {
        return HCDNDownloaderCreator.compareVersion(HCDNDownloaderCreator.getInterfaceVersion(), "2.3") >= 0 ? this.StopNative(stopNetOrLoc) : false;
    }

    public int setParam(String param, String value) {
        // Unlike HCDNDownloaderCreator.setParam, which falls back to -1, this returns 0 below
        // interface 2.3, so a 0 result doesn't prove the native call ran.
        return HCDNDownloaderCreator.compareVersion(HCDNDownloaderCreator.getInterfaceVersion(), "2.3") >= 0 ? this.SetParamNative(param, value) : 0;
    }
}
