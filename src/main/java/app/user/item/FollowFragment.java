/*
 * Follows list for the user in uid. It mirrors the fans list, but uses followsData, followsCursor
 * and getOtherFollowList. Setting the cursor to null restarts paging, and load-more continues from
 * it. onResourceChanged ends a running refresh, which clears the old rows, or ends a load-more,
 * which may mark the end of the list, and then appends the page.
 */
package app.user.item;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.iqiyi.jiandan.R;

import app.editor.menu.BaseListAdapter;
import app.chat.net.LoadStatus;
import app.chat.net.PageResult;
import app.chat.net.Resource;
import app.repository.user.UserSession;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import kotlin.jvm.internal.Intrinsics;

public final class FollowFragment extends BaseRelationShipFragment {

	/**
	 * Only the data object is null-checked here. A null list is rejected by onDataLoaded's
	 * parameter check.
	 */
	public static final void onResourceChanged(FollowFragment fragment, Resource resource) {
		LoadStatus loadStatus = resource.status;
		switch (loadStatus) {
			case SUCCESS: {
				fragment.setRefreshEnabled(true);
				fragment.setLoadMoreEnabled(true);
				fragment.setState(1);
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
					if (data != null && !data.hasMore) {
						fragment.setNoMoreData(true);
					}
				}
				Object result = resource.data;
				Intrinsics.checkNotNull(result);
				fragment.onDataLoaded(((PageResult) result).list);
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
		getViewModel().followsCursor = null;
		getViewModel().getOtherFollowList(uid);
	}

	/**
	 * Resets the cursor but does not clear the rows. Clearing happens when the refresh result is
	 * handled.
	 */
	@Override
	public void onRefresh(RefreshLayout refreshLayout) {
		Intrinsics.checkNotNullParameter(refreshLayout, "refreshLayout");
		getViewModel().followsCursor = null;
		getViewModel().getOtherFollowList(uid);
	}

	@Override
	public void onActivityCreated(Bundle bundle) {
		super.onActivityCreated(bundle);
		setRefreshEnabled(false);
		setLoadMoreEnabled(false);
		setState(1);
		getViewModel().followsData.observe(getViewLifecycleOwner(), resource -> onResourceChanged(this, resource));
		setState(3);
		getViewModel().getOtherFollowList(uid);
	}

	@Override
	public View createEmptyView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
		Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
		View view = layoutInflater.inflate(R.layout.layout_messge_state, viewGroup, false);
		ImageView imageView = (ImageView) view.findViewById(com.bun.miitmdid.R.id.image);
		
		imageView.setBackgroundResource(R.drawable.emptystate_noattention);
		TextView textView = (TextView) view.findViewById(R.id.txt);
		Button button = (Button) view.findViewById(R.id.btn);
		textView.setText("TA还没有关注任何人");
		Object text = UserSession.INSTANCE.getUserId();
		if (!Intrinsics.areEqual(String.valueOf(((Number) text).longValue()), uid)) {
			text = null;
		}
		if (text != null) {
			((Number) text).longValue();
			textView.setText("你还没有关注任何人");
		}
		button.setVisibility(View.GONE);
		return view;
	}

	@Override
	public void onLoadMore(RefreshLayout refreshLayout) {
		Intrinsics.checkNotNullParameter(refreshLayout, "refreshLayout");
		getViewModel().getOtherFollowList(uid);
	}


}
