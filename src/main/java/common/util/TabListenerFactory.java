package common.util;

import com.google.android.material.tabs.TabLayout;
import com.iqiyi.fry.edit.draft.EditVideoClipVO;
import com.iqiyi.muses.model.EffectVideoClip;
import com.iqiyi.muses.model.OriginalVideoClip;

import app.edit.action.ActionType;

import java.io.IOException;

import kotlin.jvm.functions.Function1;

public final class TabListenerFactory {
    private TabListenerFactory() {
    }

    /** A failure of the connection itself (no network, unknown host, time-out), not of the server. */
    public static boolean isNetworkError(Throwable cause) {
        for (Throwable t = cause; t != null; t = t.getCause()) {
            if (t instanceof IOException) {
                return true;
            }
        }
        return false;
    }

    /**
     * A TabLayout listener that hands each event to its block; with the default-argument mask, bit
     * 2 leaves out onUnselected and bit 4 onReselected.
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public static TabLayout.OnTabSelectedListener tabSelectedListener$default(Function1 onSelected, Function1 onUnselected, Function1 onReselected, int mask) {
        return core.widget.helper.TabListenerFactory.create((mask & 4) != 0 ? null : onReselected, onSelected,
                (mask & 2) != 0 ? null : onUnselected);
    }

    /**
     * The draft record of an editor clip: its file, media type (0 video, 1 image), length, order
     * and inner span. ClipVoSync.insertClipVo then takes the timeline span and speed from the
     * editor.
     */
    public static EditVideoClipVO toClipVo(EffectVideoClip clip) {
        OriginalVideoClip main = clip.originalVideoClip;
        EditVideoClipVO vo = new EditVideoClipVO();
        vo.setOriginFile(main.file == null ? "" : main.file);
        vo.setMediaType(main.type);
        vo.setTotalDuration(main.origDuration);
        vo.setOrder(main.order);
        vo.setInnerStart(main.innerStart);
        vo.setInnerEnd(main.innerEnd);
        return vo;
    }

    /** The undo-history label of an action whose label is a pattern, filled with these values. */
    public static String formatDescription(ActionType type, String name, String value) {
        return String.format(type.desc, name, value);
    }
}
