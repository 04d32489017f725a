/*
 * Handles a tap on a search history hint in MixSearchActivity. It sends a "searchhistory"
 * pingback, submits the hint to the activity and then writes the hint text into the search title
 * bar. If the activity's binding is unset, it throws UninitializedPropertyAccessException after
 * the search has already been submitted.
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

public final class SearchHistoryClickHandler extends Lambda implements Function1 {

    public final MixSearchActivity activity;

    public SearchHistoryClickHandler(MixSearchActivity mixSearchActivity) {
        super(1);
        this.activity = mixSearchActivity;
    }

    @Override
    public Object invoke(Object o) {
        // Raw Function1 bridge: anything other than a MixSearchHint throws ClassCastException.
        return invoke((MixSearchHint) o);
    }

    public final Unit invoke(MixSearchHint hint) {
        Intrinsics.checkNotNullParameter(hint, "it");
        PingbackReporter.sendBlockShowWithDefaults(PingbackReporter.INSTANCE, "videosearch", "block", "0", "searchhistory", null, null, null, null, null, null, 1008);
        // Submitted before the bar text is set, so the search runs even if the binding check below
        // fails.
        MixSearchActivity.submitSearchHint(this.activity, hint);
        MixSearchActivity mixSearchActivity = this.activity;
        SearchBarBinding2 binding2 = mixSearchActivity.binding;
        if (binding2 != null) {
            binding2.searchTitleBar.setTextQuietly(hint.hintText, true);
            return Unit.INSTANCE;
        }
        Intrinsics.throwUninitializedPropertyAccessException("binding");
        throw null;
    }
}
