/*
 * Starts the login flow on a view click: it passes the list fragment's context to
 * PassportManager.startLogin. Nothing here shows a toast, and the clicked view is only
 * null-checked.
 */
package app.mylibrary.select;

import android.content.Context;
import android.view.View;

import app.passport.bridge.PassportManager;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ShowInfoToastAction extends Lambda<Unit> implements Function1<View, Unit> {
    public final LibraryListFragment fragment;

    public ShowInfoToastAction(LibraryListFragment fragment) {
        super(1);
        this.fragment = fragment;
    }

    @Override
    public final Unit invoke(View it) {
        Intrinsics.checkNotNullParameter(it, "it");
        PassportManager passportManager = PassportManager.INSTANCE;
        // requireContext throws IllegalStateException if the fragment is not attached to a
        // context, so the click must come while the fragment is attached.
        Context requireContext = this.fragment.requireContext();
        Intrinsics.checkNotNullExpressionValue(requireContext, "requireContext()");
        passportManager.startLogin(requireContext);
        return Unit.INSTANCE;
    }
}
