/*
 * Builds a row of six ratio buttons as TextViews in the constructor, each sized to its ratio's
 * shape, with the original one sharing the 16:9 shape and only one button selected at a time.
 * onMeasure computes every child's size and its bottom-aligned position into rects, one rect per
 * child in the same order, and onLayout only applies those rects. A click selects that button and,
 * when a listener is set, reports its numeric type.
 */
package com.iqiyi.fry.quick.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.android.ActivityUtilsKt;

import app.helpers.Helpers;

import com.iqiyi.jiandan.R;

import java.util.ArrayList;
import java.util.HashMap;

import kotlin.jvm.internal.Intrinsics;

public final class JDOKRatioMenuLayout extends ViewGroup {
    /**
     * This order fixes both the child order and the rect indices. onMeasure needs the origin
     * button first, because every other button is placed from the rect before it.
     */
    public Integer[] buttonIds = {Integer.valueOf(R.id.ratio_origin), Integer.valueOf(R.id.ratio_16_9), Integer.valueOf(R.id.ratio_9_16), Integer.valueOf(R.id.ratio_1_1), Integer.valueOf(R.id.ratio_3_4), Integer.valueOf(R.id.ratio_4_3)};
    public HashMap<Integer, TextView> idMapButton = new HashMap();
    /**
     * One Rect per child, filled by onMeasure and read by onLayout at the same index.
     */
    public final ArrayList<Rect> rects = new ArrayList<>();
    public int checkedId = R.id.ratio_origin;
    /**
     * Height of the content row relative to the width. onMeasure also uses it for the base side
     * length of the button boxes.
     */
    public float ratio = (ActivityUtilsKt.dpToPx(46.0f) / ActivityUtilsKt.dpToPx(345.0f));
    public TypeSelectedListener typeSelectedListener;
    /**
     * Used both as the view padding and as the side and vertical margins that onMeasure computes
     * positions from.
     */
    public int padding = ActivityUtilsKt.dipToPx(15);
    public OnClickListener clickListener;

    public JDOKRatioMenuLayout(Context context) {
        this(context, null);
    }

    public JDOKRatioMenuLayout(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public JDOKRatioMenuLayout(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        this.clickListener = new View.OnClickListener() {
            @Override 
            public final void onClick(View view) {
                JDOKRatioMenuLayout.onRatioClick(JDOKRatioMenuLayout.this, view);
            }
        };
        int padding = this.padding;
        setPadding(padding, padding, padding, padding);
        Integer[] ids = this.buttonIds;
        // Each id becomes one TextView child plus one empty Rect, so the child count, rects and
        // idMapButton stay the same size.
        for (Integer buttonId : ids) {
            final int intValue = buttonId.intValue();
            TextView textView = new TextView(context);
            if (textView.getId() == R.id.ratio_origin) {
                textView.setSelected(true);
            }
            textView.setId(intValue);
            this.idMapButton.put(Integer.valueOf(textView.getId()), textView);
            textView.setBackgroundColor(-16777216);
            textView.setTextColor(-1);
            textView.setBackgroundResource(R.drawable.bg_ok_ratio_item);
            textView.setGravity(17);
            textView.setTextSize(2, 10.0f);
            int id = textView.getId();
            // Picks the label by id. Any id not matched by an earlier test, here ratio_1_1, gets
            // "1:1".
            textView.setText(id != R.id.ratio_16_9 ? id != R.id.ratio_9_16 ? id != R.id.ratio_3_4 ? id != R.id.ratio_4_3 ? id != R.id.ratio_origin ? "1:1" : "原比例" : "4:3" : "3:4" : "9:16" : "16:9");
            textView.setOnClickListener(this.clickListener);
            addView(textView);
            this.rects.add(new Rect());
        }
    }

    /**
     * Selection changes even without a listener. The listener then gets origin 0, 16:9 1, 9:16 2,
     * 1:1 3, 3:4 4 or 4:3 5, and any other id throws IllegalArgumentException.
     */
    public static final void onRatioClick(JDOKRatioMenuLayout this$0, View view) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        this$0.setChecked(view.getId());
        TypeSelectedListener typeSelectedListener = this$0.typeSelectedListener;
        if (typeSelectedListener != null) {
            int id = view.getId();
            int type = 0;
            switch (id) {
                case R.id.ratio_16_9:
                    type = 1;
                    break;
                case R.id.ratio_1_1:
                    type = 3;
                    break;
                case R.id.ratio_3_4:
                    type = 4;
                    break;
                case R.id.ratio_4_3:
                    type = 5;
                    break;
                case R.id.ratio_9_16:
                    type = 2;
                    break;
                case R.id.ratio_origin:
                    break;
                default:
                    throw new IllegalArgumentException(Intrinsics.stringPlus("illegal id ", Integer.valueOf(id)));
            }
            typeSelectedListener.onTypeSelected(type);
        }
    }

