package app.feed.action

import android.os.Environment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.repository.user.UserApi
import app.user.model.UserInfo2
import kotlinx.coroutines.launch
import java.io.File

/**
 * The web page screen's model: the signed-in user the page's bridge asks for, and where a saved
 * page image goes.
 */
class WebViewModel(val userService: UserApi) : ViewModel() {

    /** The current user, set by refreshUserInfo; null until loaded. */
    var helper: UserInfo2? = null

    fun refreshUserInfo() {
        viewModelScope.launch { FetchUserInfo(this@WebViewModel).fetch() }
    }

    /** A new file in the public pictures folder for an image saved from the page. */
    fun createImagePath(): String {
        val folder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
        folder.mkdirs()
        return File(folder, "annual_meet_" + System.currentTimeMillis() + ".png").absolutePath
    }
}
