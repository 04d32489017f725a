/*
 * Resets ChatSessionState.pendingUid to 0 and then finishes the chat activity. The argument passed
 * to invoke is ignored.
 */
package app.chat.model;

import com.iqiyi.fry.chat.JDChatActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class FinishActivityAction extends Lambda implements Function1 {
    public final JDChatActivity activity;

    public FinishActivityAction(JDChatActivity activity) {
        super(1);
        this.activity = activity;
    }

    @Override
    public Object invoke(Object p1) {
        ChatSessionState.pendingUid = 0L;
        this.activity.finish();
        return Unit.INSTANCE;
    }
}
