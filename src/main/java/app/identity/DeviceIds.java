/*
 * Resolves device identifiers: the Android ID, the IMEI and a hashed composite id. Each lookup is
 * layered: a static in-memory field, then PrefsStore, then a file under the external Downloads
 * directory read by readStoredId, and finally a platform query. A value from the platform query is
 * written back to preferences and to a secret file through RouterUtils. getQyIdV2 and getOriginIds
 * join the single ids after passing each one through toHexSafe. When the privacy policy is not
 * enabled, both return an id from FakeIdGenerator instead. The static fields act as a process-wide
 * cache shared by every caller.
 */
package app.identity;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import java.io.File;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import app.compat.RouterUtils;
import core.codec.Base64Util;
import core.codec.CacheKeyUtil;
import core.util.ReusableBuilder;
import core.util.StringUtils;
import device.id.fake.FakeIdGenerator;
import log.core.DebugLog2;
import org.velreren.context.QyContext;
import prefs.PrefsStore;
import privacy.api.PrivacyApi;
import privacy.api.PrivacyHelper;
import app.storage.AppDirs;
import storage.StorageException;
import fingerprint.core.FingerPrintUtils;

public class DeviceIds {

    /**
     * These are process-wide caches. An empty or null value means the id has not been resolved in
     * this process yet.
     */
    public static String qyId;
    public static String imei;
    public static String androidId;
    /**
     * Each thread gets its own ReusableBuilder, so concurrent calls to toHexSafe or getOriginIds
     * never share one builder instance.
     */
    public static final ThreadLocal<ReusableBuilder> hexBuilders = new ThreadLocal<ReusableBuilder>() {
        public ReusableBuilder initialValue() {
            return new ReusableBuilder(32, "getHexString");
        }
    };
    public static final ThreadLocal<ReusableBuilder> idBuilders = new ThreadLocal<ReusableBuilder>() {
        public ReusableBuilder initialValue() {
            return new ReusableBuilder(64, "getOriginIds");
        }
    };


    /**
     * The lookup order is memory, then preferences, then the stored file, then the platform API.
     * "0" serves as the placeholder for an unknown id.
     */
    public static String getAndroidId(final Context context) {
        String androidId = "0";
        if (!TextUtils.isEmpty(DeviceIds.androidId)) {
            androidId = DeviceIds.androidId;
            DebugLog2.verboseArgs("QyContext_DeviceUtils", "getAndroidIdV2 memory:", androidId);
            return androidId;
        }
        androidId = PrefsStore.get(context, "android_id");
        // A stored "0" is the placeholder written when an earlier API query failed, so the API is
        // asked again. A usable answer replaces the placeholder in both preferences and the secret
        // file.
        if ("0".equals(androidId)) {
            if (context != null && "0".equals(androidId)) {
                String androidIdFromApi = PrivacyApi.getPhAndId(context);
                if (!TextUtils.isEmpty(androidIdFromApi) && !"0".equals(androidIdFromApi)) {
                    androidId = androidIdFromApi;
                    PrefsStore.put(context, "android_id", androidId);
                    RouterUtils.saveSecretId(context, "android.txt", androidId);
                }
            }
        }
        // A "0" that the API could not replace is still non-empty, so it is cached and returned
        // here. The file and final API steps run only when preferences held nothing at all.
        if (!TextUtils.isEmpty(androidId)) {
            DeviceIds.androidId = androidId;
            DebugLog2.verboseArgs("QyContext_DeviceUtils", "getAndroidIdV2 sp:", androidId);
            return androidId;
        }
        androidId = readStoredId(context, "android.txt");
        if (!TextUtils.isEmpty(androidId)) {
            DeviceIds.androidId = androidId;
            DebugLog2.verboseArgs("QyContext_DeviceUtils", "getAndroidIdV2 sd:", androidId);
            return androidId;
        }
        // This is the last resort. An empty answer becomes "0" and is persisted, so later calls
        // stop at the preference branch and retry the API there.
        androidId = PrivacyApi.getPhAndId(context);
        if (TextUtils.isEmpty(androidId)) {
            androidId = "0";
        }
        DeviceIds.androidId = androidId;
        PrefsStore.put(context, "android_id", androidId);
        RouterUtils.saveSecretId(context, "android.txt", androidId);
        DebugLog2.verboseArgs("QyContext_DeviceUtils", "getAndroidIdV2 api:", androidId);
        return androidId;
    }

