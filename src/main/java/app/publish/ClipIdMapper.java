/*
 * Singleton Kotlin Function1 that maps a VideoClipVO to the decimal string of its clipId. For
 * example, clipId 42 becomes "42".
 */
package app.publish;

import com.iqiyi.fry.repository.dorvavik.vo.VideoClipVO;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class ClipIdMapper extends Lambda implements Function1 {
    public static final ClipIdMapper INSTANCE = new ClipIdMapper();

    @Override
    public Object invoke(Object obj) {
        VideoClipVO it = (VideoClipVO) obj;
        return String.valueOf(it.clipId);
    }

    public ClipIdMapper() {
        super(1);
    }
}
