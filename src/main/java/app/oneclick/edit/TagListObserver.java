/*
 * Observes the emotion-tag load Resource for an EmotionTagFragment, turning its status into a load
 * state on the fragment. On success, it also rebuilds the fragment's tag layout. The rebuild
 * replaces the layout's tag list, checked list and child views. It then adds one checked text view
 * per tag, marked checked when the tag is in the fragment's checkedTags. Each view's click goes to
 * EmotionTagLayout.onTagClicked together with that tag's index.
 */
package app.oneclick.edit;

import android.content.Context;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;

import com.google.android.flexbox.FlexboxLayout;
import com.iqiyi.fry.quick.widget.EmotionTagVO;
import com.iqiyi.fry.quick.widget.JDOKCheckedTextView;
import com.iqiyi.jiandan.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.chat.net.LoadStatus;
import app.chat.net.Resource;
import app.clip.widget.EmotionTagLayout;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import app.android.ActivityUtilsKt;

public final class TagListObserver<T> implements Observer<T> {
    public final EmotionTagFragment fragment;

    @Override
    public final void onChanged(T t) {
        Resource resource = (Resource) t;
        LoadStatus status = resource.status;
        switch (status) {
            case SUCCESS: {
                EmotionTagFragment.showLoadState(this.fragment, 1);
                List tags = (List) resource.data;
                // Null data, or a view that has not been created yet, leaves the layout unchanged,
                // although state 1 is already shown.
                if (tags == null) {
                    return;
                }
                EmotionTagFragment owner = this.fragment;
                EmotionTagLayout tagLayout = owner.tagLayout;
                if (tagLayout == null) {
                    return;
                }
                ArrayList<EmotionTagVO> checkedTags = owner.checkedTags;
                Intrinsics.checkNotNullParameter(tags, "tags");
                Intrinsics.checkNotNullParameter(checkedTags, "checkedTags");
                // Everything is cleared first, so a repeated success delivery does not duplicate
                // tags or views.
                tagLayout.tags.clear();
                tagLayout.checkedTags.clear();
                tagLayout.removeAllViews();
                tagLayout.tags.addAll(tags);
                tagLayout.checkedTags.addAll(checkedTags);
                Iterator<EmotionTagVO> iterator = tagLayout.tags.iterator();
                int index = 0;
                while (iterator.hasNext()) {
                    Object next = iterator.next();
                    int nextIndex = index + 1;
                    // This only trips if the index wraps negative past Integer.MAX_VALUE.
                    if (index < 0) {
                        CollectionsKt.throwIndexOverflow();
                        throw null;
                    }
                    EmotionTagVO tag = (EmotionTagVO) next;
                    Context context = tagLayout.getContext();
                    Intrinsics.checkNotNullExpressionValue(context, "context");
                    JDOKCheckedTextView tagView = new JDOKCheckedTextView(context);
                    tagView.setText(tag.labelName);
                    tagView.setTag(R.id.bind_item, tag);
                    tagView.setChecked(tagLayout.checkedTags.contains(tag));
                    // Copied into a local so that each click lambda captures its own index.
                    int position = index;
                    tagView.setOnClickListener(clicked -> EmotionTagLayout.onTagClicked(tagView, tagLayout, position, clicked));
                    // Alignment 1 is TEXT_ALIGNMENT_GRAVITY and gravity 17 is Gravity.CENTER, so
                    // the text is centred; the -2 width below is WRAP_CONTENT, with a fixed 27dp
                    // height.
                    tagView.setTextAlignment(1);
                    tagView.setGravity(17);
                    tagView.setTextSize(13.0F);
                    tagView.setTextColor(ContextCompat.getColor(tagView.getContext(), R.color.white));
                    tagView.setBackgroundResource(R.drawable.bg_search_criteria_by_tags);
                    tagView.setPadding(ActivityUtilsKt.dipToPx(15), 0, ActivityUtilsKt.dipToPx(15), 0);
                    int height = ActivityUtilsKt.dipToPx(27);
                    tagView.setLayoutParams(new FlexboxLayout.LayoutParams(-2, height));
                    tagLayout.addView(tagView);
                    index = nextIndex;
                }
                return;
            }
            // EMPTY and NO_MORE both map to state 3; any status not listed is ignored.
            case EMPTY:
                EmotionTagFragment.showLoadState(this.fragment, 3);
                return;
            case NO_MORE:
                EmotionTagFragment.showLoadState(this.fragment, 3);
                return;
            case ERROR:
                EmotionTagFragment.showLoadState(this.fragment, 2);
                return;
            case LOADING:
                EmotionTagFragment.showLoadState(this.fragment, 1);
                return;
            default:
                return;
        }
    }

    public TagListObserver(EmotionTagFragment emotionTagFragment) {
        this.fragment = emotionTagFragment;
    }
}
