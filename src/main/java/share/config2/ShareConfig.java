/*
 * Holds static, mutable share settings that other code can read or overwrite at runtime: access
 * and extra tokens, a fallback logo as both a drawable and a URL, a comma-separated channel list,
 * on/off flags, and the app ids, redirect URL and OAuth scope list for the social SDKs.
 */
package share.config2;

import app.resources.ShareDrawableRes;

public class ShareConfig {
    public static String accessToken = "";
    public static int defaultLogoRes = ShareDrawableRes.share_df_logo;
    public static String defaultLogoUrl = "http://pic.example/share/default_logo.png";
    public static String extraToken = "";
    public static String shareChannels = "wechat,zfb,qq,xlwb";
    public static boolean shareEnabled = true;
    public static boolean shareFlag = false;
    public static String sinaAppId = "YOUR_WEIBO_APP_KEY";
    public static String sinaRedirectUrl = "https://api.weibo.com/oauth2/default.html";
    public static String sinaScope = "email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write";
    public static String wechatAppId = "YOUR_WECHAT_APP_ID";
}
