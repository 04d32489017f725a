/*
 * Builds the progress dialog shown while clip info loads or a one-click draft is prepared. It is
 * held in DraftListFragment's lazy, so showLoadingDialog and dismissLoadingDialog check and toggle
 * one instance.
 */
package app.download2;

import app.ui.dialog.ProgressDialog2;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class LoadingDialogProvider extends Lambda implements Function0 {
    public static final LoadingDialogProvider INSTANCE = new LoadingDialogProvider();

    @Override
    public Object invoke() {
        return ProgressDialog2.Factory
                .newInstance(ProgressDialog2.FACTORY, 0, "\u8349\u7a3f\u52a0\u8f7d\u4e2d", false, false, false, 0, false, null, null, 501);
    }

    public LoadingDialogProvider() {
        super(0);
    }
}
