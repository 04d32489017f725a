package app.edit.curvespeed;

import java.util.List;

import r.i.b.x.TypeToken;

/**
 * Captures the same List<? extends CurvePoint> type as PointListTypeToken.
 */
public final class CurvePointListTypeToken extends TypeToken<List<? extends CurvePoint>> {
}
