/*
 * Looks up a stored id string by file name under the public Downloads directory and returns the
 * first non-empty result, or "" when there is none. It tries three locations in a fixed order. The
 * first holds plain text under the given name. The other two hold files named by Base64Util.encode
 * of the name plus ".cfg", whose contents decryptStored turns back into text. Nothing is read
 * unless READ_EXTERNAL_STORAGE is granted, and the class keeps no state between calls.
 */
package app.identity2;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.text.TextUtils;

import java.io.File;

import sdk.base.deviceid.crypto.Base64Util;
import sdk.base.deviceid.crypto.EncryptUtil;
import app.helpers.Helpers;
import sdk.base.deviceid.util.IoUtils;

public class ExternalIdStorage {

    /**
     * Never returns null. For "qyid_v1.txt" it reads Downloads/.ids/qyid_v1.txt, then
     * .secIds/<encoded>.cfg, then the same .cfg name under a package-specific directory, stopping
     * at the first non-empty text.
     */
    public String readId(Context context, String fileName) {
        File dir;
        File file;
        String data = null;
        // Checked before any file access; a missing permission gives "" just as a missing file
        // does.
        if (androidx.core.content.ContextCompat.checkSelfPermission(context,
                Manifest.permission.READ_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            return "";
        }
        dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        if (dir != null) {
            file = new File(dir, ".ids");
            if (file.exists()) {
                // Contents from the plain location are returned unchanged; an empty read is set to
                // null so the encrypted locations are still tried.
                data = IoUtils.readFile(context, new File(file, fileName));
                if (TextUtils.isEmpty(data)) {
                    data = null;
                }
            }
        }

        if (TextUtils.isEmpty(data)) {
            dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
            if (dir != null) {
                file = new File(dir, ".secIds");
                if (file.exists()) {
                    // data is reused, first for the on-disk name and then for the file contents.
                    data = Base64Util.encode(fileName) + ".cfg";
                    data = IoUtils.readFile(context, new File(file, data));
                    if (!TextUtils.isEmpty(data)) {
                        // decryptStored yields "" on any failure, which the next check turns into
                        // null so the third location is still tried.
                        data = decryptStored(data);
                    }

                    if (TextUtils.isEmpty(data)) {
                        data = null;
                    }
                }
            }
        }

        if (!TextUtils.isEmpty(data)) {
            return data;
        } else {
            data = null;
        }

        dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        if (dir != null) {
            // Directory name built from ".", the package name, "/" and ".secIds"; inside it the
            // layout is the same as the second location.
            file = new File(dir, Helpers.newBuilderOf(".").append(context.getPackageName()).
                    append("/").append(".secIds").toString());
            if (file.exists()) {
                data = Base64Util.encode(fileName) + ".cfg";
                data = IoUtils.readFile(context, new File(file, data));
                if (!TextUtils.isEmpty(data)) {
                    data = decryptStored(data);
                }
            }
        }

        // A missing directory or file leaves data null, which becomes "" here, so callers can test
        // with TextUtils.isEmpty alone.
        return data != null ? data : "";
    }

    /** The inverse of EncryptUtil.encrypt, as DeviceId reads the id file; "" when it can't be read. */
    private static String decryptStored(String text) {
        try {
            // Base64-decoded with flag value 11, decrypted with EncryptUtil.KEY as both key
            // arguments, then read as UTF-8; any exception on the way yields "".
            byte[] bytes = EncryptUtil.decrypt(EncryptUtil.KEY, EncryptUtil.KEY, android.util.Base64.decode(text, 11));
            return new String(bytes, java.nio.charset.StandardCharsets.UTF_8);
        } catch (Exception e) {
            return "";
        }
    }
}
