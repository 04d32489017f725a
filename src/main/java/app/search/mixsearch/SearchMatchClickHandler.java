/*
 * Handles a tap on a matching hint in MixSearchActivity. It follows the same steps as the history
 * handler: a "searchmatch" pingback, then submitting the hint, then writing its text into the
 * search title bar. An unset binding throws UninitializedPropertyAccessException only after the
 * search was submitted.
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

public final class SearchMatchClickHandler extends Lambda implements Function1 {

    public final MixSearchActivity activity;

    public SearchMatchClickHandler(MixSearchActivity mixSearchActivity) {
        super(1);
        this.activity = mixSearchActivity;
    }

    @Override
    public Object invoke(Object o) {
        // Raw Function1 bridge: a non-MixSearchHint argument throws ClassCastException.
        return invoke((MixSearchHint) o);
    }

    public final Unit invoke(MixSearchHint hint) {
        Intrinsics.checkNotNullParameter(hint, "it");
        PingbackReporter.sendBlockShowWithDefaults(PingbackReporter.INSTANCE, "videosearch", "block", "0", "searchmatch", null, null, null, null, null, null, 1008);
        // This runs first; the bar update below depends on the binding being set.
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
