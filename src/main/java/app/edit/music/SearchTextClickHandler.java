package app.edit.music;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;

public final class SearchTextClickHandler extends Lambda implements Function1 {
    /**
     * Adapter that owns the row; its action listener is read at click time, not when the handler
     * is built.
     */
    public final ExternalMusicAdapter owner;
    public final ExternalMusicAdapter.ExternalViewHolder holder;

    /**
     * Click callback that sends the current text of the row's URL field to the adapter's action
     * listener, reading the text only when the click happens.
     */
    @Override
    public Object invoke(Object o) {
        Intrinsics.checkNotNullParameter((View) o, "it");
        ExternalMusicAdapter.MusicActionListener musicActionListener = this.owner.musicActionListener;
        // With no listener set on the adapter, the click is ignored and nothing is submitted.
        if (musicActionListener != null) {
            musicActionListener.onUrlSubmit(this.holder.viewBinding.externalMusicUrl.getText().toString());
        }
        return Unit.INSTANCE;
    }

    public SearchTextClickHandler(ExternalMusicAdapter externalMusicAdapter, ExternalMusicAdapter.ExternalViewHolder externalViewHolder) {
        super(1);
        this.owner = externalMusicAdapter;
        this.holder = externalViewHolder;
    }
}
