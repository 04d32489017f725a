/*
 * Click callback that passes its fixed media Item to the host adapter's cover click listener. The
 * listener is fetched at click time, so a listener set after this callback was built still
 * receives the click.
 */
package app.clip.cover;

import android.view.View;

import com.iqiyi.fry.mediapicker.internal.entity.Item;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ItemSelectListener extends Lambda implements Function1 {
    public final CoverAdapter host;
    public final Item item;

    public ItemSelectListener(CoverAdapter coverAdapter, Item item) {
        super(1);
        this.host = coverAdapter;
        this.item = item;
    }

    @Override
    public Object invoke(Object view) {
        Intrinsics.checkNotNullParameter((View) view, "it");
        CoverAdapter.OnCoverClickListener onCoverClickListener = this.host.getListener();
        // With no listener set, the click is dropped.
        if (onCoverClickListener != null) {
            onCoverClickListener.onItemClick(this.item);
        }
        return Unit.INSTANCE;
    }
}
