package app.editor

import com.google.gson.Gson

/** The one Gson the editor screens share for their JSON (curve points, picked videos, libraries). */
object GsonUtils {
    private val gson = Gson()

    @JvmStatic
    fun getGson(): Gson = gson
}
