/*
 * Text callback that enables binding.emptyText on the search layout only while the given text is
 * non-empty.
 */
package app.clip.widget;

import android.text.TextUtils;

import com.iqiyi.fry.quick.widget.JDOKSearchLayout;

import app.ui.binding.SearchResultBinding;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class SearchTextHandler extends Lambda implements Function1 {
    public final JDOKSearchLayout searchLayout;

    public SearchTextHandler(JDOKSearchLayout jDOKSearchLayout) {
        super(1);
        this.searchLayout = jDOKSearchLayout;
    }

    @Override
    public Object invoke(Object obj) {
        String text = (String) obj;
        // A null text throws here. An empty string disables the view, and an unset binding throws
        // just below.
        Intrinsics.checkNotNullParameter(text, "it");
        SearchResultBinding binding = this.searchLayout.binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        binding.emptyText.setEnabled(!TextUtils.isEmpty(text));
        return Unit.INSTANCE;
    }
}
