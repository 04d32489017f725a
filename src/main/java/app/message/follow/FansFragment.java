/*
 * Shows the fan-notification list: a fragment whose RecyclerView is bound to a FollowListAdapter
 * and fed by the shared view model's message loads and follow events. Once the view exists it asks
 * the view model to load messages for this fragment's message type. Each loaded batch either
 * replaces the adapter's rows on refresh or is appended to them. Follow-state changes published by
 * the view model are copied onto matching users already in the list, and then the list is redrawn.
 * Follow taps pass a login check first, then launch a follow or unfollow coroutine in the view
 * model's scope.
 */
package app.message.follow;

import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.ViewModelKt;
import androidx.recyclerview.widget.RecyclerView;

import app.analytics.PingbackReporter;
import app.editor.menu.BaseListAdapter;
import app.message.model.MessageDataInfo;
import app.message.model.User;
import app.passport.bridge.PassportManager;

import com.iqiyi.fry.widget.RecyclerViewNoBugLinearLayoutManager;
import com.iqiyi.jiandan.R;

import java.util.Iterator;
import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class FansFragment extends EffectTypeFilter implements ShareWeixinPlatform {
    /**
     * Created in the constructor with this fragment passed as both of its callbacks, and attached
     * to the list each time onActivityCreated runs.
     */
    public final FollowListAdapter adapter;

    @Override
    public String getSourceType() {
        return "notifyfans";
    }

    /**
     * Fills the title and the empty-state image and text, which live in inherited fields.
     */
    public FansFragment() {
        setTitle("粉丝");
        this.emptyImageRes = R.drawable.emptystate_nofans;
        emptyText = "你还没有粉丝";
        this.adapter = new FollowListAdapter(this, this);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        RecyclerView recyclerView = getRecyclerView();
        Context context = recyclerView.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "context");
        recyclerView.setLayoutManager(new RecyclerViewNoBugLinearLayoutManager(context));
        recyclerView.setItemAnimator(null);
        recyclerView.setAdapter(this.adapter);
        // Loading starts only after the adapter is attached; batches come back through
        // onMessagesLoaded.
        getViewModel().loadMessages(this.messageType);
        // Observed with the view lifecycle owner, so updates stop when the view is destroyed and a
        // recreated view does not stack a second observer.
        getViewModel().followEvents.observe(getViewLifecycleOwner(), user -> onFollowStateChanged(this, user));
    }

    /**
     * Copies the changed user's relationShip onto every user in every loaded item whose uid
     * matches, then redraws the whole list, since any number of rows may list that user. Example:
     * if uid 42 now has relationShip 3, every row listing uid 42 is updated. With no items nothing
     * is copied, but the redraw still runs.
     */
    public static final void onFollowStateChanged(FansFragment this$0, User it) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        FollowListAdapter followListAdapter = this$0.adapter;
        Intrinsics.checkNotNullExpressionValue(it, "it");
        if (followListAdapter == null) {
            throw null;
        }
        Intrinsics.checkNotNullParameter(it, "user");
        for (MessageDataInfo message : followListAdapter.items) {
            Iterator<MessageDataInfo> iterator = followListAdapter.items.iterator();
            while (iterator.hasNext()) {
                for (User user : iterator.next().users) {
                    if (Long.valueOf(it.uid).equals(user.uid)) {
                        user.relationShip = it.relationShip;
                    }
                }
            }
        }
        followListAdapter.notifyDataSetChanged();
    }

    @Override
    public void onResume() {
        PingbackReporter reporter = PingbackReporter.INSTANCE;
        String str = getSourceType();
        // Reports the page view with only its source type, leaving the other report fields at the
        // reporter's defaults, before the superclass resume runs.
        PingbackReporter.sendActionReport$default(reporter, str, null, null, null, null, null, null, null, null, null, 1022);
        super.onResume();
    }

    /**
     * A refresh discards the current rows and shows only this batch; otherwise the batch is added
     * after the rows already shown.
     */
    @Override
    public void onMessagesLoaded(List<MessageDataInfo> it, boolean refresh) {
        Intrinsics.checkNotNullParameter(it, "it");
        if (refresh) {
            FollowListAdapter followListAdapter = this.adapter;
            if (followListAdapter != null) {
                BaseListAdapter.replaceAllDefault(followListAdapter, it, false, 2, null);
            }
        } else {
            FollowListAdapter followListAdapter2 = this.adapter;
            if (followListAdapter2 != null) {
                BaseListAdapter.addAllDefault(followListAdapter2, it, false, 2, null);
            }
        }
    }

    /**
     * The block runs only once PassportManager has a login, and it picks the action from the
     * tapped user's relationShip. A value of 2 or 3 launches an unfollow; any other value, e.g. 0,
     * launches a follow. Both run in the view model's scope, so they are cancelled when that view
     * model is cleared.
     */
    @Override
    public void followUser(User userInfo) {
        Intrinsics.checkNotNullParameter(userInfo, "userInfo");
        PassportManager passwordManager = PassportManager.INSTANCE;
        Context requireContext = requireContext();
        Intrinsics.checkNotNullExpressionValue(requireContext, "requireContext()");
        passwordManager.loginIfNeeded(requireContext, new Function0<Unit>() {
            @Override
            public Unit invoke() {
                if (userInfo.relationShip == 2 || userInfo.relationShip == 3) {
                    MessageListViewModel viewModel = FansFragment.this.getViewModel();
                    User user = userInfo;
                    if (viewModel == null) {
                        throw null;
                    }
                    Intrinsics.checkNotNullParameter(user, "uid");
                    BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> UnFollowCoroutineKt.unFollow(viewModel, user, continuation));
                    return Unit.INSTANCE;
                }
                MessageListViewModel viewModel2 = FansFragment.this.getViewModel();
                User user2 = userInfo;
                if (viewModel2 == null) {
                    throw null;
                }
                Intrinsics.checkNotNullParameter(user2, "uid");
                BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel2), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> FollowCoroutineKt.follow(viewModel2, user2, continuation));
                return Unit.INSTANCE;
            }
        });
    }
}
