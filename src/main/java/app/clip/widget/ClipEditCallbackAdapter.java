package app.clip.widget;

import com.iqiyi.fry.quick.widget.OKClipEditor;
import com.iqiyi.fry.quick.widget.OKEditorLayout;
import com.iqiyi.fry.repository.dorvavik.vo.VideoClipVO;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Passes a tapped selected clip and its position to the editor's onClipEditClicked. The callback is looked up on
 * every call, and the event is dropped when none is set.
 */
public final class ClipEditCallbackAdapter extends Lambda implements Function2 {
    public final OKClipEditor editor;

    public ClipEditCallbackAdapter(OKClipEditor oKClipEditor) {
        super(2);
        this.editor = oKClipEditor;
    }

    @Override
    public Object invoke(Object clip, Object position) {
        VideoClipVO videoClipVO2 = (VideoClipVO) clip;
        int intValue = ((Number) position).intValue();
        Intrinsics.checkNotNullParameter(videoClipVO2, "videoClipVO");
        OKEditorLayout.Callback2 callback = this.editor.getCallback();
        if (callback != null) {
            callback.onClipEditClicked(videoClipVO2, intValue);
        }
        return Unit.INSTANCE;
    }
}
