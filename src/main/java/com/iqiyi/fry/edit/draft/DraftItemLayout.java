/*
 * Shows one draft as a list row built on PageStateView. createContentView inflates the row layout,
 * stores its cover, title, update time, duration and more views through the setters, and wires two
 * throttled click listeners; createEmptyView supplies a separate layout for the empty state. A
 * caller fills draftItem and draftItemCallback. Both are read only when a tap arrives, so they may
 * be set or replaced after inflation. The view getters throw until createContentView has stored
 * their views, so any binding code that calls them must run after the content view exists.
 */
package com.iqiyi.fry.edit.draft;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.home.tabs.DraftItem;
import app.ui.dialog.PageStateView;
import com.iqiyi.jiandan.R;
import common.view.ViewUtils2;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class DraftItemLayout extends PageStateView {

    /**
     * Receives taps on the row. Each method gets the draftItem held at the moment of the tap,
     * never null, because the listeners skip the call when no item is set.
     */
    public interface DraftItemCallback {
        void onItemClick(DraftItem draftItem);
        void onMoreClick(DraftItem draftItem);
    }

    /**
     * All four constructors pass their arguments on to PageStateView and then reject a null
     * context. They set none of the fields, which stay null until createContentView or a caller
     * fills them.
     */
    public DraftItemLayout(Context context) {
        super(context);
        Intrinsics.checkNotNullParameter(context, "context");
    }

    public DraftItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        Intrinsics.checkNotNullParameter(context, "context");
    }

    public DraftItemLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Intrinsics.checkNotNullParameter(context, "context");
    }

    public DraftItemLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        Intrinsics.checkNotNullParameter(context, "context");
    }

    /**
     * 草稿封面图
     */
    public ImageView coverView;

    /**
     * 草稿标题
     */
    public TextView titleView;
    /**
     * 草稿最后更新时间
     */
    public TextView updateTimeView;
    /**
     * 草稿视频时长
     */
    public TextView durationView;
    /**
     * 草稿更多按钮
     */
    public View moreView;

    /**
     * 草稿信息
     */
    public DraftItem draftItem;
    /**
     * 草稿事件回调
     */
    public DraftItemCallback draftItemCallback;

    @Override
    public View createContentView(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        Intrinsics.checkNotNullParameter(layoutInflater, "layoutInflater");
        Intrinsics.checkNotNullParameter(viewGroup, "parent");

        // Inflated with attachToRoot false, so the returned view is the row root itself and is not
        // added to viewGroup; viewGroup only supplies its layout parameters.
        View content = layoutInflater.inflate(R.layout.draft_item_layout, viewGroup, false);
        // Each lookup is checked before the cast. A layout lacking one of these ids fails here
        // with an exception naming the lookup, and a view of the wrong class fails at the cast,
        // instead of either surfacing later in a getter.
        View viewById = content.findViewById(R.id.draftItemCover);
        Intrinsics.checkNotNullExpressionValue(viewById, "content.findViewById(R.id.draftItemCover)");
        setCoverView((ImageView) viewById);
        View viewById2 = content.findViewById(R.id.draftItemTitle);
        Intrinsics.checkNotNullExpressionValue(viewById2, "content.findViewById(R.id.draftItemTitle)");
        setTitleView((TextView) viewById2);
        View viewById3 = content.findViewById(R.id.draftUpdateDetail);
        Intrinsics.checkNotNullExpressionValue(viewById3, "content.findViewById(R.id.draftUpdateDetail)");
        setUpdateTimeView((TextView) viewById3);
        View viewById4 = content.findViewById(R.id.draftDuration);
        Intrinsics.checkNotNullExpressionValue(viewById4, "content.findViewById(R.id.draftDuration)");
        setDurationView((TextView) viewById4);
        View viewById5 = content.findViewById(R.id.draftMore);
        Intrinsics.checkNotNullExpressionValue(viewById5, "content.findViewById(R.id.draftMore)");
        setMoreView(viewById5);

        // Taps on the more view go to onMoreClick. The call is skipped when there is no draft or
        // no callback.
        ViewUtils2.setThrottledClickListener(getMoreView(), 0L, new Function1<View, Unit>() {
            public final Unit invoke(View it) {
                Intrinsics.checkNotNullParameter(it, "it");
                if (DraftItemLayout.this.getDraftItem() != null) {
                    DraftItemCallback draftItemCallback = DraftItemLayout.this.getDraftItemCallback();
                    if (draftItemCallback == null) {
                        return Unit.INSTANCE;
                    }
                    // The item is read again through the getter instead of reusing the earlier
                    // check; checkNotNull turns a null here into an exception rather than passing
                    // it to the callback.
                    DraftItem draftItem = DraftItemLayout.this.getDraftItem();
                    Intrinsics.checkNotNull(draftItem);
                    draftItemCallback.onMoreClick(draftItem);
                }
                return Unit.INSTANCE;
            }
        }, 1);


        // This listener sits on the whole inflated root, so a tap on the row reports onItemClick,
        // with the same null guards as the more view.
        ViewUtils2.setThrottledClickListener(content, 0L, new Function1<View, Unit>() {
            public final Unit invoke(View it) {
                Intrinsics.checkNotNullParameter(it, "it");
                if (DraftItemLayout.this.getDraftItem() != null) {
                    DraftItemCallback draftItemCallback = DraftItemLayout.this.getDraftItemCallback();
                    if (draftItemCallback == null) {
                        return Unit.INSTANCE;
                    }
                    DraftItem draftItem = DraftItemLayout.this.getDraftItem();
                    Intrinsics.checkNotNull(draftItem);
                    draftItemCallback.onItemClick(draftItem);
                }
                return Unit.INSTANCE;
            }
        }, 1);

        return content;
    }

    /**
     * Returns a separate layout for the empty state, inflated the same way without attaching. It
     * stores no view references, so the view getters still throw if only this view has been
     * created.
     */
    @Override
    public View createEmptyView(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        Intrinsics.checkNotNullParameter(layoutInflater, "layoutInflater");
        Intrinsics.checkNotNullParameter(viewGroup, "parent");

        return layoutInflater.inflate(R.layout.draft_item_empty_layout, viewGroup, false);
    }

    /**
     * Returns the stored cover view, or throws UninitializedPropertyAccessException when
     * createContentView has not stored one yet. The duration, more, title and update time getters
     * below follow the same rule.
     */
    public final ImageView getCoverView() {
        ImageView imageView = this.coverView;
        if (imageView != null) {
            return imageView;
        }
        Intrinsics.throwUninitializedPropertyAccessException("coverView");
        throw null;
    }

    /**
     * Unlike the view getters, the draft and callback getters may return null, and the click
     * listeners rely on that to skip work.
     */
    public final DraftItem getDraftItem() {
        return this.draftItem;
    }

    public final DraftItemCallback getDraftItemCallback() {
        return this.draftItemCallback;
    }

    public final TextView getDurationView() {
        TextView textView = this.durationView;
        if (textView != null) {
            return textView;
        }
        Intrinsics.throwUninitializedPropertyAccessException("durationView");
        throw null;
    }

    public final View getMoreView() {
        View view = this.moreView;
        if (view != null) {
            return view;
        }
        Intrinsics.throwUninitializedPropertyAccessException("moreView");
        throw null;
    }

    public final TextView getTitleView() {
        TextView textView = this.titleView;
        if (textView != null) {
            return textView;
        }
        Intrinsics.throwUninitializedPropertyAccessException("titleView");
        throw null;
    }

    public final TextView getUpdateTimeView() {
        TextView textView = this.updateTimeView;
        if (textView != null) {
            return textView;
        }
        Intrinsics.throwUninitializedPropertyAccessException("updateTimeView");
        throw null;
    }

    /**
     * The view setters reject null, which keeps a stored view reference non-null once set.
     * setDraftItem and setDraftItemCallback accept null, which silences the tap callbacks.
     */
    public final void setCoverView(ImageView imageView) {
        Intrinsics.checkNotNullParameter(imageView, "<set-?>");
        this.coverView = imageView;
    }

    public final void setDraftItem(DraftItem draftItem2) {
        this.draftItem = draftItem2;
    }

    public final void setDraftItemCallback(DraftItemCallback draftItemCallback2) {
        this.draftItemCallback = draftItemCallback2;
    }

    public final void setDurationView(TextView textView) {
        Intrinsics.checkNotNullParameter(textView, "<set-?>");
        this.durationView = textView;
    }

    public final void setMoreView(View view) {
        Intrinsics.checkNotNullParameter(view, "<set-?>");
        this.moreView = view;
    }

    public final void setTitleView(TextView textView) {
        Intrinsics.checkNotNullParameter(textView, "<set-?>");
        this.titleView = textView;
    }

    public final void setUpdateTimeView(TextView textView) {
        Intrinsics.checkNotNullParameter(textView, "<set-?>");
        this.updateTimeView = textView;
    }
}
