/*
 * Blocks the user shown on a UserInfoFragment when invoked with no arguments. It reads the
 * signed-in user's id from UserSession and the uid of the profile held in the view model's
 * userInfoState, both as text. It then launches a UserBlockCoroutine in that view model's
 * viewModelScope, so the work is tied to the view model's lifetime rather than to this call.
 */
package app.feed.action2;

import androidx.lifecycle.ViewModelKt;

import app.repository.user.UserSession;
import app.user.model.UserInfo2;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class BlockUserAction extends Lambda<Unit> implements Function0<Unit> {
    public final UserInfoFragment $this_with;

    @Override // kotlin.jvm.functions.Function0
    public Unit invoke() {
        blockUser();
        return Unit.INSTANCE;
    }

    public final void blockUser() {
        UserInfoViewModel viewModel = this.$this_with.getViewModel();
        String uid = String.valueOf(UserSession.INSTANCE.getUserId());
        // The shown user is the userInfoState value at click time, read once here.
        UserInfo2 value = this.$this_with.getViewModel().userInfoState.getValue();
        String blockUid = String.valueOf(value == null ? null : value.uid);
        // blocks the shown user in the view model's scope
        BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                (scope, continuation) -> new UserBlockCoroutine(viewModel, uid, blockUid).invoke(continuation));
    }

    public BlockUserAction(UserInfoFragment userInfoFragment) {
        // Arity 0 matches Function0, which takes no arguments.
        super(0);
        this.$this_with = userInfoFragment;
    }
}
