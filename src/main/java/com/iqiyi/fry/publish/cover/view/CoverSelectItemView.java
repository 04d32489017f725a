/*
 * An item that shows an icon and a label read from styled attributes. If the attributes are
 * absent, the icon falls back to pic_text_add and the label to an empty string. It inflates
 * cover_select_item_layout, adds it as a child, loads the icon through AppHelperKt.loadImage and
 * sets the label. A layout without the icon or the text view throws a NullPointerException naming
 * the missing id.
 */
package com.iqiyi.fry.publish.cover.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.iqiyi.jiandan.R;

import app.config3.StyleableRes;
import app.helper.AppHelperKt;
import app.ui.binding.ImageTextBinding3;

public final class CoverSelectItemView extends RelativeLayout {

    public int iconResId = R.drawable.pic_text_add;
    public String labelText = "";

    public ImageTextBinding3 viewBinding;

    public CoverSelectItemView(Context context) {
        this(context,null);
    }

    public CoverSelectItemView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public CoverSelectItemView(@NonNull @org.jetbrains.annotations.NotNull Context context, @Nullable @org.jetbrains.annotations.Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs,StyleableRes.CoverSelectItemView, defStyleAttr, 0);
        // Index 0 is the icon resource, and pic_text_add is used when it has none.
        int resId = typedArray.getResourceId(0, R.drawable.pic_text_add);
        iconResId = resId;
        String label = typedArray.getString(1);
        // A missing label attribute becomes an empty string, so setText never receives null.
        this.labelText = label != null ? label : "";
        typedArray.recycle();
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.cover_select_item_layout,this,false);
        addView(view);
        // The icon is checked first, so a layout missing both views reports only the icon.
        ImageView imageView = (ImageView) view.findViewById(R.id.cover_item_icon);
        if (imageView!= null) {
            TextView textView = (TextView) view.findViewById(R.id.cover_item_text);
            if (textView != null) {
                this.viewBinding = new ImageTextBinding3((RelativeLayout) view, imageView, textView);
                ImageView iconView = this.viewBinding.imageView;
                AppHelperKt.loadImage(iconView,iconResId,null,2);
                this.viewBinding.textView.setText(this.labelText);
                return;
            }
            throw new NullPointerException("Missing required view with ID: ".concat("coverItemText"));
        }

        throw new NullPointerException("Missing required view with ID: ".concat("coverItemIcon"));
    }
}
