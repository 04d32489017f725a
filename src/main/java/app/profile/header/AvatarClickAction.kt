/*
 * Opens the avatar viewer for a profile header, passing the avatar URL as an extra, then reports a
 * pingback. The header's context must be an Activity, and the pingback's s1 value depends on
 * followEnabled.
 */
package app.profile.header

import android.app.Activity
import android.content.Intent
import android.view.View
import app.analytics.PingbackReporter
import com.iqiyi.fry.main.widget.UserHeaderView
import com.iqiyi.fry.user.ViewAvatarActivity

class AvatarClickAction(private val header: UserHeaderView) : Function1<View, Unit> {

    override operator fun invoke(view: View) {
        val context = header.context as Activity
        val intent = Intent(context, ViewAvatarActivity::class.java)
        // The profile's icon wins; with no profile, relation must be non-null or the !! throws.
        val avatarUrl = if (header.userProfile != null) {
            header.userProfile!!.userIcon
        } else {
            header.relation!!.icon
        }
        ViewAvatarActivity.prepare()
        intent.putExtra("_avatar_url", avatarUrl)
        context.startActivity(intent)
        PingbackReporter.sendBlockShowWithDefaults(
            s1 = if (header.followEnabled) "homepage" else "center",
            r = "profile",
            block = "head",
            rSeat = "0"
        )
    }
}
