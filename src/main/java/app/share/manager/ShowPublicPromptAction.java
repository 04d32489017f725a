/*
 * No-argument action for saving a feed to the album. It calls the callback with 8 and then shows
 * ShareManager's make-public dialog. The dialog asks whether to make the video public so it can be
 * saved, and it has a CheckPermissionAction as the step that follows.
 */
package app.share.manager;

import android.app.Activity;

import androidx.fragment.app.FragmentManager;

import com.iqiyi.fry.repository.feed.vo.FeedInfo;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class ShowPublicPromptAction extends Lambda implements Function0 {
    public final Activity $activity;
    public final Function1<Integer, Boolean> $callback;
    public final FeedInfo $feedInfo;
    public final FragmentManager $fragmentManager;
    public final ShareManager $manager;

    public ShowPublicPromptAction(Function1<? super Integer, Boolean> function1, ShareManager shareManager, FeedInfo feedInfo, FragmentManager fragmentManager, Activity activity) {
        super(0);
        this.$callback = (Function1<Integer, Boolean>) function1;
        this.$manager = shareManager;
        this.$feedInfo = feedInfo;
        this.$fragmentManager = fragmentManager;
        this.$activity = activity;
    }

    @Override // z.v.b.Function0
    public Object invoke() {
        // The callback runs before the dialog is shown, so it fires even if the user declines.
        this.$callback.invoke(8);
        ShareManager shareManager = this.$manager;
        // From there, CheckPermissionAction either opens the download directly or goes through
        // PermissionDialog and PermissionCallback first.
        ShareManager.showMakePublicDialog(shareManager, this.$feedInfo, new CheckPermissionAction(this.$feedInfo, this.$activity, this.$fragmentManager), this.$fragmentManager, "需要公开视频才能保存至相册，是否公开", null, 16);
        return Unit.INSTANCE;
    }
}
