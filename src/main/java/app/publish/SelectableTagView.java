/*
 * Selectable tag chip: a vertically centered LinearLayout that inflates a layout holding one text
 * view and keeps the tag text in tagText. Callers can set the text, the text color and a
 * background color for the selected or unselected look. The binding is resolved lazily on first
 * use, which comes after the constructor's inflate. onTagClicked hands tagText, not the on-screen
 * text, to a click callback.
 */
package app.publish;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.ui.binding.TextRowBinding;

import com.iqiyi.jiandan.R;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;


public final class SelectableTagView extends LinearLayout {
    public String tagText = "";
    public final Lazy binding;
    /**
     * Only the value 0 is distinguished: it picks one unselected background, and every other value
     * picks the other.
     */
    public int tagType;

    public SelectableTagView(Context context) {
        super(context, null, 0);
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(context, "context");
        // Binds the inflated layout lazily, failing if the text view is missing
        final class BindingFactory5 extends Lambda implements Function0 {
            @Override // kotlin.jvm.functions.Function0
            public Object invoke() {
                // Runs on the first getBinding() call; if the inflated layout lacks tagTextTv, it
                // throws NullPointerException naming that ID.
                View view = SelectableTagView.this;
                TextView textView = (TextView) view.findViewById(R.id.tagTextTv);
                if (textView == null) {
                    throw new NullPointerException("Missing required view with ID: ".concat("tagTextTv"));
                }
                return new TextRowBinding(view, textView);
            }

            public BindingFactory5() {
                super(0);
            }
        }
        this.binding = LazyKt.lazy(new BindingFactory5());
        // 16 is Gravity.CENTER_VERTICAL.
        setGravity(16);
        LayoutInflater.from(context).inflate(R.layout.layout_tag_view_3, this);
    }

    public static final void onTagClicked(Function1 click, SelectableTagView tagView, View view) {
        Intrinsics.checkNotNullParameter(click, "$click");
        Intrinsics.checkNotNullParameter(tagView, "this$0");
        click.invoke(tagView.tagText);
    }

    public final String getText() {
        return this.tagText;
    }

    /** Stores the text handed to the click handler and shows it. */
    public final void setText(String text) {
        Intrinsics.checkNotNullParameter(text, "text");
        this.tagText = text;
        getBinding().text.setText(text);
    }

    private final TextRowBinding getBinding() {
        return (TextRowBinding) this.binding.getValue();
    }

    public static final int getSelectedBg() {
        return -10724260;
    }

    public final int getTagType() {
        return this.tagType;
    }

    /**
     * Returns one color constant for tagType 0 and another for any other tagType; pass it to
     * setSelectState for the unselected look.
     */
    public final int getUnSelectBg() {
        return this.tagType == 0 ? -14803426 : -14013910;
    }

    /**
     * Colors only the text view's background, not this layout's.
     */
    public final void setSelectState(int color) {
        getBinding().text.setBackgroundColor(color);
    }

    public final void setTagType(int tagType) {
        this.tagType = tagType;
    }

    /**
     * Behaves like the String overload after toString(), so later changes to a mutable
     * CharSequence are not reflected in tagText.
     */
    public final void setText(CharSequence charSequence) {
        Intrinsics.checkNotNullParameter(charSequence, "text");
        String text = charSequence.toString();
        this.tagText = text;
        getBinding().text.setText(text);
    }

    public final void setTextColor(int color) {
        getBinding().text.setTextColor(color);
    }
}
