/*
 * Click callback for JDOKTrackModeTransitionView. It reads the owner's listener, position and
 * transition when each click arrives, so it reports the latest values set, and it does nothing
 * while no listener is set.
 */
package com.iqiyi.fry.quick.widget;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class TransitionClickCallback extends Lambda<Unit> implements Function1<View, Unit> {
    public final JDOKTrackModeTransitionView owner;

    public TransitionClickCallback(JDOKTrackModeTransitionView view) {
        super(1);
        this.owner = view;
    }

    @Override
    public Unit invoke(View view) {
        Intrinsics.checkNotNullParameter(view, "it");
        JDOKTrackModeTransitionView.TransitionClickListener transitionClickListener = this.owner.clickListener;
        if (transitionClickListener != null) {
            transitionClickListener.onTransitionClick(this.owner.position, this.owner.transition);
        }
        return Unit.INSTANCE;
    }
}
