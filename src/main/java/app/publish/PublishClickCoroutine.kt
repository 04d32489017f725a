/*
 * Checks the video publish form in a fixed order and calls publishVideo on the fragment only when
 * every check passes. The user info is fetched first. Then come the film check, the activity topic
 * and title checks, the short-title and period checks, and finally the publish-type check. Each
 * failing check shows a tip and returns, so the later checks and publishing are skipped. Any
 * throwable along the way is logged and caught here, and every one except a cancellation also
 * shows a retry tip.
 */
package app.publish

import android.text.TextUtils
import android.util.Log
import android.view.View
import app.logging.CrashUploader
import app.ui.dialog.PageState
import common.view.ViewUtils2
import java.util.concurrent.CancellationException

class PublishClickCoroutine(private val fragment: VideoPublishFragment) {
    suspend fun execute() {


        try {
            // Suspends to fetch the user; a throw here goes to the catch below before any check
            // runs.
            val userInfo = fragment.userManager.checkAndGetUserInfo()
            // Only an explicit true turns on the film requirement.
            if (userInfo.pUgcUser == true) {
                CrashUploader.log("output video click isPugcUser")
                if (fragment.viewModel.relatedFilm == null) {
                    ViewUtils2.showTips(fragment, "请选择正片", 0)
                    return
                }
            }
            if (fragment.viewModel.jdActivityParam?.isType27 == true) {//必须填写话题
                CrashUploader.log("output video is ugc_create_center_official")
                // A topic is demanded only when topics are on offer, so an activity with an empty
                // topicItems list passes without one.
                if (TextUtils.isEmpty(fragment.viewModel.publishDataHolder.topicIds) && fragment.viewModel.topicItems.size > 0) {
                    ViewUtils2.showTips(fragment, "请选择一个活动话题", 0)
                    return
                }
                if (TextUtils.isEmpty(fragment.viewModel.publishEntity.title)) {
                    ViewUtils2.showTips(fragment, "请为您的视频设置一个标题", 0)
                    return
                }
            }
            if (fragment.viewModel.isFilmRelated) {
                CrashUploader.log("output video click isPugcPublish")
                fragment.viewModel.apply {
                    // Creating the map first keeps the lookup below from reading a null map; the
                    // new map stays on publishEntity.
                    if (publishEntity.extraParams == null) {
                        publishEntity.extraParams = hashMapOf()
                    }
                    // A missing key, a null value or an empty string all count as no short title.
                    if (TextUtils.isEmpty(
                            publishEntity.extraParams["shortDisplayName"] as String?
                        )
                    ) {
                        ViewUtils2.showTips(
                            fragment, "请输入短标题", 0
                        );return
                    }
                    // The period is required only when isFilmTitleAllowed is true.
                    if (fragment.viewModel.isFilmTitleAllowed) {
                        if (fragment.viewModel.relatedFilmPeriod == null) {
                            ViewUtils2.showTips(fragment, "请选择期数", 0);return
                        }
                    }
                }
            }
            if (userInfo.iqiyiOfficialAccount) {
                CrashUploader.log("output video click isIQOfficialAccount")
                val publishType = fragment.publishBinding.publishType
                // The type selector is made visible before it is checked, so the user can see what
                // to pick.
                publishType.visibility = View.VISIBLE
                if (publishType.isNoneSelected()) { //是否点击检查过逻辑
                    ViewUtils2.showTips(fragment, "请选择类型", 0)
                    // Resetting the button to Idle and installing an invalid-click listener makes
                    // later taps repeat the tip instead of publishing.
                    fragment.publishBinding.publishPublishBtn.setState(PageState.Idle.INSTANCE)
                    fragment.publishBinding.publishPublishBtn.setInvalidClickListener { it: View? ->
                        showSelectTypeTip(
                            fragment, it
                        )
                    }
                    return
                } else {
                    fragment.publishVideo()
                }
            } else {
                fragment.publishVideo()
            }
        } catch (e: Throwable) {
            CrashUploader.log("output video click failed exception $e")
            Log.i("VideoPublishFragment", "publishPublishBtn: $e")
            // A cancellation is only logged and shows no tip.
            if (e !is CancellationException) {
                ViewUtils2.showTips(
                    fragment, "登录失败,请重试", 0
                )
            }
        }
    }

    /**
     *  Repeats the type reminder when the disabled publish button is tapped.
     */
    private fun showSelectTypeTip(fragment: VideoPublishFragment, v: View?): Unit =
        ViewUtils2.showTips(fragment, "请选择类型", 0)
}
