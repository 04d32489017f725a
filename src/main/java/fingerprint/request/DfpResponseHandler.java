/*
 * Receives the outcome of a fingerprint fetch started by DfpRequester. On success it clears the
 * shared requesting flag and copies the result into static fields of FingerPrintUtils. It then
 * saves the result in key-value storage and as a Base64 JSON file, and passes the fingerprint to
 * the caller. On failure it clears the flag and reports through the owner's notifyFailure.
 */
package fingerprint.request;

import android.content.Context;
import android.util.Base64;

import com.velreren.security.fingerprint.action.Callback;
import com.velreren.security.fingerprint.pingback.FingerPrintPingBackManager;
import com.velreren.security.fingerprint.wrapper.log.FpDebugLog;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

import app.helpers.Helpers;
import app.model2.DfpInfo;
import app.network.ResultCallback;
import fingerprint.storage2.StorageHolder;
import fingerprint.utils.ErrorLogger;
import fingerprint.core.FingerPrintUtils;

public class DfpResponseHandler implements ResultCallback {
    public final DfpRequester owner;
    public final Context context;
    public final Callback callback;


    @Override
    public void onSuccess(Object o) {
        DfpInfo result = (DfpInfo) o;
        DfpRequester.requesting = Boolean.FALSE;
        Context context = this.context;
        // With no context or no result nothing is stored, but the callback below still runs, and
        // it receives null when the result is null.
        if (context != null && result != null) {
            FpDebugLog.log(Helpers.newBuilder("保存dfp:").append(result.dfp).toString());
            FingerPrintUtils.dfp = result.dfp;
            FingerPrintUtils.expTime = result.expireAt;
            FingerPrintUtils.ttl = result.ttl;
            long currentTimeMillis = System.currentTimeMillis();
            FingerPrintUtils.lastTime = currentTimeMillis;
            FingerPrintUtils.smid = result.smid;
            if (context != null) {
                // Stored as dfp;expireAt;ttl;savedAt, for example abc;1700;3600;1699. The same
                // save time goes into the JSON below, so both copies match.
                String joined = result.dfp + ";" + result.expireAt + ";" + result.ttl + ";" + currentTimeMillis;
                StorageHolder.storage.set(context, "SP_KEY_NEW_FP", joined);
                String smid = result.smid;
                StorageHolder.storage.set(context, "SP_KEY_SMID", smid);
            }
            // The file copy is skipped when the JSON cannot be built
            saveFile: {
                if (context != null) {
                    String json;
                    try {
                        JSONObject object = new JSONObject();
                        object.put("dfp", result.dfp);
                        object.put("exp_time", result.expireAt);
                        object.put("ttl", result.ttl);
                        object.put("last_time", currentTimeMillis);
                        json = object.toString();
                    } catch (JSONException e) {
                        FpDebugLog.log("fpa", e.getMessage());
                        ErrorLogger.logError(context, result.dfp, 3,
                                Helpers.newBuilder("convert date to Json exception").append(e.getMessage()).toString());
                        FingerPrintPingBackManager.sendWithSaveDfpError("fingerprint", "",
                                "convert date to Json exception" + e.getMessage());
                        break saveFile;
                    }
                    // Writes the JSON through ErrorLogger under filesDir/finger, Base64-encoded
                    // with flag 2, NO_WRAP, so it stays on one line.
                    ErrorLogger.writeFile(context,
                            Helpers.appendToString(new StringBuilder().append(context.getFilesDir()), File.separator, "finger"),
                            "fingerprint", Base64.encodeToString(json.getBytes(), 2), false);
                }
            }
            FingerPrintPingBackManager.sendDimenError();
        }
        if (this.callback != null) {
            // The caller gets an answer whether or not anything was saved.
            this.callback.onSuccess(result != null ? result.dfp : null);
        }
    }

    @Override
    public void onFailure(String msg) {
        DfpRequester.requesting = Boolean.FALSE;
        this.owner.notifyFailure(callback, msg);
    }

    public DfpResponseHandler(DfpRequester owner, Context context, Callback callback) {
        this.owner = owner;
        this.context = context;
        this.callback = callback;
    }
}