    /**
     * Empty values and "0" are ignored, so a placeholder never overwrites an id that is already
     * cached.
     */
    public static void setQyId(String newQyid) {
        if (!TextUtils.isEmpty(newQyid) && !TextUtils.equals("0", newQyid)) {
            DebugLog2.verbose("QyContext_DeviceUtils", new StringBuilder().append("update qyidv2 from ").append(qyId).append(" to ").append(newQyid).toString());
            qyId = newQyid;
        }
    }

    /**
     * Debug builds log a RuntimeException so that the call site of this method is recorded. The
     * result has the form imei_androidId_imsi, and the imsi part is always "0".
     */
    public static String getOriginIds(final Context context) {
        if (DebugLog2.enabled) {
            FingerPrintUtils.logException(new RuntimeException("aqyid should NOT use"));
        }
        if (!PrivacyApi.isPolicyEnabled()) {
            String fakeQyid = FakeIdGenerator.getFakeId(context);
            DebugLog2.error("QyContext_DeviceUtils", "getOriginIds: fakeQyid: " + fakeQyid);
            return fakeQyid;
        }
        String imei = getImei(context);
        String imsi = "";
        PrivacyApi.isAlwaysEnabled();
        String androidId = getAndroidId(context);
        final ReusableBuilder builder = DeviceIds.idBuilders.get();
        final StringBuilder currentBuilder = builder.obtain();
        // Empty parts are replaced with "0", so the result always has three underscore-separated
        // fields.
        if (TextUtils.isEmpty(imei)) {
            imei = "0";
        }
        if (TextUtils.isEmpty(imsi)) {
            imsi = "0";
        }
        if (TextUtils.isEmpty(androidId)) {
            androidId = "0";
        }
        currentBuilder.append(toHexSafe(imei)).append("_").append(toHexSafe(androidId)).append("_").append(toHexSafe(imsi));
        return currentBuilder.toString();
    }

