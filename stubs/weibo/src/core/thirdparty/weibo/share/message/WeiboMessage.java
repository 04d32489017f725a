/*
 * Stand-in for the Weibo share SDK (no registry serves it): lets the app's Weibo share screen
 * run. The post goes to the Weibo app on the phone, which answers the share screen.
 */
package core.thirdparty.weibo.share.message;

import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;

/** One Weibo post: its text and image. */
public class WeiboMessage {
    public ImageObject imageObject;
    public TextObject textObject;
}
