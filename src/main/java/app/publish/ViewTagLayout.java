/*
 * Tag chip that inflates its layout in the constructor, binds the icon and text view eagerly and
 * loads a fixed topic icon. It then reads and writes the tag text through that binding.
 * Construction either sets binding or throws NullPointerException naming the missing ID, with
 * tagIcon checked first.
 */
package app.publish;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.iqiyi.fry.ui.widget.JDTextView;
import com.iqiyi.jiandan.R;

import app.helper.AppHelperKt;

import app.ui.binding.TextImageItemBinding3;

import kotlin.jvm.internal.Intrinsics;

public final class ViewTagLayout extends LinearLayout {
    public TextImageItemBinding3 binding;

    public ViewTagLayout(Context context) {
        super(context, null, 0);
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(context, "context");
        // 16 is Gravity.CENTER_VERTICAL.
        setGravity(16);
        LayoutInflater.from(context).inflate(R.layout.layout_tag_view_2, this);
        ImageView iconView = (ImageView) findViewById(R.id.tagIcon);
        String missingId;
        if (iconView != null) {
            JDTextView textView = (JDTextView) findViewById(R.id.tagTextTv);
            if (textView != null) {
                TextImageItemBinding3 binding = new TextImageItemBinding3(this, iconView, textView);
                Intrinsics.checkNotNullExpressionValue(binding, "bind(this)");
                this.binding = binding;
                ImageView imageView = binding.image;
                Intrinsics.checkNotNullExpressionValue(imageView, "binding.tagIcon");
                AppHelperKt.loadImageRes(imageView, R.drawable.square_icon_topic, null, 2);
                return;
            }
            missingId = "tagTextTv";
        } else {
            missingId = "tagIcon";
        }
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public final CharSequence getText() {
        TextImageItemBinding3 binding = this.binding;
        if (binding != null) {
            return binding.text.getText();
        }
        // Reached only if the public binding field was set to null after construction; this throws
        // UninitializedPropertyAccessException.
        Intrinsics.throwUninitializedPropertyAccessException("binding");
        // Never runs, since the call above always throws; it only lets the method compile without
        // a return value.
        throw null;
    }

    public final void setText(CharSequence charSequence) {
        Intrinsics.checkNotNullParameter(charSequence, "text");
        TextImageItemBinding3 binding = this.binding;
        if (binding != null) {
            // Stores a String copy, so spans and later changes to a mutable CharSequence are not
            // kept.
            binding.text.setText(charSequence.toString());
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
    }
}
