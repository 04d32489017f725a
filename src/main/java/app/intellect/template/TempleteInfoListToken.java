/*
 * A Gson type token that carries the generic type List of TempleteInfoItem, used for deserializing
 * such lists.
 */
package app.intellect.template;

import com.google.gson.reflect.TypeToken;
import com.iqiyi.fry.mediapicker.internal.ui.select.model.TempleteInfoItem;

import java.util.List;

public final class TempleteInfoListToken extends TypeToken<List<? extends TempleteInfoItem>> {
}
