/*
 * Click callback that resets one external-music row: it empties the URL field, hides the row's
 * clear button and disables the extract button.
 */
package app.edit.music;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;

public final class ClearSearchClickHandler extends Lambda implements Function1 {
    public final ExternalMusicAdapter.ExternalViewHolder holder;

    @Override
    public Object invoke(Object o) {
        Intrinsics.checkNotNullParameter((View) o, "it");
        this.holder.viewBinding.externalMusicUrl.setText("");
        // 4 is View.INVISIBLE, so the clear button keeps its layout space and the row does not
        // shift when it hides.
        this.holder.viewBinding.externalMusicUrlClear.setVisibility(4);
        this.holder.viewBinding.extractExternalMusic.setEnabled(false);
        return Unit.INSTANCE;
    }

    public ClearSearchClickHandler(ExternalMusicAdapter.ExternalViewHolder externalViewHolder) {
        super(1);
        this.holder = externalViewHolder;
    }
}
