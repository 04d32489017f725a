package app.mediapicker.select;

import com.iqiyi.fry.quick.vo.RelationProductions;

import java.util.List;

import r.i.b.x.a;

/**
 * Subclassing records List<? extends RelationProductions> in the generic superclass signature.
 */
public final class RelationProductionListToken extends a<List<? extends RelationProductions>> {

}
