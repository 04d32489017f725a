/*
 * Holds the views of a mixed-clip material page. A RelativeLayout root contains a content area, a
 * Button, a text action view and a video view, all set once by the constructor.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.iqiyi.fry.quick.widget.ObraVexVideoView;

// 混剪素材页
public final class ObraVexBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout rootLayout;

    @NonNull
    public final ConstraintLayout contentLayout;

    /**
     * Distinct from actionButton below: this field is a Button, the other is a TextView, and the
     * constructor takes them as its second and fifth arguments.
     */
    @NonNull
    public final Button buttonAction;

    @NonNull
    public final TextView actionButton;

    @NonNull
    public final ObraVexVideoView videoView;

    /**
     * Fields exist for rootLayout, buttonAction, contentLayout, actionButton and videoView; the
     * ImageView argument has none.
     */
    public ObraVexBinding(@NonNull RelativeLayout rootLayout, @NonNull Button buttonAction, @NonNull ConstraintLayout contentLayout,
                           @NonNull ImageView statusIcon, @NonNull TextView actionButton, @NonNull ObraVexVideoView videoView) {
        this.rootLayout = rootLayout;
        this.buttonAction = buttonAction;
        this.contentLayout = contentLayout;
        this.actionButton = actionButton;
        this.videoView = videoView;
    }

    @Override
    public View getRoot() {
        return rootLayout;
    }
}
