package app.clip.widget;

import com.iqiyi.fry.quick.widget.OKClipEditor;
import com.iqiyi.fry.quick.widget.OKEditorLayout;
import com.iqiyi.fry.repository.dorvavik.vo.VideoClipVO;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

public final class ClipCallbackInvoker extends Lambda<Unit> implements Function2<VideoClipVO, Integer, Unit> {
    public final OKClipEditor editor;

    public ClipCallbackInvoker(OKClipEditor editor) {
        super(2);
        this.editor = editor;
    }

    @Override
    public Unit invoke(VideoClipVO videoClipVO, Integer id) {
        // The callback is read on every call, so one set after construction is still used; with
        // none set, the tap goes unreported.
        OKEditorLayout.Callback2 callback = editor.getCallback();
        if (callback != null) {
            callback.onClipReplaceClicked(videoClipVO, id);
        }

        // Unit is returned only to satisfy Function2.
        return Unit.INSTANCE;
    }
}
