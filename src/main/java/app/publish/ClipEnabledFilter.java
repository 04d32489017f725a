/*
 * Singleton Kotlin Function1 predicate that returns true for a VideoClipVO whose isLocal is false.
 * Passing any other type throws ClassCastException.
 */
package app.publish;

import com.iqiyi.fry.repository.dorvavik.vo.VideoClipVO;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class ClipEnabledFilter extends Lambda implements Function1 {
    public static final ClipEnabledFilter INSTANCE = new ClipEnabledFilter();

    @Override
    public Object invoke(Object obj) {
        VideoClipVO it = (VideoClipVO) obj;
        return !it.isLocal;
    }

    public ClipEnabledFilter() {
        super(1);
    }
}