    @Override
    @SuppressLint({"ClickableViewAccessibility"})
    public boolean onTouchEvent(MotionEvent motionEvent) {
        // Consumes every touch that reaches the layout itself, so touches do not pass to views
        // beneath it. Touches over the buttons reach the buttons first.
        return true;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Reapplies the stored selection, so origin starts selected and a choice made before
        // attaching is shown.
        setChecked(this.checkedId);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        for (int index = 0; index < getChildCount(); index++) {
            getChildAt(index).layout(this.rects.get(index).left, this.rects.get(index).top, this.rects.get(index).right, this.rects.get(index).bottom);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int defaultSize = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        // Width follows the parent's spec. Height is width times ratio, plus padding above and
        // below.
        int contentHeight = (int) (((float) defaultSize) * this.ratio);
        setMeasuredDimension(defaultSize, contentHeight + (this.padding * 2));
        // measuredWidth here is the base side, width times ratio, which equals the content row
        // height. narrowSide is 9/16 of it and threeQuarterSide 3/4, both truncated. For example,
        // width 1200 and ratio 0.125 give base 150, narrow 84 (from 84.375) and three-quarter 112
        // (from 112.5).
        int measuredWidth = (int) (((float) getMeasuredWidth()) * this.ratio);
        int narrowSide = (int) ((((float) measuredWidth) * 9.0f) / 16.0f);
        int threeQuarterSide = (int) ((((float) measuredWidth) * 3.0f) / 4.0f);
        // The six boxes are base, base, narrow, base, three-quarter and base wide, so the third
        // argument is the width left after them: 1200 − 600 − 84 − 112 = 404 in the example. The
        // loop places five gaps between the six boxes.
        int gap = Helpers.spacing(this.padding, 2, getMeasuredWidth() - (measuredWidth * 4) - narrowSide - threeQuarterSide, 5);
        int index = 0;
        int childCount = getChildCount();
        while (index < childCount) {
            int next = index + 1;
            View childAt = getChildAt(index);
            int id = childAt.getId();
            // Each non-origin button starts one gap right of the previous rect and shares its
            // bottom, so all boxes sit on one baseline. Each writes a fixed rect index, which must
            // equal its position in buttonIds.
            if (id == R.id.ratio_16_9) {
                int left = this.rects.get(index - 1).right + gap;
                int bottom = this.rects.get(index - 1).bottom;
                childAt.measure(View.MeasureSpec.makeMeasureSpec(measuredWidth, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(narrowSide, View.MeasureSpec.EXACTLY));
                this.rects.get(1).set(left, bottom - narrowSide, measuredWidth + left, bottom);
            } else if (id == R.id.ratio_9_16) {
                int left = this.rects.get(index - 1).right + gap;
                int bottom = this.rects.get(index - 1).bottom;
                childAt.measure(View.MeasureSpec.makeMeasureSpec(narrowSide, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(measuredWidth, View.MeasureSpec.EXACTLY));
                this.rects.get(2).set(left, bottom - measuredWidth, left + narrowSide, bottom);
            } else if (id == R.id.ratio_origin) {
                int left = this.padding + 0;
                int measuredHeight = getMeasuredHeight() - this.padding;
                childAt.measure(View.MeasureSpec.makeMeasureSpec(measuredWidth, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(narrowSide, View.MeasureSpec.EXACTLY));
                this.rects.get(0).set(left, measuredHeight - narrowSide, measuredWidth + left, measuredHeight);
            } else if (id == R.id.ratio_1_1) {
                int left = this.rects.get(index - 1).right + gap;
                int bottom = this.rects.get(index - 1).bottom;
                childAt.measure(View.MeasureSpec.makeMeasureSpec(measuredWidth, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(measuredWidth, View.MeasureSpec.EXACTLY));
                this.rects.get(3).set(left, bottom - measuredWidth, measuredWidth + left, bottom);
            } else if (id == R.id.ratio_3_4) {
                int left = this.rects.get(index - 1).right + gap;
                int bottom = this.rects.get(index - 1).bottom;
                childAt.measure(View.MeasureSpec.makeMeasureSpec(threeQuarterSide, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(measuredWidth, View.MeasureSpec.EXACTLY));
                this.rects.get(4).set(left, bottom - measuredWidth, left + threeQuarterSide, bottom);
            } else if (id == R.id.ratio_4_3) {
                int left = this.rects.get(index - 1).right + gap;
                int bottom = this.rects.get(index - 1).bottom;
                childAt.measure(View.MeasureSpec.makeMeasureSpec(measuredWidth, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(threeQuarterSide, View.MeasureSpec.EXACTLY));
                this.rects.get(5).set(left, bottom - threeQuarterSide, measuredWidth + left, bottom);
            }
            index = next;
        }
    }

    /**
     * Clears every button, then selects the one for id. An unknown id is still stored but leaves
     * no button selected.
     */
    private final void setChecked(int id) {
        this.checkedId = id;
        clearSelection();
        TextView textView = this.idMapButton.get(Integer.valueOf(this.checkedId));
        if (textView != null) {
            textView.setSelected(true);
        }
    }

    public final void clearSelection() {
        for (TextView textView : this.idMapButton.values()) {
            textView.setSelected(false);
        }
    }

    /**
     * A null listener is rejected with an exception.
     */
    public final void setOnTypeSelectedListener(TypeSelectedListener typeSelectedListener) {
        Intrinsics.checkNotNullParameter(typeSelectedListener, "onTypeSelectedListener");
        this.typeSelectedListener = typeSelectedListener;
    }

    public interface TypeSelectedListener {
        void onTypeSelected(int type);
    }
}
