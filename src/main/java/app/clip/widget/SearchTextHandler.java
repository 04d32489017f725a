package app.clip.widget;

import android.text.TextUtils;

import com.iqiyi.fry.quick.widget.JDOKSearchLayout;

import app.ui.binding.SearchResultBinding;

import z.Unit;
import z.v.b.Function1;
import z.v.c.Intrinsics;
import z.v.c.Lambda;

/**
 * Called with the current search text. Enables emptyText only for non-empty text, and throws
 * NullPointerException if the layout is not yet bound.
 */
public final class SearchTextHandler extends Lambda implements Function1 {
    public final JDOKSearchLayout searchLayout;

    public SearchTextHandler(JDOKSearchLayout jDOKSearchLayout) {
        super(1);
        this.searchLayout = jDOKSearchLayout;
    }

    @Override
    public Object invoke(Object obj) {
        String str = (String) obj;
        Intrinsics.c(str, "it");
        SearchResultBinding binding = this.searchLayout.binding;
        if (binding == null) {
            Intrinsics.b("binding");
            throw null;
        }
        binding.emptyText.setEnabled(!TextUtils.isEmpty(str));
        return Unit.a;
    }
}
