/*
 * Handles a search submitted from the bar: it sends a videosearch pingback, then submits the bar's
 * current content as a MixSearchHint with no id. The string argument is only null-checked. The
 * submitted text is read from the binding instead, the same way EnterKeyHandler reads it.
 */
package app.search.mixsearch;

import com.iqiyi.fry.main.search.MixSearchActivity;
import com.iqiyi.fry.main.search.MixSearchHint;

import app.analytics.PingbackReporter;
import app.ui.binding.SearchBarBinding2;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class SearchSubmitHandler extends Lambda implements Function1 {
    public final MixSearchActivity this$0;

    public SearchSubmitHandler(MixSearchActivity $receiver) {
        super(1);
        this.this$0 = $receiver;
    }

    @Override
    public Object invoke(Object p1) {
        Intrinsics.checkNotNullParameter((String) p1, "it");
        PingbackReporter.sendBlockShowWithDefaults$default(PingbackReporter.INSTANCE, "videosearch", "block", "0", "videosearch", null, null, null, null, null, null, 1008);
        SearchBarBinding2 searchBarBinding = this.this$0.binding;
        // binding is late-initialised, so use before setup throws rather than submitting anything.
        if (searchBarBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        }
        MixSearchActivity.submitSearchHint(this.this$0, new MixSearchHint(null, searchBarBinding.searchTitleBar.getContentStr()));
        return Unit.INSTANCE;
    }
}
