package app.share3;

import android.content.Context;

import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.velreren.android.corejar.deliver.share.ShareBean;

import app.video.share.utils.ShareUtils;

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

    /** WeChat is installed and its API is new enough for sharing to moments. */
    public static boolean isWechatMomentsAvailable(Context context) {
        return isWechatAvailable(context)
                && WXAPIFactory.createWXAPI(context, null).getWXAppSupportAPI() >= Build.TIMELINE_SUPPORTED_SDK_INT;
    }
}
