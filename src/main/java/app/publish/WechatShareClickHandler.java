/*
 * Handles a share click on the combine screen: it sends a pingback, then shares the file at the
 * video path held by the fragment's view model through the host activity.
 */
package app.publish;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import java.io.File;

import app.analytics.PingbackReporter;
import app.helper.AppHelperKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class WechatShareClickHandler extends Lambda implements Function1 {
    public final VideoCombineFragment fragment;

    public WechatShareClickHandler(VideoCombineFragment videoCombineFragment) {
        super(1);
        this.fragment = videoCombineFragment;
    }

    @Override // kotlin.jvm.functions.Function1
    public Object invoke(Object view) {
        Intrinsics.checkNotNullParameter((View) view, "it");
        PingbackReporter.sendBlockShowWithDefaults(PingbackReporter.INSTANCE, "wechatvideoshare", "block", "0", "wechatmoments", null, null, null, null, null, null, 1008);
        // requireActivity throws if the fragment is not attached to an activity, so the click must
        // arrive while it is attached.
        FragmentActivity requireActivity = this.fragment.requireActivity();
        Intrinsics.checkNotNullExpressionValue(requireActivity, "requireActivity()");
        // The File is built from getVideoPath at click time, so each click shares whatever path
        // the view model holds at that moment.
        AppHelperKt.shareFile(requireActivity, new File(VideoCombineFragment.viewModelOf(this.fragment).getVideoPath()));
        return Unit.INSTANCE;
    }
}
