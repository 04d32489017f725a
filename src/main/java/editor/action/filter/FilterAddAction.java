/*
 * Command that applies a filter to one clip or to every clip of track 0, and on undo restores the
 * filters kept in filterInfos. execute chooses between applying and removing based on filterInfo:
 * a null or invalid filter removes the filter from clipIndex, or from all clips when applyToAll is
 * set. undo reads filterInfos by position. With applyToAll, entry i goes back to clip i; otherwise
 * only entry 0 goes back to clipIndex.
 */
package editor.action.filter;

import app.edit.action.ActionType;
import app.edit.action.Command;
import app.editor.bridge.BaseMuseEditor;
import app.helper.AppHelperKt;
import app.util.Formats;
import com.iqiyi.muses.model.EditorStruct;
import com.iqiyi.muses.model.EffectVideoClip;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.CollectionsKt;

/**
 * 添加滤镜
 */
public final class FilterAddAction extends Command {
    // 编辑操作作用视频内指定索引片段上
    public int clipIndex;
    // 是否作用于全部视频片段
    public boolean applyToAll;
    // 滤镜信息
    public final List<EditorStruct.FilterInfo> filterInfos = new ArrayList<>();
    /**
     * Filter to apply; a null value, or one that isValidFilter rejects, makes execute remove the
     * filter instead.
     */
    public EditorStruct.FilterInfo filterInfo;

    public  FilterAddAction(BaseMuseEditor editor) {
        super(ActionType.FILTER_ADD);
        Intrinsics.checkParameterIsNotNull(editor, "editor");
        this.editor = editor;
    }


    public final BaseMuseEditor editor ;

    @Override
    public void execute() {
        boolean state;
        // isValidFilter is only consulted when filterInfo is non-null, and state only picks
        // between the apply branch and the remove branch.
        if (filterInfo != null && AppHelperKt.isValidFilter(filterInfo)) {
            state = true;
        } else {
            state = false;
        }
        if (state) {
            if (applyToAll) {
                // 应用至全片
                Iterator iterator = CollectionsKt.drop(editor.getAllClips(0), 1).iterator();
                int i = 0;
                while (iterator.hasNext()) {
                    Object item = iterator.next();
                    int nextIndex = i + 1;
                    // i can only go negative after int overflow, so this guards the counter the
                    // same way Kotlin's indexed loops do.
                    if (i < 0) {
                        CollectionsKt.throwIndexOverflow();
                    }
                    EffectVideoClip it = (EffectVideoClip) item;
                    editor.applyFilterToClip(0, i, filterInfo, false);
                    i = nextIndex;
                }
            } else {
                // 应用至指定位置的片段
                editor.applyFilterToClip(0, this.clipIndex, filterInfo, false);
            }
        } else {
            // 移除滤镜
            editor.removeFilterFromClip(0, this.clipIndex, this.applyToAll);
        }
    }

    /**
     * With applyToAll the label is fixed text; otherwise it is the type's format filled with the
     * filter name, falling back to 原图 when filterInfo or its name is null.
     */
    @Override
    public String describe() {
        String format;
        if (this.applyToAll){
            format = "应用至全片";
        } else {
            ActionType actionType = this.type;
            Object[] settings = new Object[1];
            String string = "原图";
            if (this.filterInfo != null) {
                String filterName = this.filterInfo.filterName;
                if (filterName != null) {
                    string = filterName;
                }
            }
            settings[0] = string;
            format= Formats.format(actionType, settings);
        }
        return format;
    }

    /**
     * With applyToAll the length of filterInfos, not the clip count, bounds the loop. Valid
     * entries are reapplied to the clip at the same index, and null or invalid ones remove that
     * clip's filter.
     */
    @Override
    public void undo() {
        int index = 0;
        boolean state = false;
        if (applyToAll) {
            for (Iterator iterator = filterInfos.iterator(); iterator.hasNext(); index++) {
                EditorStruct.FilterInfo item = (EditorStruct.FilterInfo) iterator.next();
                int index1 = index + 1;
                if (index < 0) {
                    CollectionsKt.throwIndexOverflow();
                }
                boolean applicable = (item == null || !AppHelperKt.isValidFilter(item)) ? false : true;
                if (applicable) {
                    // 应用至全片
                    editor.applyFilterToClip(0, index, item, false);
                } else {
                    editor.removeFilterFromClip(0, index, false);
                }
            }
        } else {
            // Without applyToAll only entry 0 matters. An empty list and an invalid first entry
            // both end in removing the filter from clipIndex; e.g. filterInfos = [null] removes
            // it.
            if (filterInfos.isEmpty() != true) {
                EditorStruct.FilterInfo filterInfo = filterInfos.get(0);
                if (filterInfo != null && AppHelperKt.isValidFilter(filterInfo)) {
                    state = true;
                }
                if (state) {
                    editor.applyFilterToClip(0, clipIndex, filterInfos.get(0), false);
                } else {
                    editor.removeFilterFromClip(0, clipIndex, false);
                }
            } else {
                // 移除滤镜
                editor.removeFilterFromClip(0, clipIndex, false);
            }
        }
    }




}
