/*
 * Click callback for UserInfoFragment that starts a CheckCertCoroutine on the fragment's
 * UserInfoViewModel in the view model's own scope. It returns at once without waiting, and the
 * work is cancelled only when that scope is cleared, not when the view goes away.
 */
package app.feed.action2;

import android.view.View;

import androidx.lifecycle.ViewModelKt;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class RetryClickHandler extends Lambda implements Function1 {
    public final UserInfoFragment fragment;

    public RetryClickHandler(UserInfoFragment userInfoFragment) {
        super(1);
        this.fragment = userInfoFragment;
    }

    @Override
    public Object invoke(Object o) {
        return invoke((View) o);
    }

    public final Unit invoke(View it) {
        Intrinsics.checkNotNullParameter(it, "it");
        // Read at click time and captured by the coroutine lambda, so the coroutine keeps using
        // this view model instance.
        UserInfoViewModel viewModel = fragment.getViewModel();
        BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> new CheckCertCoroutine(viewModel).invoke(continuation));
        return Unit.INSTANCE;
    }
}
