/*
 * Gson type token that captures List<? extends ImageRatioInfo>, so JSON can be parsed into that
 * generic list despite erasure.
 */
package app.publish;

import com.google.gson.reflect.TypeToken;
import com.iqiyi.fry.publish.cover.model.ImageRatioInfo;

import java.util.List;

public final class ImageRatioListType extends TypeToken<List<? extends ImageRatioInfo>> {
    public ImageRatioListType() {
    }
}
