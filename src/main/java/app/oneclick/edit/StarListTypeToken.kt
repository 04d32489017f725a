package app.oneclick.edit

import com.iqiyi.fry.repository.dorvavik.vo.Star
import r.i.b.x.a

/**
 * A concrete subclass keeps List<Star>, element type included, in its superclass signature.
 */
class StarListTypeToken : a<List<Star>>()
