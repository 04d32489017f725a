package app.oneclick.edit

import com.iqiyi.fry.repository.dorvavik.vo.MusicMaterialVO
import r.i.b.x.a

/**
 * A concrete subclass keeps MusicMaterialVO in its generic superclass signature at runtime.
 */
class MusicMaterialTypeToken : a<MusicMaterialVO>()
