/*
 * Captures List<? extends CurvePoint> for Gson's generic deserialization.
 */
package app.edit.curvespeed;

import java.util.List;

import com.google.gson.reflect.TypeToken;

public final class SpeedPointListTypeToken extends TypeToken<List<? extends CurvePoint>> {
}
