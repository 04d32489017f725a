/*
 * Provides the singleton fingerprint module and adds handling for FingerPrintExBean requests on
 * top of the inherited dispatch. Any other bean type is passed to the parent methods unchanged.
 * For an extended bean with the matching module id, a missing context is filled in with the
 * application context and the action is then answered directly. Action 104 runs a fingerprint
 * request, and FingerprintCallback reports its result to the bean's config.
 */
package app.fingerprint;

import fingerprint.helper.FingerPrintHelper;
import com.velreren.security.fingerprint.wrapper.log.FpDebugLog;

import fingerprint.core.FingerPrintUtils;
import org.json.JSONObject;
import org.velreren.context.QyContext;
import org.velreren.video.module.fingerprint.exbean.FingerPrintExBean;
import org.velreren.video.module.icommunication.ModuleBean;

public class FingerprintModule extends FingerprintDataModule {

    /**
     * The holder class is initialised on first access, so the instance is created lazily and only
     * once, under the JVM's class-initialisation locking.
     */
    public static FingerprintModule getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public FingerprintModule(FingerprintCallback tag) {

    }

    @Override
    public <T> T getDataFromModule(ModuleBean moduleBean) {
        if (!(moduleBean instanceof FingerPrintExBean)) {
            return super.getDataFromModule(moduleBean);
        }
        FingerPrintExBean bean = (FingerPrintExBean) moduleBean;
        boolean isFingerprintModule;
        if (bean != null) {
            int module = bean.getModule();
            FpDebugLog.log("c", "checkActionModule module id : ", Integer.valueOf(module));
            // This is the same module id check as isFingerprintModule, done inline so that the id
            // can be logged first.
            isFingerprintModule = module == 46137344;
        } else {
            isFingerprintModule = false;
        }
        Object dispatchData = null;
        if (isFingerprintModule) {
            if (bean.context == null) {
                bean.context = QyContext.getAppContext();
            }
            switch (bean.getAction()) {
                case 103:
                    dispatchData = getIccId();
                    break;
                case 102:
                    dispatchData = getDeviceToken();
                    break;
                case 105:
                    dispatchData = new JSONObject();
                    break;
                case 104:
                    // Here the fingerprint string is also returned synchronously. It is stored
                    // under BI_FINGER_PRINT using the bean's context, which was filled in above if
                    // it was null.
                    String deviceTDfp = FingerPrintHelper.getFingerPrint(QyContext.getAppContext(), new FingerprintCallback(this, bean));
                    FingerPrintUtils.putStringPrefWithFile(bean.context, "BI_FINGER_PRINT", deviceTDfp, "bi4sdk", false);
                    dispatchData = deviceTDfp;
                    break;
                case 101:
                    dispatchData = getCookie();
                    break;
                default:
                    // Unknown actions return null here; a non-matching module id also ends in
                    // null, because dispatchData stays unset.
                    return null;
            }
        }
        return (T) dispatchData;
    }

    @Override
    public void sendDataToModule(ModuleBean moduleBean) {
        if (!(moduleBean instanceof FingerPrintExBean)) {
            super.sendDataToModule(moduleBean);
            return;
        }
        FingerPrintExBean fingerPrintExBean = (FingerPrintExBean) moduleBean;
        // For an extended bean, this only fills in a missing context; no action is dispatched.
        if (isFingerprintModule(moduleBean) && fingerPrintExBean.context == null) {
            fingerPrintExBean.context = QyContext.getAppContext();
        }
    }

    @Override
    public String getModuleName() {
        return "fingerprint";
    }

    public static class SingletonHolder {
        public static FingerprintModule INSTANCE = new FingerprintModule(null);
    }
}
