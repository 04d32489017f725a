/*
 * Holds a recording panel: a FrameLayout root with a record button and a panel title view, all
 * fixed by the constructor and exposed as public final fields.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.iqiyi.fry.edit.panel.CommonPanelTitleView;
import com.iqiyi.fry.edit.panel.EditRecordButton;

// 录音面板
public final class PanelRecordBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootLayout;

    @NonNull
    public final EditRecordButton buttonRecord;

    @NonNull
    public final CommonPanelTitleView titleView;

    /**
     * The two children have different types, so passing them in swapped order fails to compile
     * rather than binding the wrong field.
     */
    public PanelRecordBinding(@NonNull FrameLayout rootLayout, @NonNull EditRecordButton buttonRecord,
                              @NonNull CommonPanelTitleView titleView) {
        this.rootLayout = rootLayout;
        this.buttonRecord = buttonRecord;
        this.titleView = titleView;
    }

    @Override
    public View getRoot() {
        return rootLayout;
    }
}
