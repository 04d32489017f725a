/*
 * Runs a fingerprint prompt and turns a successful scan into either exported key material or a
 * signed challenge, reported through FingerprintDialogListener. show picks an authenticator from
 * the API level and a stored threshold, then hands it a FingerprintPromptListener. Its callbacks
 * read the mode and listener fields when the prompt reports, not when show was called. With mode 0
 * a success yields the public key and certificate chain of the ToastUtils2 key. Any other mode
 * signs the challenge held by the RegisterManager singleton, and errors and cancellation are
 * forwarded to the listener when one is set.
 */
package account.login.fingerprint;

import android.app.Activity;
import android.os.Build;
import android.os.CancellationSignal;
import android.util.Base64;

import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.cert.Certificate;
import java.security.cert.CertificateEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

import account.callback.RegisterManager;
import app.helpers.Helpers;
import app.login.finger.StringUtils;
import fingerprint.core.FingerPrintUtils;
import passport.runtime.PassportUtils;
import passport.statistics.LoginStatistics;
import account.common.ToastUtils2;

/**
 * 统一管理指纹认证
 */

public class FingerAuthManager {
    /**
     * Read when the prompt reports, so a listener set after show still receives that result; every
     * callback is skipped while it is null.
     */
    public FingerprintDialogListener listener;
    /**
     * 0 exports the public key and certificate chain on success; any other value signs the stored
     * challenge instead.
     */
    public int mode;

    /**
     * onSuccess carries the Base64 public key and the Base64 JSON certificate chain in mode 0, or
     * the challenge signature and null otherwise; onEmptyResponse comes only from the signing path
     * when the signature is empty.
     */
    public interface FingerprintDialogListener {
        void onSuccess(String base64PublicKey, String base64Cert);

        void onCancel();

        void onFailed();

        void onEmptyResponse();
    }

    public void show(Activity activity) {
        LoginStatistics.logMessage("PsdkIqiyiFingerDialog-->", "show");
        FingerprintAuthenticator authenticator;
        // Below API 23 show returns at once, and no listener method is ever called.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && Build.VERSION.SDK_INT >= PassportUtils.getIntValue("SP_NEW_FINGER_DIALOG_MAX_API_LEVEL", 0, "com.iqiyi.passportsdk.SharedPreferences")) {
            LoginStatistics.logMessage("BiometricPromptManager-->", "show BiometricPromptApi28");
            authenticator = new BiometricPromptApi28(activity);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            LoginStatistics.logMessage("BiometricPromptManager-->", "show BiometricPromptApi23");
            authenticator = new FingerprintPromptApi23(activity);
        } else {
            return;
        }

