/*
 * Command that changes the filter intensity of one clip on track 0 and puts back originalIntensity
 * on undo. Both execute and undo write the value into the clip's own FilterInfo and pass it to
 * modifyFilterOfClip; if the clip or its filter is missing, either method does nothing.
 */
package editor.action.filter;

import app.edit.action.ActionType;
import app.edit.action.Command;
import app.editor.bridge.BaseMuseEditor;
import app.util.Formats;
import com.iqiyi.muses.model.EditorStruct;
import com.iqiyi.muses.model.EffectVideoClip;
import kotlin.jvm.internal.Intrinsics;

public final class FilterModifyAction extends Command {
    public final BaseMuseEditor editor;
    public FilterModifyAction(BaseMuseEditor editor) {
        super(ActionType.FILTER_MODIFY);
        Intrinsics.checkParameterIsNotNull(editor, "editor");
        this.editor = editor;
        // Both values default to 100, so an action whose fields are never set applies 100 and
        // undoes to 100.
        this.originalIntensity = 100;
        this.intensity = 100;
    }



    // 滤镜强度
    public int intensity;
    // 原始强度
    public int originalIntensity;

    // 编辑操作作用视频内指定索引片段上
    public int clipIndex;


    @Override
    public void execute() {
        EffectVideoClip effectVideoClip = this.editor.getClip(0, clipIndex);
        if (effectVideoClip != null) {
            EditorStruct.FilterInfo filter = effectVideoClip.filter;
            if (filter != null) {
                // The FilterInfo object is changed in place before the call, so the clip model
                // holds the new value even if modifyFilterOfClip fails.
                filter.intensity = intensity;
                editor.modifyFilterOfClip(0, clipIndex, filter, false, false);
            }
        }
    }



    @Override
    public String describe() {
        // The label shows the new intensity, e.g. the FILTER_MODIFY format filled with 60.
        return Formats.format(this.type, intensity);
    }

    @Override
    public void undo() {
        EffectVideoClip effectVideoClip = this.editor.getClip(0, clipIndex);
        if (effectVideoClip != null) {
            EditorStruct.FilterInfo filter = effectVideoClip.filter;
            if (filter != null) {
                filter.intensity = originalIntensity;
                editor.modifyFilterOfClip(0, clipIndex, filter, false, false);
            }
        }
    }

}
