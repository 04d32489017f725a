/*
 * Gson list type that CurveSpeedViewModel.selectSpeed uses to parse node JSON.
 */
package app.edit.curvespeed;

import java.util.List;

import com.google.gson.reflect.TypeToken;

public final class PointListTypeToken extends TypeToken<List<? extends CurvePoint>> {
}
