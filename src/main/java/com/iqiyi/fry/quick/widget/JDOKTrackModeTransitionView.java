/*
 * Draws one transition slot on the track as an image tile whose background color and icon look
 * depend on whether a transition is set. setTransition stores the transition and recomputes
 * selected. applySelected repaints the background and reloads the icon, either plain or through
 * alphaTransformation. Clicks pass through a 1000L throttled listener to TransitionClickCallback,
 * which reports the current position and transition to the listener given to
 * setOnTransitionClickListener.
 */
package com.iqiyi.fry.quick.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;

import androidx.appcompat.widget.AppCompatImageView;

import app.helper.AppHelperKt;
import app.editor.AlphaTransformation;
import com.bumptech.glide.RequestBuilder;
import common.view.ViewUtils2;
import com.iqiyi.fry.edit.draft.EditTransitionVO;
import com.iqiyi.jiandan.R;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class JDOKTrackModeTransitionView extends AppCompatImageView {

    /**
     * Null until setOnTransitionClickListener is called, and clicks are ignored while it is null.
     */
    public TransitionClickListener clickListener;

    public int position;

    public int timeLineStart;

    public EditTransitionVO transition;

    public boolean selected;

    /**
     * The selected and unselected colors differ only in their first colorOf argument, 0.6 against
     * 0.26.
     */
    public final int selectedColor = ViewUtils2.colorOf(0.6f, 1f, 0.49f, 0.33f);

    public final int unselectedColor = ViewUtils2.colorOf(0.26f, 1f, 0.49f, 0.33f);

    public final AlphaTransformation alphaTransformation = new AlphaTransformation(0.5f);

    public JDOKTrackModeTransitionView(Context context) {
        super(context);
        // Each constructor starts unselected, so a new view shows unselectedColor and the
        // transformed icon before any transition is set.
        applySelected(false);

        ViewUtils2.setThrottledClickListener(this, 1000L, new TransitionClickCallback(this));
    }

    public JDOKTrackModeTransitionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applySelected(false);

        ViewUtils2.setThrottledClickListener(this, 1000L, new TransitionClickCallback(this));
    }

    public JDOKTrackModeTransitionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applySelected(false);

        ViewUtils2.setThrottledClickListener(this, 1000L, new TransitionClickCallback(this));
    }

    public final void setOnTransitionClickListener(TransitionClickListener listener) {
        this.clickListener = listener;
    }

    public final int getPosition() {
        return position;
    }

    public final int getTimeLineStart() {
        return timeLineStart;
    }

    public final void setTransition(EditTransitionVO newTransition) {
        // Selected is false for a null transition or an id of -1, and true otherwise, including a
        // null id. For example, id 7 gives selected and id -1 gives unselected.
        transition = newTransition;
        // an id of -1 marks a slot without a transition
        applySelected(newTransition != null ? (newTransition.id != null && newTransition.id.longValue() == -1L ? false : true) : false);
    }

    private final void applySelected(boolean flag) {
        selected = flag;
        this.setBackgroundColor(flag ? selectedColor : unselectedColor);
        JDOKTrackModeTransitionView _this_ = this;
        if (flag) {
            AppHelperKt.loadImageRes$default(_this_, R.drawable.oncevideo_icon_zhuanc, null, 2);
        } else {
            // Unselected icons load through AlphaTransformLoader, which adds alphaTransformation
            // to the request, while the selected branch uses loadImageRes's default with no
            // transformation.
            AppHelperKt.loadImageRes(_this_, R.drawable.oncevideo_icon_zhuanc, new AlphaTransformLoader(this));
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Logs the measured width and height on every measure pass.
        Log.i("ABCD", new StringBuilder("onMeasure: ")
                .append(getMeasuredWidth())
                .append(' ').append(getMeasuredHeight()).toString());
    }

    public interface TransitionClickListener {
        void onTransitionClick(int position, EditTransitionVO transition);
    }

    private static final class AlphaTransformLoader extends Lambda implements Function1 {
        final JDOKTrackModeTransitionView owner;

        public AlphaTransformLoader(JDOKTrackModeTransitionView view) {
            super(1);
            this.owner = view;
        }

        /**
         * Receives the Glide RequestBuilder being configured and returns it with the owner's
         * alphaTransformation added, so every unselected load of this view shares one
         * transformation instance.
         */
        @Override
        public Object invoke(Object o) {
            RequestBuilder<?> requestBuilder = (RequestBuilder<?>) o;
            Intrinsics.checkNotNullParameter(requestBuilder, "$this$load");
            RequestBuilder<?> transform = requestBuilder.transform(this.owner.alphaTransformation);
            Intrinsics.checkNotNullExpressionValue(transform, "this.transform(alphaTransformation)");
            return transform;
        }
    }
}
