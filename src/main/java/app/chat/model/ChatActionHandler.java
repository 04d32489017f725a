/*
 * Reacts to the two items of the chat action sheet. Value 0 launches PrivateChatRejectTask on the
 * IO dispatcher, but only when the network is available. Value 1 opens a confirm dialog whose
 * confirm callback, ClearConfirmListener, clears the chat record. Any other value, and cancelling
 * the sheet, do nothing.
 */
package app.chat.model;

import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelKt;

import com.iqiyi.fry.chat.JDChatActivity;
import com.iqiyi.jiandan.R;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

import app.helper.AppHelperKt;
import app.ui.dialog.ActionSheetDialog;
import app.ui.dialog.ConfirmDialog;


public final class ChatActionHandler implements ActionSheetDialog.ActionListener {
    public final JDChatActivity activity;

    public ChatActionHandler(JDChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAction(ActionSheetDialog.ItemAction action) {
        // These values match the ItemAction ids built in ShowChatActionSheet: 0 is the allow or
        // disallow private chat item and 1 is the clear chat record item.
        switch (action.value) {
            case 0:
                PrivateChatViewModel model = JDChatActivity.getViewModelOf(this.activity);
                if (AppHelperKt.isNetworkAvailable()) {
                    // The task runs in the view model's scope, so it is cancelled when the view
                    // model is cleared. With no network the choice is dropped without any message
                    // to the user.
                    BuildersKt.launch(ViewModelKt.getViewModelScope(model), Dispatchers.getIO(), CoroutineStart.DEFAULT, new PrivateChatRejectTask(model));
                }
                return;
            case 1:
                ConfirmDialog.Factory factory = ConfirmDialog.factory;
                String string = this.activity.getString(R.string.ok_clear_chat_record);
                String string2 = this.activity.getString(R.string.sure);
                // Only the message text, the confirm label and the confirm listener are supplied
                // here. The null, zero and false arguments are passed to create$default exactly as
                // written.
                ConfirmDialog dialog = ConfirmDialog.Factory.create$default(factory, string, null, null, null, null, string2, new ClearConfirmListener(this.activity), 0, false, false, null, false, 3998);
                FragmentManager supportFragmentManager = this.activity.getSupportFragmentManager();
                // The dialog is added to the activity's fragment manager under the tag
                // "ClearMsgDialog".
                dialog.show(supportFragmentManager, "ClearMsgDialog");
                return;
            default:
                return;
        }
    }

    @Override
    public void onCancel() {
    }
}
