/*
 * Concrete host that forwards the manager and context to BaseViewHost, with both arguments checked
 * for null.
 */
package view.host;

import android.content.Context;

import app.theme.manager.ThemeManager;

import kotlin.jvm.internal.Intrinsics;

public final class ViewHostImpl extends BaseViewHost {
    public ViewHostImpl(ThemeManager qyUi, Context context) {
        super(qyUi, context);
        Intrinsics.checkParameterIsNotNull(qyUi, "qyUi");
        Intrinsics.checkParameterIsNotNull(context, "context");
    }
}
