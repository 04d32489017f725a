package app.publish

import android.view.View

suspend fun VideoPublishFragment.setUpViewsContinuation() {
    userInfo = userManager.getUserInfo()
    // A null user info also hides the option.
    mPublishBinding.publishType.visibility =
        if (userInfo?.officialAccount == true) View.VISIBLE else View.GONE
}
