/*
 * Background step of Cube initialisation. If the Cube library is already loaded, it calls
 * CubeManager.loadHcdnLib and returns. Otherwise it asks the player module's ParamSigner to
 * resolve four library path keys and stores the resulting map on the callback. It then posts the
 * callback to the main thread, so the callback runs there with pathMap already set.
 */
package app.download.cube;

import cable.ipc.util.MainThreadUtil;
import java.util.ArrayList;
import java.util.HashMap;
import log.core.DebugLog2;
import app.auth.signing.ParamSigner;
import org.velreren.video.module.v2.ModuleManager;

public class CubeInitTask implements Runnable {

    public final CubeManager manager;
    public final CubeManager.CubeInitTask callback;

    public CubeInitTask(CubeManager manager, CubeManager.CubeInitTask callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void run() {
        if (CubeModel.isCubeLoaded()) {
            DebugLog2.debug("CubeManager", "initCube already");
            try {
                CubeManager.loadHcdnLib(this.manager);
            } catch (Throwable e) {
                e.printStackTrace();
            }
            return;
        }

        long st = System.currentTimeMillis();

        ArrayList<String> libs = new ArrayList<>();
        libs.add("PATH_LIBCURL");
        libs.add("PATH_CUPID");
        libs.add("PATH_LIBHCDNCLIENTNET");
        libs.add("PATH_LIBHCDNDOWNLOADER");
        HashMap libPaths = null;
        try {
            libPaths = ModuleManager.getModule("player", ParamSigner.class).encodeParams(libs);
        } catch (Throwable e) {
            e.printStackTrace();
        }

        DebugLog2.debug("CubeManager", "effectiveLibPath:" + libPaths);
        this.callback.pathMap = libPaths;
        DebugLog2.debug("CubeManager", (System.currentTimeMillis() - st) + " @getEffectiveLibPath");
        MainThreadUtil.handler.post(this.callback);
    }
}
