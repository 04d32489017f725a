/*
 * Gives Gson the full MusicMaterialVO type, which ActivityResultCoroutine uses when parsing.
 */
package app.oneclick.edit

import com.iqiyi.fry.repository.dorvavik.vo.MusicMaterialVO
import com.google.gson.reflect.TypeToken

class MusicMaterialTypeToken : TypeToken<MusicMaterialVO>()
