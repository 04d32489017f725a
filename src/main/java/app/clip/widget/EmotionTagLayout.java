/*
 * A wrapping row of checkable tag views backed by EmotionTagVO objects, where each child carries
 * its tag under the bind_item view tag. setCheckedTags replaces the checked set and pushes the
 * checked state to the children, while onTagClicked updates the set from one child's checked state
 * and then notifies the listener. checkedTags is a LinkedHashSet, so it keeps insertion order and
 * holds each tag once.
 */
package app.clip.widget;

import android.content.Context;
import android.view.View;

import com.google.android.flexbox.FlexboxLayout;
import com.iqiyi.fry.quick.widget.EmotionTagVO;
import com.iqiyi.fry.quick.widget.JDOKCheckedTextView;
import com.iqiyi.jiandan.R;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import androidx.core.content.ContextCompat;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class EmotionTagLayout extends FlexboxLayout {
    public final List<EmotionTagVO> tags = new ArrayList<>();
    public final Set<EmotionTagVO> checkedTags = new LinkedHashSet<EmotionTagVO>();
    public OnTagCheckedChangedListener tagCheckedListener = null;

    /**
     * Duplicates in selectedTags collapse into one entry; an empty list unchecks every tag child.
     */
    public final void setCheckedTags(List<EmotionTagVO> selectedTags) {
        Intrinsics.checkNotNullParameter(selectedTags, "checkedTags");
        this.checkedTags.clear();
        this.checkedTags.addAll(selectedTags);
        int i = 0;

        // Children that are not JDOKCheckedTextView are skipped; a child with no EmotionTagVO tag
        // looks up null, which counts as checked only if the set holds null.
        for (int childCount = this.getChildCount(); i < childCount; ++i) {
            View child = this.getChildAt(i);
            Intrinsics.areEqual(child, "getChildAt(index)");
            if (child instanceof JDOKCheckedTextView) {
                Object tagObject = child.getTag(R.id.bind_item);
                EmotionTagVO tag;
                if (!(tagObject instanceof EmotionTagVO)) {
                    tag = null;
                } else {
                    tag = (EmotionTagVO) tagObject;
                }

                ((JDOKCheckedTextView) child).setChecked(CollectionsKt.contains(this.checkedTags, tag));
            }
        }

    }

    public final OnTagCheckedChangedListener getOnTagCheckedChangedListener() {
        return this.tagCheckedListener;
    }

    public final void setOnTagCheckedChangedListener(OnTagCheckedChangedListener listener) {
        this.tagCheckedListener = listener;
    }

    public EmotionTagLayout(Context context) {
        super(context);
        // Flexbox settings: row direction, wrapping onto new lines, items packed to the start, and
        // the divider_tag drawable shown only between items in both directions.
        this.setFlexDirection(0);
        this.setFlexWrap(1);
        this.setJustifyContent(0);
        this.setShowDividerVertical(2);
        this.setShowDividerHorizontal(2);
        this.setDividerDrawable(ContextCompat.getDrawable(this.getContext(), R.drawable.divider_tag));
    }

    // 标签点击后同步选中集合，并通知监听者
    public static final void onTagClicked(JDOKCheckedTextView checkedView, EmotionTagLayout tagLayout, int position, View view) {
        // Views without an EmotionTagVO tag are ignored and the listener is not called; the view's
        // current checked state both updates the set and is reported with the given position.
        Object tagObject = checkedView.getTag(R.id.bind_item);
        EmotionTagVO it;
        if (tagObject instanceof EmotionTagVO) {
            it = (EmotionTagVO)tagObject;
            if (checkedView.isChecked()) {
                tagLayout.checkedTags.add(it);
            } else {
                tagLayout.checkedTags.remove(it);
            }

            OnTagCheckedChangedListener checkedListener = tagLayout.getOnTagCheckedChangedListener();
            if (checkedListener != null) {
                checkedListener.onTagChecked(position, checkedView.isChecked());
            }
        }

    }

    public interface OnTagCheckedChangedListener {
        void onTagChecked(int position, boolean checked);
    }
}
