/*
 * Follows or unfollows the user shown in UserHeaderView, according to relation.relation, and sends
 * a matching pingback. It needs relation and its uid to be non-null. Otherwise, and for a null
 * relation value or any value other than 0 to 3, it does nothing.
 */
package app.profile.header;

import app.repository.user.UserSession;
import app.user.model.UserInfo2;
import app.analytics.PingbackReporter;

import com.iqiyi.fry.main.widget.UserHeaderView;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class FollowToggleAction extends Lambda<Unit> implements Function0<Unit> {
    public final UserHeaderView this$0;

    @Override
    public Unit invoke() {
        Integer r1;
        // The checkNotNull calls on relation and uid in both branches repeat this guard.
        if (this.this$0.relation != null && this.this$0.relation.uid != null) {
            // Relation 0 or 1 sends a follow, relation 2 or 3 an unfollow.
            if (((this.this$0.relation == null || (r1 = this.this$0.relation.relation) == null || r1.intValue() != 0) ? false : true)
                    || ((this.this$0.relation == null || (r1 = this.this$0.relation.relation) == null || r1.intValue() != 1) ? false : true)) {
                UserSession userSession = UserSession.INSTANCE;
                UserInfo2 userInfo2 = this.this$0.relation;
                Intrinsics.checkNotNull(userInfo2);
                // uid is unboxed to a long for the call, so relation 1 with uid 123 follows 123.
                Long l2 = userInfo2.uid;
                Intrinsics.checkNotNull(l2);
                // Relation 0 or 1 follows this uid and reports "follow".
                UserSession.follow(userSession, l2.longValue(), null, null, 6);
                // The follow report places follow in the fifth argument and ends with 1000,
                // whereas the unfollow report places unfollow in the fourth and ends with 1008.
                PingbackReporter.sendBlockShowWithDefaults$default(PingbackReporter.INSTANCE, "center", "profile", "0", null, "follow", null, null, null, null, null, 1000);
            } else if (((this.this$0.relation == null || (r1 = this.this$0.relation.relation) == null || r1.intValue() != 2) ? false : true)
                    || ((this.this$0.relation == null || (r1 = this.this$0.relation.relation) == null || r1.intValue() != 3) ? false : true)) {
                UserSession userSession2 = UserSession.INSTANCE;
                UserInfo2 userInfo22 = this.this$0.relation;
                Intrinsics.checkNotNull(userInfo22);
                Long l3 = userInfo22.uid;
                Intrinsics.checkNotNull(l3);
                // Relation 2 or 3 unfollows this uid and reports "unfollow".
                UserSession.unFollow(userSession2, l3.longValue(), null, null, 6);
                PingbackReporter.sendBlockShowWithDefaults$default(PingbackReporter.INSTANCE, "center", "profile", "0", "unfollow", null, null, null, null, null, null, 1008);
            }
        }
        return Unit.INSTANCE;
    }

    public FollowToggleAction(UserHeaderView userHeaderView) {
        super(0);
        this.this$0 = userHeaderView;
    }
}
