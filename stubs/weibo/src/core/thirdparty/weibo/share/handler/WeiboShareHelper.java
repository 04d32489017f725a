/*
 * Stand-in for the Weibo share SDK (no registry serves it): lets the app's Weibo share screen
 * run. It hands the post to the Weibo app on the phone; the Weibo app answers the share screen
 * (its onActivityResult).
 */
package core.thirdparty.weibo.share.handler;

import android.app.Activity;
import android.content.Intent;

import core.thirdparty.weibo.share.message.WeiboMessage;

/** Sends share messages to the Weibo app. */
public class WeiboShareHelper {
    /** The Weibo app's package. */
    public static final String WEIBO_PACKAGE = "com.sina.weibo";

    /** When the last message was sent, to drop repeated taps. */
    public long lastSendTime;

    /** Opens the Weibo app's share with the post's text and image, for its answer. */
    public static void send(Activity activity, WeiboMessage message) {
        Intent post = new Intent(Intent.ACTION_SEND).setPackage(WEIBO_PACKAGE).setType("text/plain");
        if (message.textObject != null) post.putExtra(Intent.EXTRA_TEXT, message.textObject.text);
        if (message.imageObject != null) {
            post.setType("image/*");
            post.putExtra("image_data", message.imageObject.imageData);
            post.putExtra("image_path", message.imageObject.imagePath);
        }
        activity.startActivityForResult(post, 765);
    }
}
