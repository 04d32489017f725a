package app.editor

import com.google.gson.Gson

/** The editor screens' shared Gson: the Uri-aware instance that GsonHolder keeps. */
object GsonUtils {
    @JvmStatic
    fun getGson(): Gson = GsonHolder.mGson
}
