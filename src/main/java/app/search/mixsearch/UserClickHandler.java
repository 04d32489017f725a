package app.search.mixsearch;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/** A tap on a user row of the user search results: the adapter's listener reports it by uid. */
public final class UserClickHandler extends Lambda<Unit> implements Function1<Long, Unit> {
    public final UserFollowAdapter adapter;

    public UserClickHandler(UserFollowAdapter adapter) {
        super(1);
        this.adapter = adapter;
    }

    @Override
    public Unit invoke(Long uid) {
        UserFollowAdapter.FollowListener listener = adapter.listener;
        if (listener != null) {
            listener.onFollowStateChanged(uid);
        }
        return Unit.INSTANCE;
    }
}
