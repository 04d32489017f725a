/*
 * Reads online switch values and checks whether a business id appears in the comma-separated
 * multilink_biz switch.
 */
package download.diagnostics;

import android.text.TextUtils;

import app.download.base.PlainDownloader;
import file.download.manager.FileDownloadApi;
import log.core.DebugLog2;
import share.util.ShareUtils;

public class MultiLinkSwitch {

    public final static String TAG = PlainDownloader.class.getSimpleName() + "_OnlineSwitch";

    public static String getSwitchValue(boolean isOnline, String key){
        String ret = "";
        FileDownloadApi.getDownloaderService();
        DebugLog2.debugSdkArgs(TAG, "is m_acme_tech:", isOnline, " key:", key, " value:", ret);
        return ret;
    }

    public static boolean isMultiLinkBiz(int bussinessId){
        if(bussinessId<=0){
            return false;
        }

        String ARG_1 = "multilink_biz";
        String biz = getSwitchValue(true, ARG_1);
        if (TextUtils.isEmpty(biz)) return false;


        // Each entry is parsed with ShareUtils.toInt and compared to the id, so "3,7" matches 7.
        // Ids of zero or below, and an empty switch, return false before any parsing.
        String[] arr = biz.split(",");
        for (String str : arr) {
            if (ShareUtils.toInt(str) == bussinessId) {
                return true;
            }
        }
        return false;
    }

}
