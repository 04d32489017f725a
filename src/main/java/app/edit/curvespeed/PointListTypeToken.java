package app.edit.curvespeed;

import java.util.List;

import r.i.b.x.TypeToken;

/**
 * Subclassing keeps the generic list type past erasure so Gson can build CurvePoint lists.
 * selectSpeed uses this token.
 */
public final class PointListTypeToken extends TypeToken<List<? extends CurvePoint>> {
}
