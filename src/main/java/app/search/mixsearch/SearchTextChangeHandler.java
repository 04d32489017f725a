/*
 * Reacts to search text edits by choosing which fragment MixSearchActivity shows. Null or empty
 * text shows the history fragment and fetches nothing. Any other text shows the hint fragment and
 * asks the search view model for hints on that text. For example, typing "a" then deleting it
 * shows hints, then history.
 */
package app.search.mixsearch;

import com.iqiyi.fry.main.search.MixSearchActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class SearchTextChangeHandler extends Lambda implements Function1 {
    public final MixSearchActivity this$0;

    public SearchTextChangeHandler(MixSearchActivity $receiver) {
        super(1);
        this.this$0 = $receiver;
    }

    @Override
    public Object invoke(Object p1) {
        String it = (String) p1;
        if (it == null || it.length() == 0) {
            MixSearchActivity mixSearchActivity = this.this$0;
            mixSearchActivity.showFragment(MixSearchActivity.getHistoryFragmentFrom(mixSearchActivity));
        } else {
            MixSearchActivity mixSearchActivity2 = this.this$0;
            mixSearchActivity2.showFragment(MixSearchActivity.getHintFragmentFrom(mixSearchActivity2));
            this.this$0.getSearchViewModel().fetchSearchHint(it);
        }
        return Unit.INSTANCE;
    }
}
