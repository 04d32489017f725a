/*
 * Zero-argument lambda that shows the input_exceed_limit string as a toast through
 * ViewUtils2.showToast, using the given fragment.
 */
package app.publish;

import common.view.ViewUtils2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class InputExceedToast extends Lambda implements Function0 {
    public final VideoModifyPublishFragment presenter;

    @Override
    public Object invoke() {
        ViewUtils2.showToast(presenter, com.iqiyi.zenvaro.R.string.input_exceed_limit, 0, 2);
        return Unit.INSTANCE;
    }

    public InputExceedToast(VideoModifyPublishFragment presenter) {
        super(0);
        this.presenter = presenter;
    }
}