    /**
     * The order is fake id when the policy is off, then memory, then the "md5_qyid" preference,
     * then the stored file, and only then a newly generated hash. The in-memory copy is
     * uppercased, but preferences keep the case as stored.
     */
    public static String getQyIdV2(final Context context) {
        String result = "";
        if (!PrivacyApi.isPolicyEnabled()) {
            String fakeQyid = FakeIdGenerator.getFakeId(context);
            DebugLog2.errorArgs("QyContext_DeviceUtils", "getQyIdV2:from fakeQyid: ", fakeQyid);
            return fakeQyid;
        }

        if (!TextUtils.isEmpty(DeviceIds.qyId)) {
            result = DeviceIds.qyId;
            DebugLog2.info("QyContext_DeviceUtils", "getQyIdV2:from memory...");
            return result;
        }
        result = PrefsStore.get(context, "md5_qyid");
        if (!TextUtils.isEmpty(result)) {
            DebugLog2.info("QyContext_DeviceUtils", "getQyIdV2:from sp...");
            DeviceIds.qyId = result.toUpperCase();
            return DeviceIds.qyId;
        }
        result = readStoredId(context, "md5_qyid.txt");
        if (!TextUtils.isEmpty(result)) {
            DebugLog2.info("QyContext_DeviceUtils", "getQyIdV2:from file...");
            DeviceIds.qyId = result.toUpperCase();
            // A value recovered from the file is copied into preferences, so the next process
            // start finds it one step earlier.
            PrefsStore.put(context, "md5_qyid", result);
            return DeviceIds.qyId;
        }

        String imei = "";
        String mac = "";
        // On API 23 and later the IMEI is not queried, and "0" is used for that part.
        if (Build.VERSION.SDK_INT >= 23) {
            imei = "0";
        } else {
            imei = getImei(context);
        }

        mac = PrivacyHelper.getWhiteMacAddress(context);
        String androidId = getAndroidId(context);

        if (TextUtils.isEmpty(imei)) {
            imei = "0";
        }
        if (TextUtils.isEmpty(androidId)) {
            androidId = "0";
        }
        if (TextUtils.isEmpty(mac)) {
            mac = "0";
        }
        StringBuilder ids = new StringBuilder();
        // The three parts are hex-sanitized and joined before hashing. For example, imei "0",
        // android id "a1b2" and mac "00:11" give "0_a1b2_00Z11", which CacheKeyUtil.hash turns
        // into the id.
        ids.append(toHexSafe(imei)).append("_").append(toHexSafe(androidId)).append("_").append(toHexSafe(mac));
        String qyIdV2 = CacheKeyUtil.hash(ids.toString());
        // The hash is cached and persisted only when it is non-empty.
        if (!TextUtils.isEmpty(qyIdV2)) {
            DebugLog2.infoArgs("QyContext_DeviceUtils", "saveQyIdV2:", qyIdV2);
            DeviceIds.qyId = qyIdV2.toUpperCase();
            PrefsStore.put(context, "md5_qyid", qyIdV2);
            RouterUtils.saveSecretId(context, "md5_qyid.txt", qyIdV2);
        }
        DebugLog2.info("QyContext_DeviceUtils", "getQyIdV2:generateQyIdBySelf...");
        qyIdV2 = qyIdV2.toUpperCase();
        result = qyIdV2;
        // Only the returned string loses one trailing newline. The cached and stored copies keep
        // whatever they were given.
        if (!TextUtils.isEmpty(result) && result.endsWith("\n")) {
            result = result.substring(0, result.length() - 1);
        }
        DebugLog2.infoArgs("QyContext_DeviceUtils", "getQyIdV2:", result);
        return result;
    }

    /**
     * This follows the same memory, preferences, file and API order as getAndroidId. Unlike that
     * method, a stored "0" is returned as-is and never retried.
     */
    public static String getImei(final Context context) {
        String result = "";
        if (!TextUtils.isEmpty(DeviceIds.imei)) {
            result = DeviceIds.imei;
            DebugLog2.verboseArgs("QyContext_DeviceUtils", "getImeiV2 memory:", result);
            return result;
        }
        result = PrefsStore.get(context, "imei");
        if (!TextUtils.isEmpty(result)) {
            DeviceIds.imei = result;
            DebugLog2.verboseArgs("QyContext_DeviceUtils", "getImeiV2 sp:", result);
            return result;
        }
        result = readStoredId(context, "imei.txt");
        if (!TextUtils.isEmpty(result)) {
            DeviceIds.imei = result;
            DebugLog2.verboseArgs("QyContext_DeviceUtils", "getImeiV2 sd:", result);
            return result;
        }
        result = QyContext.getImei(context);
        if (TextUtils.isEmpty(result)) {
            result = "0";
        }
        imei = result;
        PrefsStore.put(context, "imei", result);
        RouterUtils.saveSecretId(context, "imei.txt", result);
        DebugLog2.verboseArgs("QyContext_DeviceUtils", "getImeiV2 api:", result);
        return result;
    }

    /**
     * Keeps hex digits of either case and replaces every other character with 'Z', so the length
     * is preserved. For example, "ab:CD-9" becomes "abZCDZ9". A null input throws, which is why
     * callers substitute "0" first.
     */
    public static String toHexSafe(final String in) {
        final ReusableBuilder builder = DeviceIds.hexBuilders.get();
        final StringBuilder currentBuilder = builder.obtain();
        for (int i = 0; i < in.length(); ++i) {
            char c = in.charAt(i);
            if ((c < '0' || c > '9') && (c < 'A' || c > 'F') && (c < 'a' || c > 'f')) {
                c = 'Z';
            }
            currentBuilder.append(c);
        }
        return currentBuilder.toString();
    }

