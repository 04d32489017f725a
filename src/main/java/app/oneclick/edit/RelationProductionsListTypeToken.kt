package app.oneclick.edit

import com.iqiyi.fry.quick.vo.RelationProductions
import r.i.b.x.a

/**
 * A concrete subclass keeps List<RelationProductions>, element type included, in its superclass
 * signature.
 */
class RelationProductionsListTypeToken : a<List<RelationProductions>>()
