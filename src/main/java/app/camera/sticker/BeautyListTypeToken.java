/*
 * Carries the generic List-of-BeautyEntity type that Gson needs to parse a JSON array.
 */
package app.camera.sticker;

import java.util.List;

import app.capture.entity.BeautyEntity;
import com.google.gson.reflect.TypeToken;

public final class BeautyListTypeToken extends TypeToken<List<? extends BeautyEntity>> {
}
