/*
 * Gson TypeToken subclass that captures MusicMaterialVO as a runtime Type.
 */
package app.oneclick.edit

import com.iqiyi.fry.repository.dorvavik.vo.MusicMaterialVO
import com.google.gson.reflect.TypeToken

class MusicMaterialTypeToken : TypeToken<MusicMaterialVO>()
