package app.chat.listener;

import android.view.View;

import app.draft.db.ChatMsgItem;
import com.iqiyi.fry.chat.adapter.ChatMessageAdapter;
import com.iqiyi.jiandan.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Tapping the error icon of a failed picture message asks the host to send it again.
 */
public final class BindItemTypeTwoClickListener extends Lambda<Unit> implements Function1<View, Unit> {
    public final ChatMessageAdapter adapter;

    public BindItemTypeTwoClickListener(ChatMessageAdapter adapter) {
        super(1);
        this.adapter = adapter;
    }

    @Override
    public Unit invoke(View view) {
        ChatMsgItem item = (ChatMsgItem) view.getTag(R.id.bind_item);
        // The message travels as the bind_item tag of the error icon; 2 resends a picture message.
        if (item != null && adapter.listener != null) {
            adapter.listener.onMessageAction(item, 2);
        }
        return Unit.INSTANCE;
    }
}
