/*
 * Coroutine body that copies the profile in UserInfoViewModel's userInfoState to the view model's
 * MsgUserDao. It reads uid, icon and nickname, looks up the stored row by uid, and inserts a row
 * when none exists. It rewrites the row when the icon or name differs, and otherwise writes
 * nothing. The DAO calls are made directly, so the caller's dispatcher decides which thread does
 * them.
 */
package app.feed.action2;

import app.draft.db.MsgUserDbItem;
import app.user.model.UserInfo2;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.CoroutineScope;

@DebugMetadata(c = "com.iqiyi.fry.main.mine.UserInfoViewModel$updateUserDao$1", f = "UserInfoViewModel.kt", l = {}, m = "invokeSuspend")
public final class UpdateUserDaoCoroutine extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public final UserInfoViewModel this$0;

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        // create and invoke both build a fresh instance bound to the same view model, so no state
        // carries from one run to the next.
        return (Continuation<Unit>) (Continuation) new UpdateUserDaoCoroutine(this.this$0, (Continuation) continuation);
    }

    @Override
    public final Object invoke(CoroutineScope obj, Continuation<? super Unit> obj2) {
        return new UpdateUserDaoCoroutine(this.this$0, obj2).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Rethrows if resumed with a failure. The body has no suspension points, so it runs to the
        // end in one step.
        ResultKt.throwOnFailure(obj);
        UserInfo2 value = this.this$0.userInfoState.getValue();
        // A missing profile or uid leaves the id at 0.
        long j = 0;
        if (value != null) {
            Long l = value.uid;
            if (l != null) {
                j = l.longValue();
            }
        }
        UserInfo2 value2 = this.this$0.userInfoState.getValue();
        String icon;
        // A null icon or nickname becomes "", so "" is what gets stored and compared.
        if (value2 == null || (icon = value2.icon) == null) {
            icon = "";
        }
        UserInfo2 value3 = this.this$0.userInfoState.getValue();
        String str;
        if (value3 == null || (str = value3.nickname) == null) {
            str = "";
        }
        // store the user's name and icon locally, or refresh them when they changed
        MsgUserDbItem findByUserId = this.this$0.getMsgUserDao().getUser(j);
        if (findByUserId == null) {
            // New row built from the name, the icon and the boxed uid.
            MsgUserDbItem msgUserDbItem = new MsgUserDbItem(0L, str, icon, new Long(j), 1);
            this.this$0.getMsgUserDao().saveUser(msgUserDbItem);
            return Unit.INSTANCE;
        } else if (!Intrinsics.areEqual(findByUserId.userIcon, icon) || !Intrinsics.areEqual(findByUserId.userName, str)) {
            findByUserId.userIcon = icon;
            findByUserId.userName = str;
            this.this$0.getMsgUserDao().saveUser(findByUserId);
            return Unit.INSTANCE;
        } else {
            return Unit.INSTANCE;
        }
    }

    public UpdateUserDaoCoroutine(UserInfoViewModel userInfoViewModel, Continuation continuation) {
        super(2, continuation);
        this.this$0 = userInfoViewModel;
    }
}
