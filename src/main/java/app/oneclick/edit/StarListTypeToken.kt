package app.oneclick.edit

import com.iqiyi.fry.repository.dorvavik.vo.Star
import com.google.gson.reflect.TypeToken

/**
 * A concrete subclass keeps List<Star>, element type included, in its superclass signature.
 */
class StarListTypeToken : TypeToken<List<Star>>()
