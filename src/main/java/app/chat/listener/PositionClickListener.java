package app.chat.listener;

import android.view.View;

import com.iqiyi.jiandan.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * An emoji cell's click: hands the code point that onBindViewHolder kept in the cell's bind_item
 * tag to the adapter's emoji listener.
 */
public final class PositionClickListener extends Lambda<Unit> implements Function1<View, Unit> {
    public final EmojiAdapter adapter;

    public PositionClickListener(EmojiAdapter adapter) {
        super(1);
        this.adapter = adapter;
    }

    @Override
    public Unit invoke(View view) {
        Object code = view.getTag(R.id.bind_item);
        EmojiAdapter.OnEmojiClickListener listener = this.adapter.clickListener;
        if (code instanceof Integer && listener != null) {
            listener.onEmojiClick((Integer) code);
        }
        return Unit.INSTANCE;
    }
}
