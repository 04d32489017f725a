package app.mediapicker.select;

import com.iqiyi.fry.repository.dorvavik.vo.Star;

import java.util.List;

import r.i.b.x.a;

/**
 * Subclassing records List<? extends Star> in the generic superclass signature.
 */
public final class StarListTypeToken extends a<List<? extends Star>> {

}
