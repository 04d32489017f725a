package app.oneclick.edit

import com.iqiyi.fry.quick.vo.RelationProductions
import com.google.gson.reflect.TypeToken

/**
 * A concrete subclass keeps List<RelationProductions>, element type included, in its superclass
 * signature.
 */
class RelationProductionsListTypeToken : TypeToken<List<RelationProductions>>()
