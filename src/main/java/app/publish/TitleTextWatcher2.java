/*
 * Copies the text of the title field into the view model's publish entity after each edit; the
 * before-change and on-change callbacks do nothing.
 */
package app.publish;

import android.text.Editable;
import android.text.TextWatcher;

import kotlin.jvm.internal.Intrinsics;

/**
 * 监听标题的编辑。
 */
public final class TitleTextWatcher2 implements TextWatcher {
    public final VideoPublishFragment fragment;

    public TitleTextWatcher2(VideoPublishFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // String.valueOf turns a null Editable into the text "null" rather than failing.
        String title = String.valueOf(editable);
        VideoPublishViewModel viewModelOf = fragment.getViewModel();
        // A missing view model throws a NullPointerException via throw null, and the title is not
        // saved.
        if (viewModelOf == null) {
            throw null;
        }

        Intrinsics.checkNotNullParameter(title, "title");
        viewModelOf.publishEntity.title = title;
    }

    @Override
    public void beforeTextChanged(CharSequence text, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence text, int start, int before, int count) {
    }
}
