/*
 * Loads the user info and shows the publish-type control only for accounts whose
 * iqiyiOfficialAccount flag is true.
 */
package app.publish

import android.view.View

suspend fun VideoPublishFragment.setUpViewsContinuation() {
    userInfo = userManager.userInfo()
    mPublishBinding.publishType.visibility =
        if (userInfo?.iqiyiOfficialAccount == true) View.VISIBLE else View.GONE
}
