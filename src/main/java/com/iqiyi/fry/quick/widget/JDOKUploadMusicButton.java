/*
 * Styles the inherited icon button as the upload-local-music entry: a dark background, a bold
 * white 16sp label from a string resource, and a visible 15dp square icon loaded from a drawable.
 * All the styling is done in the constructor, by changing the parent's bound text and image views
 * directly.
 */
package com.iqiyi.fry.quick.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.helper.AppHelperKt;
import com.iqiyi.fry.ui.widget.JDIconButton;
import com.iqiyi.jiandan.R;

import app.android.ActivityUtilsKt;

public final class JDOKUploadMusicButton extends JDIconButton
{
    public JDOKUploadMusicButton(Context context)
    {
        this(context, null);
    }

    public JDOKUploadMusicButton(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public JDOKUploadMusicButton(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        setBackgroundResource(R.color.color_333333);

        TextView tvContent = getBind().textView;
        tvContent.setTypeface(null, Typeface.BOLD);
        tvContent.setTextColor(Color.WHITE);
        tvContent.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16F);
        tvContent.setText(R.string.upload_local_music);

        ImageView img = getBind().imageView;
        // CENTER_INSIDE shrinks the drawable to fit the 15dp box without cropping, and never
        // enlarges it.
        img.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        img.setVisibility(View.VISIBLE);
        ViewGroup.LayoutParams layoutParams = img.getLayoutParams();
        // dipToPx converts 15dp to pixels for the screen density. The same value is used for width
        // and height to make the icon square, and setLayoutParams is called so the new size is
        // laid out.
        layoutParams.height = layoutParams.width = ActivityUtilsKt.dipToPx(15);
        img.setLayoutParams(layoutParams);

        AppHelperKt.loadImageResource$default(img, R.drawable.music_icon_up, null, 2);
    }
}
