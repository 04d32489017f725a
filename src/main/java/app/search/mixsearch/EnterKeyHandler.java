/*
 * Key listener for MixSearchActivity's search bar. On the enter key it submits the bar's current
 * text as a hint with no id and reports the key as consumed. Any other key code returns false, so
 * normal key handling continues.
 */
package app.search.mixsearch;

import com.iqiyi.fry.main.search.MixSearchActivity;
import com.iqiyi.fry.main.search.MixSearchHint;

import app.ui.binding.SearchBarBinding2;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class EnterKeyHandler extends Lambda implements Function1 {
    public final MixSearchActivity this$0;

    public EnterKeyHandler(MixSearchActivity $receiver) {
        super(1);
        this.this$0 = $receiver;
    }

    @Override
    public Object invoke(Object p1) {
        // 66 is KeyEvent.KEYCODE_ENTER
        if (((Number) p1).intValue() != 66) {
            return false;
        }
        SearchBarBinding2 searchBarBinding = this.this$0.binding;
        // binding is a late-initialised property, so reading it before setup throws instead of
        // passing null on.
        if (searchBarBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        }
        MixSearchActivity.submitSearchHint(this.this$0, new MixSearchHint(null, searchBarBinding.searchTitleBar.getContentStr()));
        return true;
    }
}
