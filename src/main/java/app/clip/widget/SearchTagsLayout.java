/*
 * Shows a FlexboxLayout of selectable emotion tags and reports selections to a TagCheckListener.
 * The constructor inflates the layout, after which the tag container and apply button are resolved
 * lazily. showTags rebuilds the grid from scratch with one checked text view per tag, while
 * checkedTags tracks the current selection. A tag click updates checkedTags and reports the tag's
 * position, and the apply button hands the full list and the selection to onApply.
 */
package app.clip.widget;

import android.content.Context;
import android.view.View;

import androidx.core.content.ContextCompat;
import app.android.ActivityUtilsKt;
import common.view.ViewUtils2;
import com.google.android.flexbox.FlexboxLayout;
import com.iqiyi.fry.quick.widget.EmotionTagVO;
import com.iqiyi.fry.quick.widget.JDOKCheckedTextView;
import com.iqiyi.fry.widget.JDImageView;
import com.iqiyi.fry.widget.JDVerticalLayout;
import com.iqiyi.jiandan.R;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public final class SearchTagsLayout extends JDVerticalLayout {
    public SearchTagsLayout.TagCheckListener tagCheckedListener;
    public final List<EmotionTagVO> allTags = new ArrayList<>();
    /**
     * A LinkedHashSet keeps selections in the order they were added and drops duplicates, going by
     * EmotionTagVO equality.
     */
    public final Set<EmotionTagVO> checkedTags = new LinkedHashSet<>();
    /**
     * Both lazies run findViewById on first access and keep that result, so they must not be read
     * before the layout is inflated.
     */
    public final Lazy tagLayoutLazy;
    public final Lazy applyBtnLazy;

    private final JDImageView getMApplyBtn() {
        return (JDImageView)this.applyBtnLazy.getValue();
    }

    private final FlexboxLayout getMTagLayout() {
        return (FlexboxLayout)this.tagLayoutLazy.getValue();
    }

    public final SearchTagsLayout.TagCheckListener getOnTagCheckedChangedListener() {
        return this.tagCheckedListener;
    }

    public final void setOnTagCheckedChangedListener(SearchTagsLayout.TagCheckListener listener) {
        this.tagCheckedListener = listener;
    }

    public final void showTags(List<EmotionTagVO> tags, List<EmotionTagVO> checkedTags) {
        // Previous tags, selection and child views are all discarded first, so each call fully
        // replaces the grid.
        this.allTags.clear();
        this.checkedTags.clear();
        this.getMTagLayout().removeAllViews();
        this.allTags.addAll(tags);
        // Entries here that are missing from tags are still kept and are later reported by
        // onApply.
        this.checkedTags.addAll(checkedTags);
        Iterator<EmotionTagVO> iterator = this.allTags.iterator();
        int nextIndex = 0;

        while (iterator.hasNext()) {
            EmotionTagVO tagVO = iterator.next();
            final int i = nextIndex++;
            // Guards the position counter against int overflow; throwIndexOverflow throws before
            // any view is built for that tag.
            if (i < 0) {
                CollectionsKt.throwIndexOverflow();
                throw null;
            }

            JDOKCheckedTextView tagView = new JDOKCheckedTextView(getContext());
            tagView.setText(tagVO.labelName);
            // The tag object is stored on the view so the click handler reads back the exact item
            // bound to it.
            tagView.setTag(R.id.bind_item, tagVO);
            tagView.setChecked(this.checkedTags.contains(tagVO));
            tagView.setOnClickListener(clicked -> {
                Object tag = tagView.getTag(R.id.bind_item);
                EmotionTagVO vo;
                if (tag instanceof EmotionTagVO) {
                    vo = (EmotionTagVO)tag;
                } else {
                    vo = null;
                }

                if (vo != null) {
                    // The set mirrors whatever isChecked() reports at click time, and the position
                    // sent to the listener is the index captured when the view was built.
                    if (tagView.isChecked()) {
                        this.checkedTags.add(vo);
                    } else {
                        this.checkedTags.remove(vo);
                    }

                    SearchTagsLayout.TagCheckListener listener = getOnTagCheckedChangedListener();
                    if (listener != null) {
                        listener.onTagChecked(i, tagView.isChecked());
                    }
                }
            });
            tagView.setTextAlignment(1);
            tagView.setGravity(17);
            tagView.setTextSize(13.0F);
            tagView.setTextColor(ContextCompat.getColor(tagView.getContext(), R.color.white));
            tagView.setBackgroundResource(R.drawable.bg_search_criteria_by_tags);
            tagView.setPadding(ActivityUtilsKt.dipToPx(15), 0, ActivityUtilsKt.dipToPx(15), 0);
            int h = ActivityUtilsKt.dipToPx(27);
            tagView.setLayoutParams(new FlexboxLayout.LayoutParams(-2, h));
            this.getMTagLayout().addView(tagView);
        }
    }


    public SearchTagsLayout(Context context) {
        super(context, null, 0);

        tagLayoutLazy = LazyKt.lazy(new Function0<FlexboxLayout>() {
            @Override
            public final FlexboxLayout invoke() {
                return (FlexboxLayout)SearchTagsLayout.this.findViewById(R.id.tagLayout);
            }
        });

        applyBtnLazy = LazyKt.lazy(new Function0<JDImageView>() {
            @Override
            public final JDImageView invoke() {
                return (JDImageView)SearchTagsLayout.this.findViewById(R.id.applyBtn);
            }
        });

        ViewUtils2.inflaterOf(this).inflate(R.layout.layout_advance_search_criteria_tags, this);

        // This is the first read of the lazy apply button, so it has to come after inflate.
        this.getMApplyBtn().setOnClickListener(view -> {
            SearchTagsLayout.TagCheckListener listener = getOnTagCheckedChangedListener();
            if (listener != null) {
                // The listener receives the allTags field itself and a separate List built from
                // the selection set.
                listener.onApply(allTags, kotlin.collections.CollectionsKt.toList(checkedTags));
            }
        });
    }

    public interface TagCheckListener {
        void onTagChecked(int position, boolean checked);

        void onApply(List<EmotionTagVO> tags, List<EmotionTagVO> checkedTags);
    }
}
