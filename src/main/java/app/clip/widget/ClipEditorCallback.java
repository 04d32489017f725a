package app.clip.widget;

import com.iqiyi.fry.quick.widget.OKClipEditor;
import com.iqiyi.fry.quick.widget.OKEditorLayout;
import com.iqiyi.fry.repository.dorvavik.vo.VideoClipVO;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Forwards a newly selected clip and its index to the editor's current callback. If no callback is set,
 * nothing happens.
 */
public final class ClipEditorCallback extends Lambda implements Function2 {
  public final OKClipEditor editor;

  @Override
  public Object invoke(Object p1, Object p2) {
    VideoClipVO videoClipVO = (VideoClipVO)p1;
    // The index arrives boxed and must not be null.
    int index = ((Number)p2).intValue();
    Intrinsics.checkNotNullParameter(videoClipVO, "videoClipVO");
    OKClipEditor editor = this.editor;
    OKEditorLayout.Callback2 callback = editor.getCallback();
    if (callback != null) {
      callback.onClipSelected(videoClipVO, index);
    }
    return Unit.INSTANCE;
  }

  public ClipEditorCallback(OKClipEditor editorLayout) {
    super(2);
    this.editor = editorLayout;
  }
}
