/*
 * Shared base for the fans and follows lists: it wires a RelationAdapter into the inherited
 * recycler view, reads the viewed user's uid from the arguments, and turns row clicks into follow
 * or unfollow calls after login. The view model is created lazily from a factory that onAttach
 * injects, so onAttach has to run before the first getViewModel call. Subclasses fetch pages and
 * pass each one to onDataLoaded. Between onCreate and onDestroy the fragment listens on the
 * default EventBus, and each relation change is copied into the matching rows.
 */
package app.user.item;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.iqiyi.jiandan.R;

import app.editor.menu.BaseListAdapter;
import app.analytics.PingbackReporter;
import app.fry.JDAppDelegate;
import app.di.AppComponent2.ModuleBuilderImpl;
import app.di.AppComponent2.ModuleImpl;
import app.event.RelationChangeEvent;
import app.feed.share.RecyclerViewFragment;
import app.repository.user.UserSession;
import app.settings.ViewModelFactory;
import user.follower.FollowerData;
import app.passport.bridge.PassportManager;
import app.ui.binding.MessageStateBinding;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;
import org.greenrobot.eventbus.ThreadMode;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import java.util.List;

import kotlin.Lazy;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

public class BaseRelationShipFragment extends RecyclerViewFragment implements RelationAdapter.OnItemClickListener {

	/**
	 * Target user id. It stays empty until onAttach copies it from the arguments, and it remains
	 * empty when no argument was given.
	 */
	public String uid = "";
	public RelationComponent relationComponent;
	/**
	 * Scoped to this fragment's ViewModelStore. It is resolved on the first getValue and then
	 * reused for the fragment's lifetime.
	 */
	public final Lazy<RelationViewModel> viewModel;
	public final RelationAdapter adapter = new RelationAdapter(this);
	public MessageStateBinding binding;

	public ViewModelFactory viewModelFactory;

