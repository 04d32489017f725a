package app.share3;

import android.app.Activity;
import android.content.Context;

import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.velreren.android.corejar.deliver.share.ShareBean;

import app.video.share.utils.ShareUtils;
import share.config2.ShareConfig;

/** Which platforms a share offers, and whether WeChat can take it. */
public final class SharePlatforms {
    /** The platforms an image share offers when the bean names none. */
    private static final List<String> IMAGE_PLATFORMS = Arrays.asList("wechat", "wechatpyq", "qq", "qqsp", "xlwb");

    private SharePlatforms() {
    }

    /** The bean's own platforms (or the image platforms when it names none), less those its filter leaves out. */
    public static List<String> getSharePlatforms(Context context, ShareBean bean) {
        List<String> platforms = bean.platforms == null || bean.platforms.isEmpty() ? IMAGE_PLATFORMS : bean.platforms;
        return filterPlatforms(context, bean.platformFilter, platforms);
    }

    /** The platforms in their order, without those named in filter (none when filter is null). */
    public static List<String> filterPlatforms(Context context, List<String> filter, List<String> platforms) {
        List<String> result = new ArrayList<>();
        for (String platform : platforms) {
            if (filter == null || !filter.contains(platform)) {
                result.add(platform);
            }
        }
        return result;
    }

    public static boolean isWechatAvailable(Context context) {
        return ShareUtils.isWechatInstalled(context);
    }

    /** WeChat is installed and its API is new enough for sharing to moments (asked as the share asks it, without the signature check). */
    public static boolean isWechatMomentsAvailable(Context context) {
        return isWechatAvailable(context)
                && WXAPIFactory.createWXAPI(context, null, false).getWXAppSupportAPI() >= Build.TIMELINE_SUPPORTED_SDK_INT;
    }

    /** The app of that platform (wechat, qq, xlwb, zfb) is on the device; any other platform counts as there. */
    public static boolean isPlatformInstalled(Context context, String platform) {
        switch (platform) {
            case "wechat":
                return ShareUtils.isWechatInstalled(context);
            case "qq":
                return ShareUtils.isQqSupported(context);
            case "xlwb":
                return ShareUtils.isWeiboInstalled(context);
            case "zfb":
                return ShareUtils.isAlipaySupported(context);
            default:
                return true;
        }
    }

    /** The platform is among the channels sharing is switched on for (ShareConfig.shareChannels). */
    public static boolean isPlatformOnline(String platform) {
        return Arrays.asList(ShareConfig.shareChannels.split(",")).contains(platform);
    }

    /** Weibo's share SDK runs below Android 7 (API 24) only. */
    public static boolean isWeiboAvailable(Activity activity) {
        return android.os.Build.VERSION.SDK_INT < 24;
    }
}