    public static String readStoredId(Context context, String key) {
        String secret = "";
        // a plain id under Download/.ids is read once and then deleted
        if (androidx.core.content.ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            // This source is tried only with the WRITE_EXTERNAL_STORAGE permission and while
            // external storage is not disabled. Storage errors are swallowed and leave secret
            // empty.
            boolean isMounted = false;
            try {
                File baseFile = !AppDirs.isExternalStorageDisabled() ? AppDirs.getExternalDir(context, Environment.DIRECTORY_DOWNLOADS, true) : null;
                isMounted = baseFile != null;
                if (isMounted) {
                    File idsDir = new File(baseFile, ".ids");
                    if (idsDir.exists()) {
                        File idFile = new File(idsDir, key);
                        if (idFile.exists()) {
                            secret = RouterUtils.readFileContent(context, idFile);
                            // The plain file is deleted right after reading. Its value survives
                            // only through the saveSecretId call below.
                            idFile.delete();
                        }
                    }
                }
            } catch (StorageException ignored) {

            }

        }

        // A null or empty read becomes "". A "0" is returned but not saved again.
        String result = secret;
        if (StringUtils.isEmpty(result)) {
            result = "";
        } else if (!"0".equals(result)) {
            RouterUtils.saveSecretId(context, key, result);
        }
        if (!TextUtils.isEmpty(result)) {
            return result;
        }

        // otherwise fall back to the AES encrypted copy under Download/.secIds
        secret = "";
        result = secret;
        // An empty key skips the encrypted source altogether and ends with "".
        if (!TextUtils.isEmpty(key)) {
            if (androidx.core.content.ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                try {
                    File baseFile = AppDirs.getExternalDir(context, Environment.DIRECTORY_DOWNLOADS, true);
                    boolean isMounted = baseFile != null;
                    if (isMounted) {
                        DebugLog2.verbose("SecretSaver", "get data key: " + key + " from sdcard with AES decrypt");
                        File secDir = new File(baseFile, ".secIds");
                        if (secDir.exists()) {
                            // The file name is the hash of the key plus ".cfg", so the key itself
                            // never appears in the path.
                            File secFile = new File(secDir, CacheKeyUtil.hash(key) + ".cfg");
                            secret = RouterUtils.readFileContent(context, secFile);
                            if (!TextUtils.isEmpty(secret)) {
                                try {
                                    byte[] secKey = "AES_KEY_16_BYTES".getBytes();
                                    SecretKeySpec keySpec = new SecretKeySpec(secKey, "AES");
                                    Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
                                    // The stored text is Base64-decoded and then decrypted with
                                    // AES/CBC/PKCS5Padding, using key and IV bytes taken from the
                                    // two literals.
                                    cipher.init(Cipher.DECRYPT_MODE, keySpec, new IvParameterSpec("AES_IV_16_BYTES_".getBytes()));
                                    byte[] data = Base64Util.decode(secret);
                                    // new String uses the platform default charset to turn the
                                    // decrypted bytes back into text.
                                    secret = new String(cipher.doFinal(data));
                                } catch (NoSuchAlgorithmException | InvalidKeyException | InvalidAlgorithmParameterException | NoSuchPaddingException | BadPaddingException | IllegalBlockSizeException | RuntimeException e) {
                                    // content that cannot be decrypted yields no id
                                    secret = null;
                                }
                            }
                            if (!TextUtils.isEmpty(secret)) {
                                DebugLog2.verbose("SecretSaver", "get data key: " + key + ", value: " + secret+ " from sdcard with AES decrypt");
                                return secret;
                            }
                        }
                    }
                } catch (StorageException ignored) {

                }
            }


            result = secret;
        }

        // Reaching this point means neither source gave an id, so secret is empty or null and ""
        // is returned.
        secret = result;
        if (!TextUtils.isEmpty(secret)) {
            return secret;
        }
        return "";
    }


}
