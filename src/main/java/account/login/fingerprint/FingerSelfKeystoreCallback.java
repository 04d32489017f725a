package account.login.fingerprint;

import android.annotation.SuppressLint;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.util.Base64;

import java.math.BigInteger;
import java.security.InvalidAlgorithmParameterException;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.ProviderException;
import java.util.Calendar;
import java.util.GregorianCalendar;

import javax.security.auth.x500.X500Principal;

import app.ui.page.PhoneBasePage;
import app.login.page.PassportStrings;
import app.login.ui.BaseLoginActivity;
import account.callback.ActionCallback;
import account.callback.RegisterManager;
import core.request.ToastUtils2;
import passport.finger.FingerLoginHelper;
import passport.statistics.LoginStatistics;
import fingerprint.core.FingerPrintUtils;
import app.login.sms.CountdownHandler;

/**
 * 自有 keystore 指纹密钥创建回调
 */
public final class FingerSelfKeystoreCallback implements ActionCallback {

    /**
     * 登录页 Activity
     */
    public final BaseLoginActivity activity;
    /**
     * 来源登录页面
     */
    public final PhoneBasePage listener;

    public final CountdownHandler handler;

    public FingerSelfKeystoreCallback(BaseLoginActivity activity,
                                      PhoneBasePage listener,
                                      CountdownHandler handler) {
        this.activity = activity;
        this.listener = listener;
        this.handler = handler;
    }

    @Override
    public void onCancel() {
        // Network failure path: the loading view closes, the toast shows, the fingerprint screens
        // close, and then the failure dialog opens with an empty code and message.
        activity.dismissLoading();
        ToastUtils2.showToast(
                activity,
                PassportStrings.psdk_tips_network_fail_and_try
        );
        app.login.finger.FingerLoginHelper.finishFingerActivities(activity);
        app.login.finger.FingerLoginHelper.showSetupError(activity, listener, handler, "", "");
    }

    @Override
    public void onFailed(String code, String info) {
        app.login.finger.FingerLoginHelper.showSetupError(activity, listener, handler, code, info);
    }

    /**
     * 获取challenge，创建密钥后调起指纹认证
     */
    @Override
    @SuppressLint("NewApi")
    public void onSuccess() {
        // Whatever happens during key generation below, the fingerprint prompt still opens.
        // Failures are only logged.
        activity.dismissLoading();
        String challenge = RegisterManager.getInstance().challenge;
        try {
            // The server challenge arrives as Base64 without line breaks. Malformed input throws
            // IllegalArgumentException, which is caught below, and then no key is created.
            byte[] cg = Base64.decode(challenge, Base64.NO_WRAP);
            // Set the alias of the entry in Android KeyStore where the key will appear
            // and the constrains (purposes) in the constructor of the Builder

            Calendar start = new GregorianCalendar();
            // The key-store entry is stored under this alias, so code that signs with the key must
            // look it up by the same name.
            String keyAlias = ToastUtils2.getAlias();
            // This makes an EC key for signing only, with SHA-256 digests, usable for 300 seconds
            // after each user authentication. The decoded challenge is embedded in the attestation
            // certificate. KeyGenParameterSpec needs API 23 and the attestation challenge needs
            // API 24, and the lint check is suppressed.
            KeyGenParameterSpec keyGenParameterSpec = new KeyGenParameterSpec.Builder(keyAlias,
                    KeyProperties.PURPOSE_SIGN)
                    .setUserAuthenticationRequired(true)
                    .setAttestationChallenge(cg)
                    .setDigests(KeyProperties.DIGEST_SHA256)
                    .setCertificateSubject(new X500Principal("CN=" + keyAlias))
                    .setCertificateSerialNumber(BigInteger.valueOf(1337L))
                    //密钥设置5分钟有效
                    .setUserAuthenticationValidityDurationSeconds(
                            300)
                    .setCertificateNotBefore(start.getTime())
                    .build();
            // ProviderException is unchecked, so it needs its own catch. All four catches only log
            // and fall through.
            KeyPairGenerator kpg = KeyPairGenerator.getInstance(
                    KeyProperties.KEY_ALGORITHM_EC,
                    "AndroidKeyStore"
            );
            kpg.initialize(keyGenParameterSpec);
            kpg.generateKeyPair();
        } catch (IllegalArgumentException e) {
            FingerPrintUtils.logExceptionWithTag("FingerSelfKeytoreHelper---->", e);
            LoginStatistics.logMessage("FingerSelfKeytoreHelper---->",
                    "IllegalArgumentException: " + e.getMessage());
        } catch (NoSuchAlgorithmException | NoSuchProviderException e) {
            FingerPrintUtils.logExceptionWithTag("FingerSelfKeytoreHelper---->", e);
            LoginStatistics.logMessage("FingerSelfKeytoreHelper---->",
                    "NoSuchAlgorithmException: " + e.getMessage());
        } catch (InvalidAlgorithmParameterException e) {
            LoginStatistics.logMessage("FingerSelfKeytoreHelper---->",
                    "InvalidAlgorithmParameterException: " + e.getMessage());
            FingerPrintUtils.logExceptionWithTag("FingerSelfKeytoreHelper---->", e);
        } catch (ProviderException e) {
            LoginStatistics.logMessage("FingerSelfKeytoreHelper---->", "ProviderException: " + e.getMessage());
            FingerPrintUtils.logExceptionWithTag("FingerSelfKeytoreHelper---->", e);
        }
        // Mode and listener must be set before show(). On success the listener goes on to server
        // registration.
        FingerLoginCallback callback = new FingerLoginCallback(activity, listener, handler);
        final FingerAuthManager manager = new FingerAuthManager();
        manager.mode = 0;
        manager.listener = callback;
        manager.show(activity);
    }

}
