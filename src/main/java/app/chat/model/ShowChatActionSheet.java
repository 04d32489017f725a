/*
 * Builds and shows the chat action sheet with two items. Item value 0 toggles private chat: it is
 * labelled "allow" when the view model's isRejectPrivateChat is true and "disallow" otherwise.
 * Item value 1 clears the chat record. The user's choice goes to a new ChatActionHandler for the
 * same activity.
 */
package app.chat.model;

import android.app.Activity;

import com.iqiyi.fry.chat.JDChatActivity;
import com.iqiyi.jiandan.R;

import java.util.List;

import app.ui.dialog.ActionSheetDialog;


import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class ShowChatActionSheet extends Lambda implements Function1 {
    public final JDChatActivity activity;

    public ShowChatActionSheet(JDChatActivity activity) {
        super(1);
        this.activity = activity;
    }

    @Override
    public Object invoke(Object p1) {
        ActionSheetDialog.ItemAction[] actions = new ActionSheetDialog.ItemAction[2];
        boolean isRejectPrivateChat = JDChatActivity.getViewModelOf(this.activity).isRejectPrivateChat;
        Activity appCompatActivity = this.activity;
        // The label follows the current state, so when chat is rejected the item offers to allow
        // it again.
        actions[0] = new ActionSheetDialog.ItemAction(0, isRejectPrivateChat ? appCompatActivity.getString(R.string.allow_private_chat) : appCompatActivity.getString(R.string.un_allow_private_chat));
        actions[1] = new ActionSheetDialog.ItemAction(1, this.activity.getString(R.string.clear_chat_record));
        List list = CollectionsKt.listOf(actions);
        // The values 0 and 1 given to the items must match the cases handled in
        // ChatActionHandler.onAction. The sheet is shown under the tag "ChatActonSheet".
        ActionSheetDialog.newInstance(list, new ChatActionHandler(this.activity), 2).show(this.activity.getSupportFragmentManager(), "ChatActonSheet");
        return Unit.INSTANCE;
    }
}
