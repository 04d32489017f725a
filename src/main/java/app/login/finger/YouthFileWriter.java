/*
 * Records one boolean under key in a JSON file at the path PassportUtils.getModelDir returns. It
 * needs the write-external-storage permission and a non-empty path, and it makes sure the file
 * exists. It then reads the current JSON, sets the key, and writes the whole object back, so other
 * keys already in the file are kept.
 */
package app.login.finger;

import passport.runtime.PassportApi;
import fingerprint.core.FingerPrintUtils;
import passport.statistics.LoginStatistics;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public final class YouthFileWriter implements Runnable {
    public final String key;
    public final boolean value;

    public YouthFileWriter(String str, boolean z) {
        this.key = str;
        this.value = z;
    }

    @Override
    public void run() {
        String modelDir = PassportUtils.getModelDir();
        boolean z2 = false;
        // 0 is PackageManager.PERMISSION_GRANTED; without the permission z2 stays false and
        // nothing is written.
        if (androidx.core.content.ContextCompat.checkSelfPermission(PassportApi.getAppContext(), "android.permission.WRITE_EXTERNAL_STORAGE") == 0) {
            if (StringUtils.isEmpty(modelDir)) {
                LoginStatistics.logMessage("PsdkYouthUtils--->", "getExternalStorageDirectory file path is null");
            } else {
                File file = new File(modelDir);
                boolean created = false;
                if (!file.exists()) {
                    try {
                        // When creation runs, z2 is createNewFile's result, and the write goes
                        // ahead only if that returned true.
                        z2 = file.createNewFile();
                        created = true;
                    } catch (IOException e) {
                        FingerPrintUtils.logException(e);
                        LoginStatistics.logMessage("PsdkYouthUtils--->", "create file failed");
                    }
                }
                // Reached when the file exists or its creation threw.
                if (!created) {
                    LoginStatistics.logMessage("PsdkYouthUtils--->", "file already exit");
                    z2 = true;
                }
            }
        } else {
            LoginStatistics.logMessage("PsdkYouthUtils--->", "WRITE_EXTERNAL_STORAGE is deny");
        }
        if (z2) {
            String key = this.key;
            boolean value = this.value;
            JSONObject savedJson = PassportUtils.readJsonFile(modelDir);
            // A null read result starts an empty object, so the file then holds only this key.
            JSONObject jSONObject = savedJson == null ? new JSONObject() : savedJson;
            try {
                jSONObject.put(key, value);
                String json = jSONObject.toString();
                FileOutputStream fileOutputStream = null;
                try {
                    // FileOutputStream truncates the file, so the full merged JSON replaces the
                    // old contents; getBytes uses the platform default charset.
                    fileOutputStream = new FileOutputStream(modelDir);
                    byte[] bytes = json.getBytes();
                    fileOutputStream.write(bytes);
                    PassportUtils.closeQuietly(fileOutputStream);
                } catch (IOException e2) {
                    FingerPrintUtils.logException(e2);
                    PassportUtils.closeQuietly(fileOutputStream);
                } catch (Throwable th) {
                    // Closes the stream on any other throwable as well before rethrowing it, so
                    // every path out of the write closes it.
                    PassportUtils.closeQuietly(fileOutputStream);
                    throw th;
                }
            } catch (JSONException e3) {
                FingerPrintUtils.logException(e3);
                LoginStatistics.logMessage("PsdkYouthUtils--->", e3.getMessage());
            }
        }
    }
}