	public BaseRelationShipFragment() {
		// Reads viewModelFactory only when the view model is first built. Reading it earlier than
		// onAttach throws UninitializedPropertyAccessException.
		Function0<ViewModelFactory> viewModelFactoryProvider = new Function0<ViewModelFactory>() {
			@Override
			public ViewModelFactory invoke() {
				ViewModelFactory factory = viewModelFactory;
				if (factory == null) {
					Intrinsics.throwUninitializedPropertyAccessException("viewModelFactory");
					throw null;
				}
				return factory;
			}
		};
		final Function0<Fragment> ownerProducer = new Function0<Fragment>() {
			@Override
			public Fragment invoke() {
				return BaseRelationShipFragment.this;
			}
		};
		viewModel = FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(RelationViewModel.class), new Function0<ViewModelStore>() {
			@Override
			public ViewModelStore invoke() {
				ViewModelStore viewModelStore = ((ViewModelStoreOwner) ownerProducer.invoke()).getViewModelStore();
				Intrinsics.areEqual(viewModelStore, "ownerProducer().viewModelStore");
				return viewModelStore;
			}
		}, viewModelFactoryProvider);
	}

	public final RelationViewModel getViewModel() {
		return viewModel.getValue();
	}

	@Override
	public void onItemClick(final FollowerData userInfo) {
		Intrinsics.checkNotNullParameter(userInfo, "userInfo");
		Context context = requireContext();
		Intrinsics.checkNotNullExpressionValue(context, "requireContext()");
		PassportManager.INSTANCE.loginIfNeeded(context, new Function0<Unit>() {
			@Override
			public Unit invoke() {
				// relations 2 and 3 lead to an unfollow, any other to a follow
				if (userInfo.relation != 2 && userInfo.relation != 3) {
					RelationViewModel relationViewModel = getViewModel();
					if (relationViewModel == null) {
						throw null;
					}
					Intrinsics.checkNotNullParameter(userInfo, "followerData");
					UserSession.follow(UserSession.INSTANCE, userInfo.uid, null, null, 6);
					// The pingback page name depends on the concrete subclass. Any other subclass
					// reports nothing.
					if (BaseRelationShipFragment.this instanceof FansFragment) {
						PingbackReporter.report$default(PingbackReporter.INSTANCE, "fanslist", "followbutton", "0", null, "follow", null, null, null, null, null, 1000);
					} else if (BaseRelationShipFragment.this instanceof FollowFragment) {
						PingbackReporter.report$default(PingbackReporter.INSTANCE, "followlist", "followbutton", "0", null, "follow", null, null, null, null, null, 1000);
					}
				} else {
					RelationViewModel relationViewModel = getViewModel();
					if (relationViewModel == null) {
						throw null;
					}
					Intrinsics.checkNotNullParameter(userInfo, "uid");
					UserSession.unFollow(UserSession.INSTANCE, userInfo.uid, null, null, 6);
					if (BaseRelationShipFragment.this instanceof FansFragment) {
						PingbackReporter.report$default(PingbackReporter.INSTANCE, "fanslist", "followbutton", "0", "unfollow", null, null, null, null, null, null, 1008);
					} else if (BaseRelationShipFragment.this instanceof FollowFragment) {
						PingbackReporter.report$default(PingbackReporter.INSTANCE, "followlist", "followbutton", "0", "unfollow", null, null, null, null, null, null, 1008);
					}
				}
				return Unit.INSTANCE;
			}
		});
	}


	@Override
	public View createErrorView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Intrinsics.checkNotNullParameter(inflater, "inflater");
		MessageStateBinding inflated = MessageStateBinding.inflate(inflater, container, false);
		Intrinsics.checkNotNullExpressionValue(inflated, "inflate(inflater, container, false)");
		binding = inflated;
		binding.image.setBackgroundResource(R.drawable.emptystate_nonet);
		binding.text.setText("请检查网络连接后重试");
		binding.button.setVisibility(View.VISIBLE);
		MessageStateBinding messageStateBinding = binding;
		if (messageStateBinding == null) {
			Intrinsics.throwUninitializedPropertyAccessException("binding");
			throw null;
		}
		ConstraintLayout constraintLayout = messageStateBinding.root;

		return constraintLayout;
	}

	/**
	 * Appends the page to the current items and tests emptiness on the whole adapter. An empty
	 * first page switches to state 3. An empty later page after 20 rows leaves the state
	 * unchanged.
	 */
	public final void onDataLoaded(final List<FollowerData> it) {
		Intrinsics.checkNotNullParameter(it, "it");
		BaseListAdapter.addAllDefault(adapter, it, false, 2, null);
		if (adapter.isEmpty()) {
			setState(3);
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		RecyclerView view = getRecyclerView();
				view.setLayoutManager(new LinearLayoutManager(view.getContext()));
				view.setItemAnimator(null);
				view.setAdapter(adapter);
	}

	@Override
	public void onAttach(Context context) {
		Intrinsics.checkNotNullParameter(context, "context");
		ModuleBuilderImpl builder = (ModuleBuilderImpl) JDAppDelegate.from(context).getAppComponent().relationComponentBuilder();
		ModuleImpl moduleImpl = builder.this$0.new ModuleImpl(null);
		Intrinsics.checkNotNullParameter(moduleImpl, "<set-?>");
		relationComponent = moduleImpl;
		if (moduleImpl == null) {
			Intrinsics.throwUninitializedPropertyAccessException("relationShipComponent");
			throw null;
		}
		viewModelFactory = moduleImpl.this$0.viewModelFactoryProvider.get();
		super.onAttach(context);
		Bundle arguments = getArguments();
		String value = "";
		if (arguments != null) {
			// When the key is missing or the argument bundle is absent, uid falls back to "".
			String string = arguments.getString("com.iqiyi.fry.user.relationship.BaseRelationShipFragment.UID", "");
			if (string != null) {
				value = string;
			}
		}
		uid = value;
	}

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		EventBus.getDefault().register(this);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public final void onRelationChanged(RelationChangeEvent event) {
		Intrinsics.checkNotNullParameter(event, "event");
		try {
			RelationAdapter adapter = this.adapter;
			if (adapter == null) {
				throw null;
			}
			Intrinsics.checkNotNullParameter(event, "event");
			for (FollowerData followerData : adapter.items) {
				if (followerData.uid == event.uid) {
					followerData.relation = event.relation;
				}
			}
			adapter.notifyDataSetChanged();

		} catch (Throwable th) {
			ResultKt.createFailure(th);
		}
	}

	/** Whether the pull-to-refresh header is running a refresh now. */
	public final boolean isRefreshing() {
		return getPtrBinding().ptrLayout.getState() == RefreshState.Refreshing;
	}

	/** Whether the footer is loading the next page now. */
	public final boolean isLoadingMore() {
		return getPtrBinding().ptrLayout.getState() == RefreshState.Loading;
	}

	/**
	 * Once set to true, the footer stops offering more pages until this is called again with
	 * false.
	 */
	public final void setNoMoreData(boolean noMoreData) {
		getPtrBinding().ptrLayout.setNoMoreData(noMoreData);
	}

	/** Starts the list over from the first page; the fans and follows pages reset their cursor. */
	public void reloadData() {
	}

	@Override
	public void onRetry() {
		reloadData();
	}
}
