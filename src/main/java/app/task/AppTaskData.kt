package app.task

import android.content.Intent
import app.fry.AppHolder
import com.iqiyi.fry.main.WebActivity

/**
 * The one pending in-app task: what to open (isH5 with openUrl, of a given type). createActivityTask
 * opens it: an H5 task shows openUrl in the web screen.
 */
class AppTaskData private constructor() {
    var isH5 = false
    var type = 0
    var openUrl: String? = null

    fun createActivityTask() {
        val url = openUrl
        if (!isH5 || url.isNullOrEmpty()) return
        val context = AppHolder.getApplication()
        context.startActivity(Intent(context, WebActivity::class.java)
            .putExtra("url", url)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }

    companion object {
        private val instance = AppTaskData()

        @JvmStatic
        fun getInstance(): AppTaskData = instance
    }
}
