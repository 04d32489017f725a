/*
 * Builds the progress dialog shown while a draft copy runs. DraftListFragment wraps it in a lazy,
 * so one dialog per fragment is created and reused for every show and dismiss.
 */
package app.download2;

import app.ui.dialog.ProgressDialog2;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class CopyingDialogProvider extends Lambda implements Function0 {
    public static final CopyingDialogProvider INSTANCE = new CopyingDialogProvider();

    @Override
    public Object invoke() {
        return ProgressDialog2.Factory
                .newInstance(ProgressDialog2.FACTORY, 0, "\u8349\u7a3f\u590d\u5236\u4e2d", false, false, false, 0, false, null, null, 501);
    }

    public CopyingDialogProvider() {
        super(0);
    }
}
