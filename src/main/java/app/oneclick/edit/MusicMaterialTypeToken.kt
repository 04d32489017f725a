package app.oneclick.edit

import com.iqiyi.fry.repository.dorvavik.vo.MusicMaterialVO
import r.i.b.x.TypeToken

/**
 * Subclassing keeps MusicMaterialVO as a runtime type for the JSON read in
 * ActivityResultCoroutine.
 */
class MusicMaterialTypeToken : TypeToken<MusicMaterialVO>()