        FingerprintPromptListener fingerprintPromptListener = new FingerprintPromptListener() {
            @Override
            public void onSuccess() {
                LoginStatistics.logMessage("PsdkIqiyiFingerDialog-->", "onSucceeded");
                if (mode == 0) {
                    Certificate certificate = null;
                    // The entry is looked up twice; a null entry leaves the public key empty,
                    // which later routes to onFailed.
                    if (ToastUtils2.getPrivateKeyEntry() != null) {
                        certificate = ToastUtils2.getPrivateKeyEntry().getCertificate();
                    } else {
                        LoginStatistics.logMessage("FingerSelfKeytoreHelper---->", "getCertificate == null");
                    }

                    String nfcPublicKey = "";
                    if (certificate != null) {
                        nfcPublicKey = Base64.encodeToString(certificate.getPublicKey().getEncoded(), Base64.NO_WRAP);
                    } else {
                        LoginStatistics.logMessage("FingerSelfKeytoreHelper---->", "getBase64PublicKey failed");
                    }
                    String base64PERMJsonString = "";

                    KeyStore keyStore = ToastUtils2.getKeyStore();
                    if (keyStore != null) {
                        try {
                            // Each certificate of the alias chain becomes a PEM-style block stored
                            // under its index as key, so a two-certificate chain gives {"0": ...,
                            // "1": ...}; the whole JSON text is then Base64-encoded without line
                            // wraps.
                            Certificate[] chain = keyStore.getCertificateChain(ToastUtils2.getKeyAlias());
                            if (chain != null) {
                                JSONObject jsonObject = new JSONObject();
                                // an incomplete chain leaves the cert string empty
                                boolean chainEncoded = true;
                                for (int i = 0; i < chain.length; i++) {
                                    try {
                                        String oneB64Cert = Base64.encodeToString(chain[i].getEncoded(), Base64.NO_WRAP);
                                        jsonObject.put(String.valueOf(i), "-----BEGIN CERTIFICATE-----\n" + oneB64Cert + "\n-----END CERTIFICATE-----");
                                    } catch (JSONException e) {
                                        FingerPrintUtils.logExceptionWithTag("FingerSelfKeytoreHelper---->", e);
                                        LoginStatistics.logMessage("FingerSelfKeytoreHelper---->", "JSONException : " + e.getMessage());
                                        chainEncoded = false;
                                        break;
                                    } catch (CertificateEncodingException e) {
                                        FingerPrintUtils.logExceptionWithTag("FingerSelfKeytoreHelper---->", e);
                                        LoginStatistics.logMessage("FingerSelfKeytoreHelper---->", "CertificateEncodingException : " + e.getMessage());
                                        chainEncoded = false;
                                        break;
                                    }
                                }

                                // A zero-length chain still yields the Base64 of "{}", which is
                                // not empty and so passes the check below.
                                if (chainEncoded) {
                                    base64PERMJsonString = Base64.encodeToString(jsonObject.toString().getBytes(), Base64.NO_WRAP);
                                }
                            }
                        } catch (KeyStoreException e) {
                            FingerPrintUtils.logExceptionWithTag("FingerSelfKeytoreHelper---->", e);
                            LoginStatistics.logMessage("FingerSelfKeytoreHelper---->", "KeyStoreException : " + e.getMessage());
                        }
                    } else {
                        LoginStatistics.logMessage("FingerSelfKeytoreHelper---->", "getBase64PERMJsonString, keyStore == null");
                    }

                    // Both strings must be non-empty: a missing entry, a null key store, a null
                    // chain, a KeyStoreException or a certificate that fails to encode all end in
                    // onFailed.
                    boolean isFailed = StringUtils.isEmpty(nfcPublicKey) || StringUtils.isEmpty(base64PERMJsonString);
                    if (!isFailed) {
                        LoginStatistics.logMessage("PsdkIqiyiFingerDialog-->", "callbackForSuccess");
                        if (listener != null) {
                            listener.onSuccess(nfcPublicKey, base64PERMJsonString);
                        }
                    } else {
                        LoginStatistics.logMessage("PsdkIqiyiFingerDialog-->", "callbackForFailed, base64PublicKey is : " + nfcPublicKey + " base64Cert is : " + base64PERMJsonString);
                        if (listener != null) {
                            listener.onFailed();
                        }
                    }
                } else {
                    // Any exception from reading the challenge, signing it or the listener's own
                    // callbacks is caught and logged by its message, then falls through to
                    // onFailed.
                    try {
                        // 对challenge执行签名
                        String challengeString = RegisterManager.getInstance().challenge;
                        if (!StringUtils.isEmpty(challengeString)) {
                            String challengeSignature = ToastUtils2.signChallenge(challengeString);
                            if (StringUtils.isEmpty(challengeSignature)) {
                                LoginStatistics.logMessage("PsdkIqiyiFingerDialog-->", "response is null");
                                if (listener != null) {
                                    listener.onEmptyResponse();
                                }
                            } else {
                                // The signature is also kept in the bindPhone field of the
                                // RegisterManager singleton before the listener hears of it.
                                RegisterManager.getInstance().bindPhone = challengeSignature;
                                if (listener != null) {
                                    listener.onSuccess(challengeSignature, null);
                                }
                            }
                            // Returning here leaves the default failure below only for an empty
                            // challenge or a thrown exception.
                            return;
                        }
                    } catch (Exception e) {
                        LoginStatistics.logMessage("PsdkIqiyiFingerDialog-->", e.getMessage());
                    }

                    LoginStatistics.logMessage("PsdkIqiyiFingerDialog-->", "callbackForFailed default");
                    if (listener != null) {
                        listener.onFailed();
                    }
                }
            }

            @Override
            public void onCancel() {
                LoginStatistics.logMessage("PsdkIqiyiFingerDialog-->", "onCancel");
                if (listener != null) {
                    listener.onCancel();
                }
            }

            @Override
            public void onError(int errorCode, String reason) {
                Helpers.logPair("onError ： reason : ", reason, "PsdkIqiyiFingerDialog-->");
                notifyFailed(FingerAuthManager.this, listener);
            }
        };

        // A new CancellationSignal is made for each show call and is not kept by this class.
        authenticator.authenticate(new CancellationSignal(), fingerprintPromptListener);
    }

    public static void notifyFailed(FingerAuthManager helper, FingerprintDialogListener listener) {
        if (listener != null) {
            listener.onFailed();
        }
    }
}
