/*
 * Gson TypeToken that keeps the List<Star> element type for runtime deserialization.
 */
package app.mediapicker.select;

import com.iqiyi.fry.repository.dorvavik.vo.Star;

import java.util.List;

import com.google.gson.reflect.TypeToken;

public final class StarListTypeToken extends TypeToken<List<? extends Star>> {

}
