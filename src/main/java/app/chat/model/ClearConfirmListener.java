/*
 * Runs when the clear-record dialog is confirmed. It sets the view model's playingState to true,
 * launches ClearHistoryTask on the IO dispatcher in the view model's scope, and shows a toast at
 * once. The toast does not wait for the clearing to finish.
 */
package app.chat.model;

import android.app.Activity;

import androidx.lifecycle.ViewModelKt;

import com.iqiyi.fry.chat.JDChatActivity;
import com.iqiyi.jiandan.R;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

import app.android.ActivityUtilsKt;


import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class ClearConfirmListener extends Lambda implements Function1 {
    public final JDChatActivity activity;

    public ClearConfirmListener(JDChatActivity activity) {
        super(1);
        this.activity = activity;
    }

    @Override
    public Object invoke(Object p1) {
        PrivateChatViewModel model = JDChatActivity.getViewModelOf(this.activity);
        // setValue must be called on the main thread. This callback comes from the dialog on that
        // thread, while the background tasks use postValue instead.
        model.playingState.setValue(Boolean.valueOf(true));
        BuildersKt.launch(ViewModelKt.getViewModelScope(model), Dispatchers.getIO(), CoroutineStart.DEFAULT, new ClearHistoryTask(model, null));
        Activity appCompatActivity = this.activity;
        ActivityUtilsKt.showToast(appCompatActivity, appCompatActivity.getString(R.string.chat_record_has_clear), 0);
        return Unit.INSTANCE;
    }
}
