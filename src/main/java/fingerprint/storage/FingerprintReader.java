/*
 * Reads a stored device fingerprint back from two places: key-value storage through
 * StorageHolder.storage, and a Base64-encoded JSON file in the app's files directory. Both paths
 * extract the same four values (fingerprint, expiry time, ttl and last fetch time), can reject
 * them through ErrorLogger.isExpired, and on success copy them into static fields of
 * FingerPrintUtils before returning the fingerprint. A null context, absent data or unreadable
 * content returns null, while an expired record raises FingerprintException instead.
 */
package fingerprint.storage;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import com.velreren.security.fingerprint.wrapper.log.FpDebugLog;

import fingerprint.core.FingerPrintUtils;
import app.error.FingerprintException;
import fingerprint.storage2.StorageHolder;
import fingerprint.util.ErrorLogger;
import fingerprint.util.StringHelper;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class FingerprintReader {
    public Context context;

    public FingerprintReader(Context context) {
        this.context = context;
    }

    /**
     * When checkExpiry is false, the stored fingerprint is returned regardless of age. The method
     * returns null when the context is null or neither storage layout holds a non-empty
     * fingerprint.
     */
    public String getFingerprintFromPrefs(boolean checkExpiry) throws FingerprintException {
        String fingerprint;
        String expTime;
        String ttl;
        String lastGetTime;
        Context context = this.context;
        if (context == null) {
            return null;
        }
        // The single combined key takes priority; the four separate keys are read only when it is
        // empty or absent.
        String combined = StorageHolder.storage.get(context, "SP_KEY_NEW_FP", null);
        if (ErrorLogger.isNotEmpty(combined)) {
            // Combined record: fingerprint;expTime;ttl;lastGetTime
            String[] parts = combined.split(";", -1);
            // A limit of -1 keeps trailing empty fields, so "abc;100;;" gives four parts with ttl
            // and lastGetTime both empty. A value with no semicolon, such as "abc", gives one
            // part, and the other three values become null.
            String storedFingerprint = parts[0];
            expTime = parts.length > 1 ? parts[1] : null;
            ttl = parts.length > 2 ? parts[2] : null;
            lastGetTime = parts.length > 3 ? parts[3] : null;
            fingerprint = storedFingerprint;
        } else {
            Context context2 = this.context;
            fingerprint = StorageHolder.storage.get(context2, "DFP_DEV_FP", null);
            Context context3 = this.context;
            expTime = StorageHolder.storage.get(context3, "DFP_FP_EXP_TIME", null);
            Context context4 = this.context;
            ttl = StorageHolder.storage.get(context4, "DFP_TTL", null);
            Context context5 = this.context;
            // Only this key has a default, "0", which parses to the same lastTime as a missing
            // value.
            lastGetTime = StorageHolder.storage.get(context5, "DFP_LAST_GET_TIME", "0");
        }
        // Zero is used when the time is absent or not a number, because a parse failure is ignored
        // rather than stopping the read.
        long lastTime = 0;
        if (!StringHelper.isEmpty(lastGetTime)) {
            try {
                lastTime = Long.parseLong(lastGetTime);
            } catch (NumberFormatException e) {
            }
        }
        if (ErrorLogger.isNotEmpty(fingerprint)) {
            // The expiry check runs before any static field is written, so an expired record
            // leaves the earlier FingerPrintUtils values as they were.
            if (checkExpiry && ErrorLogger.isExpired(ttl, expTime, lastTime, 3600000L)) {
                throw new FingerprintException("FingerPrint is expired");
            }
            // The values are published to the whole process: expTime goes into token and ttl into
            // userAgent, and later reads of those fields see them.
            FingerPrintUtils.dfpCache = fingerprint;
            FingerPrintUtils.token = expTime;
            FingerPrintUtils.userAgent = ttl;
            FingerPrintUtils.lastUpdateTime = lastTime;
            return fingerprint;
        }
        return null;
    }

    public String readFingerprintFromFile(boolean checkExpiry) throws FingerprintException {
        if (this.context == null) {
            return null;
        }
        // The current location is checked first. The nested finger directory is tried only when
        // that file is absent, and null is returned if neither exists.
        File file = new File(this.context.getFilesDir(), "fingerprint");
        BufferedReader bufferedReader = null;
        if (!file.exists()) {
            // Fall back to the older location under the "finger" directory
            file = new File(this.context.getFilesDir() + File.separator + "finger", "fingerprint");
            if (!file.exists()) {
                return null;
            }
        }
        FileReader fileReader = null;
        try {
            try {
                fileReader = new FileReader(file);
                bufferedReader = new BufferedReader(fileReader);
                // Only the first line is used; an empty file or an empty first line gives null.
                String line = bufferedReader.readLine();
                // Flag 2 is Base64.NO_WRAP, and the decoded bytes become a String in the platform
                // default charset. A FingerprintException from parsing is not caught here and
                // passes to the caller.
                return ErrorLogger.isNotEmpty(line) ? parseFingerprintJson(new String(Base64.decode(line, 2)), checkExpiry) : null;
            } catch (IOException e) {
                FpDebugLog.log("fpa", "Read file exception: ", e.getMessage());
                return null;
            }
        } finally {
            // The finally block runs on every exit, including a thrown FingerprintException, and
            // closes both readers. A failure to close is only logged, so it cannot replace the
            // method's result or exception.
            if (fileReader != null) {
                try {
                    fileReader.close();
                } catch (IOException e) {
                    FpDebugLog.log("fpa", "Read fingerprint from file failed, IOException e : ", e.getMessage());
                }
            }
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (IOException e) {
                    FpDebugLog.log("fpa", e.getMessage());
                }
            }
        }
    }

    /**
     * Missing keys do not fail: optString gives an empty string and optLong gives 0, so only a
     * missing or empty dfp returns null. For example, {"dfp":"x"} returns "x" with empty expiry
     * and ttl and a last time of 0, subject to the expiry check when requested.
     */
    public final String parseFingerprintJson(String content, boolean checkExpiry) throws FingerprintException {
        if (TextUtils.isEmpty(content)) {
            return null;
        }
        try {
            JSONObject json = new JSONObject(content);
            String dfp = json.optString("dfp");
            String expTime = json.optString("exp_time");
            String ttl = json.optString("ttl");
            long lastTime = json.optLong("last_time");
            if (TextUtils.isEmpty(dfp)) {
                return null;
            }
            if (checkExpiry && ErrorLogger.isExpired(ttl, expTime, lastTime, 3600000L)) {
                throw new FingerprintException("FingerPrint is expired");
            }
            FingerPrintUtils.dfpCache = dfp;
            FingerPrintUtils.token = expTime;
            FingerPrintUtils.userAgent = ttl;
            FingerPrintUtils.lastUpdateTime = lastTime;
            return dfp;
        } catch (JSONException e) {
            FpDebugLog.log("fpa", e.getMessage());
            return null;
        }
    }
}
