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

/**
 * WeChat friend button on the combine screen. As WechatShareClickHandler does for moments: a
 * pingback, then the view model's video file is shared through the host activity.
 */
public final class WeixinFriendClickListener extends Lambda implements Function1 {
    public final VideoCombineFragment fragment;

    public WeixinFriendClickListener(VideoCombineFragment videoCombineFragment) {
        super(1);
        this.fragment = videoCombineFragment;
    }

    @Override // kotlin.jvm.functions.Function1
    public Object invoke(Object view) {
        Intrinsics.checkNotNullParameter((View) view, "it");
        PingbackReporter.sendBlockShowWithDefaults(PingbackReporter.INSTANCE, "wechatvideoshare", "block", "0", "wechatfriend", null, null, null, null, null, null, 1008);
        FragmentActivity requireActivity = this.fragment.requireActivity();
        AppHelperKt.shareFile(requireActivity, new File(VideoCombineFragment.viewModelOf(this.fragment).getVideoPath()));
        return Unit.INSTANCE;
    }
}
