package app.chat.listener;

import android.view.View;

import app.draft.db.ChatMsgItem;
import com.iqiyi.fry.chat.adapter.ChatMessageAdapter;
import com.iqiyi.jiandan.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Tapping a voice message (own or the other side's) plays or stops it through the host.
 */
public final class BindItemClickListener extends Lambda<Unit> implements Function1<View, Unit> {
    public final ChatMessageAdapter adapter;

    public BindItemClickListener(ChatMessageAdapter adapter) {
        super(1);
        this.adapter = adapter;
    }

    @Override
    public Unit invoke(View view) {
        ChatMsgItem item = (ChatMsgItem) view.getTag(R.id.bind_item);
        // The message travels as the bind_item tag of the voice area.
        if (item != null && adapter.listener != null) {
            adapter.listener.onMessageClick(item);
        }
        return Unit.INSTANCE;
    }
}
