/*
 * No-argument callback that shows the input-exceeds-limit toast on the publish fragment.
 */
package app.publish;

import common.view.ViewUtils2;

import com.iqiyi.jiandan.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ShowExceedLimitToast extends Lambda implements Function0 {
    public final VideoPublishFragment fragment;

    public ShowExceedLimitToast(VideoPublishFragment fragment) {
        super(0);
        this.fragment = fragment;
    }

    @Override
    public Object invoke() {
        // Returns Unit after the toast call, whatever that call does.
        ViewUtils2.showToast(fragment, R.string.input_exceed_limit, 0, 2);
        return Unit.INSTANCE;
    }
}
