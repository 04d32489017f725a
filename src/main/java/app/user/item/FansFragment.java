/*
 * Fans list for the user whose uid the base class holds. It pages through the view model's
 * fansData with fansCursor. Setting the cursor to null restarts from the first page, while
 * load-more requests keep the cursor and continue from it. Each result comes back through
 * onResourceChanged, which ends any running refresh or load-more before it hands the page to
 * onDataLoaded.
 */
package app.user.item;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.iqiyi.jiandan.R;

import java.util.List;

import app.editor.menu.BaseListAdapter;
import app.chat.net.LoadStatus;
import app.chat.net.PageResult;
import app.chat.net.Resource;
import app.repository.user.UserSession;
import app.ui.binding.MessageStateBinding;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import kotlin.jvm.internal.Intrinsics;

public final class FansFragment extends BaseRelationShipFragment {
	public MessageStateBinding emptyBinding;

	/**
	 * On SUCCESS it enables refresh and load-more, which stay off until the first success. Every
	 * other status sets state 2.
	 */
	public static final void onResourceChanged(FansFragment fragment, Resource resource) {
		LoadStatus loadStatus = resource.status;
		switch (loadStatus) {
			case SUCCESS: {
				fragment.setRefreshEnabled(true);
				fragment.setLoadMoreEnabled(true);
				fragment.setState(1);
				// Clearing only after a refresh finishes makes the new page replace the list. On a
				// load-more, the page is appended instead.
				if (fragment.isRefreshing()) {
					fragment.finishRefresh();
					BaseListAdapter adapter = fragment.adapter;
					if (adapter != null) {
						adapter.clear(false);
					}
				}
				if (fragment.isLoadingMore()) {
					fragment.finishLoadMore();
					PageResult data = (PageResult) resource.data;
					// If hasMore is false the footer is told there is nothing left. A null data
					// object skips this check but then fails the null check below.
					if (data != null && !data.hasMore) {
						fragment.setNoMoreData(true);
					}
				}
				Object result = resource.data;
				// A success must carry both data and its list. Otherwise checkNotNull throws
				// NullPointerException.
				Intrinsics.checkNotNull(result);
				List list = ((PageResult) result).list;
				Intrinsics.checkNotNull(list);
				fragment.onDataLoaded(list);
				break;
			}
			default:
				fragment.setState(2);
				break;
		}
	}

	@Override
	public void reloadData() {
		BaseListAdapter.clearDefault(adapter, false, 1, null);
		getViewModel().fansCursor = null;
		getViewModel().getOtherFansList(uid);
	}

	@Override
	public void onRefresh(RefreshLayout refreshLayout) {
		Intrinsics.checkNotNullParameter(refreshLayout, "refreshLayout");
		getViewModel().fansCursor = null;
		getViewModel().getOtherFansList(uid);
	}

	@Override
	public void onActivityCreated(final Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		setRefreshEnabled(false);
		setLoadMoreEnabled(false);
		setState(1);
		getViewModel().fansData.observe(getViewLifecycleOwner(), resource -> onResourceChanged(this, resource));
		setState(3);
		getViewModel().getOtherFansList(uid);
	}

	@Override
	public View createEmptyView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
		Intrinsics.checkNotNullParameter(inflater, "inflater");
		MessageStateBinding inflated = MessageStateBinding.inflate(inflater, container, false);
		Intrinsics.checkNotNullExpressionValue(inflated, "inflate(inflater, container, false)");
		emptyBinding = inflated;
		emptyBinding.image.setBackgroundResource(R.drawable.emptystate_nofans);
		emptyBinding.text.setText("TA还没有粉丝");
		Object text = UserSession.INSTANCE.getUserId();
		if (!Intrinsics.areEqual(String.valueOf(((Number) text).longValue()), uid)) {
			text = null;
		}
		if (text != null) {
			((Number) text).longValue();
			emptyBinding.text.setText("你还没有粉丝");
		}
		emptyBinding.button.setVisibility(View.GONE);
		MessageStateBinding messageStateBinding = emptyBinding;
		if (messageStateBinding == null) {
			Intrinsics.throwUninitializedPropertyAccessException("binding");
			throw null;
		}
		ConstraintLayout constraintLayout = messageStateBinding.root;
		Intrinsics.checkNotNullExpressionValue(constraintLayout, "binding.root");
		return constraintLayout;
	}

	@Override
	public void onLoadMore(RefreshLayout refreshLayout) {
		Intrinsics.checkNotNullParameter(refreshLayout, "refreshLayout");
		getViewModel().getOtherFansList(uid);
	}


}
