/*
 * Tag chip that inflates a layout with an icon and a text view and shows a fixed topic icon on a
 * tag background. It reads and writes the tag text through the binding. The binding is lazy, but
 * the constructor reads it right after inflating, so a missing view fails during construction
 * rather than on a later call.
 */
package app.publish;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.helper.AppHelperKt;

import app.ui.binding.ImageTextCardBinding;

import com.iqiyi.jiandan.R;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;


public final class TagView extends LinearLayout {
    public final Lazy bindingLazy;

    public TagView(Context context) {
        super(context, null, 0);
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(context, "context");
        // Binds the inflated layout lazily, failing if a required child view is missing
        final class BindingFactory3 extends Lambda implements Function0 {
            @Override // kotlin.jvm.functions.Function0
            public Object invoke() {
                // tagIcon is checked before tagTextTv, so when both are missing, the exception
                // names tagIcon.
                View view = TagView.this;
                ImageView iconView = (ImageView) view.findViewById(R.id.tagIcon);
                String missingId;
                if (iconView != null) {
                    TextView textView = (TextView) view.findViewById(R.id.tagTextTv);
                    if (textView != null) {
                        return new ImageTextCardBinding(view, iconView, textView);
                    }
                    missingId = "tagTextTv";
                } else {
                    missingId = "tagIcon";
                }
                throw new NullPointerException("Missing required view with ID: ".concat(missingId));
            }

            public BindingFactory3() {
                super(0);
            }
        }
        this.bindingLazy = LazyKt.lazy(new BindingFactory3());
        // 16 is Gravity.CENTER_VERTICAL; the inflate below attaches the layout's children to this
        // view, where the lazy binding looks them up.
        setGravity(16);
        LayoutInflater.from(context).inflate(R.layout.layout_tag_view, this);
        // Must follow inflate: this is the binding's first evaluation, and it needs the inflated
        // children.
        ImageView imageView = getBinding().iconImage;
        Intrinsics.checkNotNullExpressionValue(imageView, "binding.tagIcon");
        AppHelperKt.loadImageRes(imageView, R.drawable.publish_icon_topic_green, null, 2);
        setBackgroundResource(R.drawable.bg_jd_tagview);
    }

    private final ImageTextCardBinding getBinding() {
        return (ImageTextCardBinding) this.bindingLazy.getValue();
    }

    public final CharSequence getText() {
        CharSequence text = getBinding().titleText.getText();
        Intrinsics.checkNotNullExpressionValue(text, "binding.tagTextTv.text");
        return text;
    }

    public final void setText(CharSequence charSequence) {
        Intrinsics.checkNotNullParameter(charSequence, "text");
        getBinding().titleText.setText(charSequence);
    }
}
