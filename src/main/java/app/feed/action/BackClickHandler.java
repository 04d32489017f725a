package app.feed.action;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/** The hash tag page's back button: behaves like the system back key. */
public final class BackClickHandler extends Lambda<Unit> implements Function1<View, Unit> {
    public final HashTagFragment fragment;

    public BackClickHandler(HashTagFragment fragment) {
        super(1);
        this.fragment = fragment;
    }

    @Override
    public Unit invoke(View view) {
        FragmentActivity activity = fragment.getActivity();
        if (activity != null) {
            activity.onBackPressed();
        }
        return Unit.INSTANCE;
    }
}
