/*
 * Gson TypeToken that keeps the List<RelationProductions> element type for runtime
 * deserialization.
 */
package app.mediapicker.select;

import com.iqiyi.fry.quick.vo.RelationProductions;

import java.util.List;

import com.google.gson.reflect.TypeToken;

public final class RelationProductionListToken extends TypeToken<List<? extends RelationProductions>> {

}
