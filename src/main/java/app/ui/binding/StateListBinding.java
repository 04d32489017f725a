/*
 * Holds a titled state list: a ConstraintLayout root with a close image, a state list layout and a
 * title text. Only the root, close and list are kept in fields.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.iqiyi.fry.ui.JDStateListLayout;

// 带标题的状态列表
public final class StateListBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final JDStateListLayout stateListLayout;

    @NonNull
    public final ImageView close;

    /**
     * The title argument is required by the signature but has no field, so the binding gives no
     * access to the title view.
     */
    public StateListBinding(@NonNull ConstraintLayout rootLayout, @NonNull ImageView close, @NonNull JDStateListLayout stateListLayout,
                           @NonNull TextView title) {
        this.rootLayout = rootLayout;
        this.close = close;
        this.stateListLayout = stateListLayout;
    }

    @Override
    public View getRoot() {
        return rootLayout;
    }
}
