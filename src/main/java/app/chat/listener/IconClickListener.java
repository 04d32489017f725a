package app.chat.listener;

import android.view.View;

import com.iqiyi.fry.chat.adapter.ChatMessageAdapter;
import com.iqiyi.jiandan.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Tapping a picture (own or the other side's) opens it large through the host.
 */
public final class IconClickListener extends Lambda<Unit> implements Function1<View, Unit> {
    public final ChatMessageAdapter adapter;

    public IconClickListener(ChatMessageAdapter adapter) {
        super(1);
        this.adapter = adapter;
    }

    @Override
    public Unit invoke(View view) {
        Object url = view.getTag(R.id.chat_icon);
        // The picture's address travels as the chat_icon tag; the host shows it full screen.
        if (url != null && adapter.listener != null) {
            adapter.listener.onPortraitClick(url.toString());
        }
        return Unit.INSTANCE;
    }
}
