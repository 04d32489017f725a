/*
 * Receives the mdid SDK's identifier result and copies it into the OaidInfo held by the
 * OaidManager.InitCallbackImpl it was built with. It then passes that OaidInfo to
 * OaidManager.saveOaidInfo, which merges it, persists it and notifies listeners.
 */
package app.device.oaid;

import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;

import java.util.HashMap;

import app.device.DeviceUtils2;
import org.velreren.video.util.oaid.OaidInfo;

public class MdidListener implements IIdentifierListener {

    public InitCallback mInitCallback;

    // Implemented by OaidManager.InitCallbackImpl, which holds the OaidInfo to fill in
    public interface InitCallback {
    }

    public MdidListener(InitCallback initCallback) {
        this.mInitCallback = initCallback;
    }

    @Override // com.bun.miitmdid.interfaces.IIdentifierListener
    public void OnSupport(boolean isSupport, IdSupplier idSupplier) {
        // Nothing happens when the SDK gives no supplier or no callback was passed. The cast that
        // follows needs the callback to be an OaidManager.InitCallbackImpl; any other
        // implementation throws ClassCastException.
        if (idSupplier != null && this.mInitCallback != null) {
            String oaid = idSupplier.getOAID();
            String vaid = idSupplier.getVAID();
            String aaid = idSupplier.getAAID();
            OaidManager.InitCallbackImpl initCallbackImpl = (OaidManager.InitCallbackImpl) this.mInitCallback;
            OaidInfo oaidInfo = initCallbackImpl.mOaidInfo;
            // supported records the SDK's support flag even when the ID strings it returned are
            // empty or null.
            oaidInfo.supported = isSupport;
            oaidInfo.oaid = oaid;
            oaidInfo.vaid = vaid;
            oaidInfo.aaid = aaid;
            oaidInfo.timestamp = System.currentTimeMillis();
            initCallbackImpl.mOaidInfo.appEnv = OaidInfo.readAppEnv(initCallbackImpl.getOaidManager().mContext);
            OaidManager oaidManager = initCallbackImpl.getOaidManager();
            OaidManager.saveOaidInfo(oaidManager, oaidManager.mContext, initCallbackImpl.mOaidInfo);
            if (DeviceUtils2.isSupported()) {
                HashMap<String, String> hashMap = new HashMap<>();
                hashMap.put("oaid", oaid);
                new Exception("HW-OAID-FROM-SDK");
            }
        }
    }
}
