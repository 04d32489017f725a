/*
 * Appends the cached share code as a _psc parameter to a link, reading the code that
 * ShareCodeRequestCallback stores in globalShareCode.
 */
package app.share2;

import org.velreren.context.QyContext;

import android.text.TextUtils;
import app.video.share.utils.ShareUtils;
import fingerprint.core.FingerPrintUtils;
import log.core.DebugLog2;

/**
 * 分享码工具类
 */
public class ShareCodeUtil {
    public static String globalShareCode = "";   // 全局分享码缓存
    private static final String TAG = "ShareRelationshipModel";

    /**
     * 追加分享码参数
     */
    public static String appendShareCode(String url) {
        // URL 中已包含分享码参数
        if (url.contains("_psc")) {
            DebugLog2.debug(TAG, "appendShareCodeParams: path is contains _psc");
            // Any occurrence of "_psc" in the text counts, so the link returns untouched and the
            // parameter is not added twice.
            return url;
        }
        // 分享码开关
        boolean enable =
                FingerPrintUtils.getBooleanPref(QyContext.getAppContext(), "SHARE_CODE_ENABLE", true);

        // The SHARE_CODE_ENABLE preference counts as on when unset; when on but no code has been
        // cached yet, the link is returned unchanged.
        if (enable) {
            if (TextUtils.isEmpty(ShareCodeUtil.globalShareCode)) {
                DebugLog2.debug(TAG, "appendShareCodeParams: globalShareCode is empty");
                return url;
            } else {
                // A cached code "abc" is passed as "_psc=abc" to
                // ShareUtils.appendParamKeepingFragment.
                return ShareUtils.appendParamKeepingFragment(url,
                        "_psc=" + ShareCodeUtil.globalShareCode);
            }
        } else {
            DebugLog2.debug(TAG, "appendShareCodeParams: enable is false");
            return url;
        }
    }
}
