package app.helper

import app.passport.bridge.PassportManager
import app.repository.user.UserSession
import com.iqiyi.fry.repository.feed.vo.FeedInfo

/**
 * The long share link of this feed for one share channel ([channel] is the "clt" tag, such as
 * "sharewechatfriends"), with the sharing user and device: the same form as the poster's link,
 * which the share-link parser reads back (feed_id, clt, from_pu, from_u).
 */
fun FeedInfo.shareChannelLabel(channel: String): String =
    "https://share.example/#/index?feed_id=$feedId&clt=$channel" +
        "&from_pu=${UserSession.INSTANCE.userId}&from_u=${PassportManager.getFingerprint()}"

/**
 * The share channel tag of a platform code as the share sheet hands it on (0 QQ friends, 1 QQ
 * zone, 2 WeChat friends, 3 WeChat moments, 4 Weibo), as the share links tag it; null for any
 * other code.
 */
fun shareChannelName(type: Int): String? = when (type) {
    2 -> "sharewechatfriends"
    3 -> "sharewechatmoments"
    0 -> "shareqqfriends"
    1 -> "shareqqmoments"
    4 -> "shareblogs"
    else -> null
}
