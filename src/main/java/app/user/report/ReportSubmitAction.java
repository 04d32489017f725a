/*
 * Submits a report from ReportActivity and picks the target by which id the activity holds. A feed
 * id wins; otherwise a user id is reported; with neither, nothing is sent. Each branch reads the
 * activity's currentCode and the signed-in user id from UserSession, then launches the request on
 * the report view model's scope. The container view is then made visible in every case, including
 * when nothing was sent, and right away rather than after the request ends.
 */
package app.user.report;

import androidx.lifecycle.ViewModelKt;

import com.iqiyi.fry.user.report.ReportActivity;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import app.repository.user.UserSession;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ReportSubmitAction extends Lambda<Unit> implements Function0<Unit> {
    public final ReportActivity activity;

    public ReportSubmitAction(ReportActivity activity) {
        super(0);
        this.activity = activity;
    }

    @Override
    public Unit invoke() {
        ReportActivity activity = this.activity;
        // The feed check comes first, so an activity holding both ids reports only the feed.
        if (activity.getFeedId() != null) {
            ReportViewModel viewModel = activity.getViewModel();
            ReportActivity activity1 = this.activity;
            // Read when the action runs, so it carries whatever reason code the activity holds at
            // submission.
            int reasonType = activity1.currentCode;
            // The id was checked non-null above, so this yields its text form rather than "null".
            String feedId = String.valueOf(activity1.getFeedId());
            String uid = String.valueOf(UserSession.INSTANCE.getUserId());
            // Only a feed report carries the free text from the edit box; a user report sends
            // none.
            String desc = this.activity.getBinding().editText.getText().toString();
            if (viewModel == null) {
                throw null;
            }
            Intrinsics.checkNotNullParameter(feedId, "feedId");
            Intrinsics.checkNotNullParameter(uid, "uid");
            Intrinsics.checkNotNullParameter(desc, "desc");
            // EmptyCoroutineContext adds nothing, so the coroutine runs with viewModelScope's own
            // context and is cancelled when the view model is cleared.
            BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> ReportFeedCoroutineKt.reportFeed(viewModel, reasonType, uid, feedId, desc, continuation));
        } else if (activity.getUserId() != null) {
            ReportViewModel viewModel = activity.getViewModel();
            ReportActivity activity1 = this.activity;
            int reasonType = activity1.currentCode;
            String reportUid = String.valueOf(activity1.getUserId());
            String uid = String.valueOf(UserSession.INSTANCE.getUserId());
            if (viewModel == null) {
                throw null;
            }
            Intrinsics.checkNotNullParameter(reportUid, "reportUid");
            Intrinsics.checkNotNullParameter(uid, "uid");
            BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> ReportSubmitCoroutineKt.reportUser(viewModel, reasonType, reportUid, uid, continuation));
        }
        // Runs after either branch, and also when both ids are null; 0 is View.VISIBLE.
        this.activity.getBinding().container.setVisibility(0);
        return Unit.INSTANCE;
    }
}
