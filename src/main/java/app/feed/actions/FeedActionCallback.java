/*
 * Handles a follow-button press on a feed item. It reads the author uid and relation from the
 * holder's current FeedInfo and asks UserSession to follow or unfollow that uid. Then it passes
 * the FeedInfo and the adapter position to the holder's uiAction. The follow and unfollow calls
 * each get a FollowSuccessAction or UnfollowSuccessAction built on the same holder. Nothing
 * happens at all when the holder has no FeedInfo or its author has no uid.
 */
package app.feed.actions;

import com.iqiyi.fry.repository.feed.vo.AuthorInfo;
import com.iqiyi.fry.repository.feed.vo.FeedInfo;

import app.repository.user.UserSession;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class FeedActionCallback extends Lambda implements Function0 {
    public final FeedItemViewHolder feedHolder;

    public FeedActionCallback(FeedItemViewHolder feedHolder) {
        super(0);
        this.feedHolder = feedHolder;
    }

    @Override
    public Object invoke() {
        // currentFeedInfo() is called afresh for every check below rather than once, so each
        // branch reads the holder's state at that moment.
        if (this.feedHolder.currentFeedInfo() != null) {
            FeedInfo info = this.feedHolder.currentFeedInfo();
            Long uid = null;
            AuthorInfo authorInfo;
            Long authorUid;
            if (info != null && (authorInfo = info.authorInfo) != null) {
                authorUid = authorInfo.uid;
            } else {
                authorUid = null;
            }

            // uid is read a second time here; if it is null when the follow or unfollow call is
            // reached, Intrinsics.checkNotNull throws a NullPointerException.
            if (authorUid != null) {
                FeedInfo uidInfo = this.feedHolder.currentFeedInfo();
                if (uidInfo != null) {
                    AuthorInfo uidAuthor = uidInfo.authorInfo;
                    if (uidAuthor != null) {
                        uid = uidAuthor.uid;
                    }
                }

                FeedInfo relationInfo0 = this.feedHolder.currentFeedInfo();
                int isRelation3 = 0;
                Integer relation0;
                int isRelation0;
                if (relationInfo0 != null && (relation0 = relationInfo0.relation) != null && relation0.intValue() == 0) {
                    isRelation0 = 1;
                } else {
                    isRelation0 = 0;
                }

                // relations 0 and 1 follow the author, relations 2 and 3 unfollow
                followAction: {
                    // Example: relation 1 fails the isRelation0 test and passes isRelation1, so
                    // the inner block is skipped and control reaches the follow call. Relation 3
                    // fails the first three tests and reaches unfollow.
                    if (isRelation0 == 0) {
                        FeedInfo relationInfo1 = this.feedHolder.currentFeedInfo();
                        Integer relation1;
                        int isRelation1;
                        if (relationInfo1 != null && (relation1 = relationInfo1.relation) != null && relation1.intValue() == 1) {
                            isRelation1 = 1;
                        } else {
                            isRelation1 = 0;
                        }

                        if (isRelation1 == 0) {
                            FeedInfo relationInfo2 = this.feedHolder.currentFeedInfo();
                            Integer relation2;
                            int isRelation2;
                            if (relationInfo2 != null && (relation2 = relationInfo2.relation) != null && relation2.intValue() == 2) {
                                isRelation2 = 1;
                            } else {
                                isRelation2 = 0;
                            }

                            if (isRelation2 == 0) {
                                FeedInfo relationInfo3 = this.feedHolder.currentFeedInfo();
                                if (relationInfo3 != null) {
                                    Integer relation3 = relationInfo3.relation;
                                    if (relation3 != null && relation3.intValue() == 3) {
                                        isRelation3 = 1;
                                    }
                                }

                                // A null relation or any value outside 0 to 3 skips both calls but
                                // still falls through to uiAction below.
                                if (isRelation3 == 0) {
                                    break followAction;
                                }
                            }

                            UserSession session = UserSession.INSTANCE;
                            Intrinsics.checkNotNull(uid);
                            UserSession.unFollow(session, uid.longValue(), null, new UnfollowSuccessAction(this.feedHolder), 2);
                            break followAction;
                        }
                    }

                    UserSession session = UserSession.INSTANCE;
                    Intrinsics.checkNotNull(uid);
                    UserSession.follow(session, uid.longValue(), null, new FollowSuccessAction(this.feedHolder), 2);
                }

                // uiAction runs after the follow or unfollow call returns, and also when no call
                // was made. getAdapterPosition() can be RecyclerView.NO_POSITION (-1) if the
                // holder is no longer bound.
                FeedItemViewHolder holder = this.feedHolder;
                Function2 action = holder.uiAction;
                if (action != null) {
                    FeedInfo current = holder.currentFeedInfo();
                    Intrinsics.checkNotNull(current);
                    action.invoke(current, this.feedHolder.getAdapterPosition());
                }
            }
        }

        return Unit.INSTANCE;
    }
}
