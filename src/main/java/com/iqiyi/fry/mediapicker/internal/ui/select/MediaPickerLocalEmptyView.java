/*
 * Placeholder panel shown when the local media list is empty. Constructing it inflates its layout
 * into itself and binds three required children, or throws naming the first missing id. After
 * that, either setter rewrites the bound title text: setEmptyWord shows a given message as is,
 * while setSearchWord fills a fixed not-found message with the searched word. The one- and
 * two-argument constructors only delegate down to the three-argument one, which does all the
 * setup.
 */
package com.iqiyi.fry.mediapicker.internal.ui.select;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.iqiyi.jiandan.R;

import app.util.StringUtils;
import app.ui.binding.GuidelineTextBinding;
import app.helpers.Helpers;

import kotlin.jvm.internal.Intrinsics;

/**
 * 本地素材为空时展示的占位视图
 */
public final class MediaPickerLocalEmptyView extends ConstraintLayout {

    /**
     * Assigned only on the successful path of the constructor; every other path throws, so a
     * constructed view always has a binding.
     */
    public final GuidelineTextBinding binding;

    public MediaPickerLocalEmptyView(Context context) {
        this(context, null);
        Intrinsics.checkNotNullParameter(context, "context");
    }

    public MediaPickerLocalEmptyView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        Intrinsics.checkNotNullParameter(context, "context");
    }

    public MediaPickerLocalEmptyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Intrinsics.checkNotNullParameter(context, "context");
        // Inflating with this as the root attaches the children to this view, so the lookups that
        // follow search them directly.
        LayoutInflater.from(getContext()).inflate(R.layout.media_picker_local_empty_layout, this);
        ImageView emptyIcon = (ImageView) findViewById(R.id.empty_icon);
        String missingId;
        if (emptyIcon != null) {
            Guideline line = (Guideline) findViewById(R.id.line);
            if (line != null) {
                TextView txt = (TextView) findViewById(R.id.txt);
                if (txt != null) {
                    GuidelineTextBinding br = new GuidelineTextBinding(this, emptyIcon, line, txt);
                    Intrinsics.checkNotNullExpressionValue(br,
                            "inflate(LayoutInflater.from(context),this)");
                    this.binding = br;
                    return;
                }
                missingId = "txt";
            } else {
                missingId = "line";
            }
        } else {
            missingId = "emptyIcon";
        }
        // Names the first id not found, checked in the order emptyIcon, line, txt, for example
        // "Missing required view with ID: line".
        throw new NullPointerException(
                "Missing required view with ID: ".concat(missingId));
    }

    public final void setEmptyWord(String word){
        Intrinsics.checkNotNullParameter(word, "word");
        // Replaces the whole text; no formatting or length limit is applied here, unlike
        // setSearchWord.
        binding.titleText.setText(word);
    }

    public final void setSearchWord(String word){
        Intrinsics.checkNotNullParameter(word, "word");
        TextView textView = binding.titleText;
        // The result of StringUtils.ellipsize(word, 24) is the only format argument and fills the
        // single %s placeholder of the fixed message, which formatIntoView then writes into the
        // title text.
        Helpers.formatIntoView(new Object[]{StringUtils.ellipsize(word, 24)},1,
                "\u54ce\u5440\uff0c\u6ca1\u6709\u627e\u5230\u201c%s\u201d\u76f8\u5173\u7d20\u6750"
                ,"java.lang.String.format(format, *args)", textView);
         }
}
