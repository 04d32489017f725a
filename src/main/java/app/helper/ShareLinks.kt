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
