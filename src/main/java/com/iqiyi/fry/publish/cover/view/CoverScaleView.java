/*
 * A ratio option tile that inflates cover_scale_layout as a child, shows a tip text and sizes that
 * text view to the ratio's shape. The tip and ratio come from styled attributes, and setRatio
 * reshapes the text view at any later time. Along the longer side the text view matches its
 * parent, and the shorter side is 46 dp scaled by the ratio. setSelect toggles the text view's
 * selected state.
 */
package com.iqiyi.fry.publish.cover.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.iqiyi.jiandan.R;

import app.android.ActivityUtilsKt;
import app.config3.StyleableRes;
import app.ui.binding.RelativeTextBinding2;

public final class CoverScaleView extends RelativeLayout {

    /**
     * Used whenever the styled attribute at index 1 is absent.
     */
    public String tipText = "原比例";
    /**
     * The 16:9 default is also what a scale type of 0, or one outside 0 to 4, ends up with.
     */
    public int ratioWidth = 16;
    public int ratioHeight = 9;

    public RelativeTextBinding2 viewBinding;


    public CoverScaleView(Context context) {
        this(context,null);
    }

    public CoverScaleView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public CoverScaleView(@NonNull @org.jetbrains.annotations.NotNull Context context, @Nullable @org.jetbrains.annotations.Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray typedArray = context.obtainStyledAttributes(attrs,StyleableRes.CoverScaleView, defStyleAttr, 0);
        String tip = typedArray.getString(1);
        this.tipText = tip != null ? tip : "原比例";
        // Index 0 holds the scale type: 0 is 16:9, 1 is 3:2, 2 is 1:1, 3 is 2:1 and 4 is 4:3.
        int scaleType = typedArray.getInt(0,0);
        if (scaleType != 0) {
            if (scaleType != 1) {
                if (scaleType != 2) {
                    if (scaleType != 3) {
                        if (scaleType == 4) {
                            this.ratioWidth = 4;
                            this.ratioHeight = 3;
                        }
                    } else {
                        this.ratioWidth = 2;
                        this.ratioHeight = 1;
                    }
                } else {
                    this.ratioWidth = 1;
                    this.ratioHeight = 1;
                }
            } else {
                this.ratioWidth = 3;
                this.ratioHeight = 2;
            }
        } else {
            this.ratioWidth = 16;
            this.ratioHeight = 9;
        }
        typedArray.recycle();
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated without attaching so that the inflated root gets its layout params and is then
        // added as a child by addView.
        View view = inflater.inflate(R.layout.cover_scale_layout,this,false);
        addView(view);

        TextView textView = (TextView) view.findViewById(R.id.scale_text_tip);
        if (textView != null) {
            // setRatio reads viewBinding, so it can only run once the binding exists. A layout
            // without the text view throws a NullPointerException instead.
            this.viewBinding = new RelativeTextBinding2((RelativeLayout) view, textView);
            this.viewBinding.textView.setText(this.tipText);
            this.setRatio(this.ratioWidth,this.ratioHeight);
            return;
        }
        throw new NullPointerException("Missing required view with ID: ".concat("scaleTextTip"));

    }

    public final void setRatio(int ratioWidth, int ratioHeight) {
        this.ratioWidth = ratioWidth;
        this. ratioHeight = ratioHeight;
        TextView tipView = this.viewBinding.textView;
        ViewGroup.LayoutParams layoutParams = tipView.getLayoutParams();
        // 16:9 gives a height of 46 dp times 9/16. 1:1 also takes this branch, with a 46 dp
        // height. A taller ratio such as 2:3 would give a width of 46 dp times 2/3.
        if (this.ratioWidth >= this.ratioHeight) {
            layoutParams.width = -1;
            layoutParams.height = (int)(ActivityUtilsKt.dpToPx(46f) * this.ratioHeight / this.ratioWidth)   ;
        } else {
            layoutParams.width = (int)(ActivityUtilsKt.dpToPx(46f) * this.ratioWidth / this.ratioHeight);
            layoutParams.height = -1;
        }
        this.viewBinding.textView.setLayoutParams(layoutParams);
    }
    public final void setSelect(boolean select) {
        // Only the text view is marked selected, not this container.
        viewBinding.textView.setSelected(select);
    }
}
